package com.sylatix.terminalsdk.listeners;

import com.sylatix.terminalsdk.iso8825.BerTlv;
import java.util.ArrayList;

/** Answers data exchange requests with data. */
public interface DETListener {
    void detSignal(ArrayList<BerTlv> tlvs);
}
