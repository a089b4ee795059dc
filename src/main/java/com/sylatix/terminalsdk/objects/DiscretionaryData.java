package com.sylatix.terminalsdk.objects;

import com.sylatix.terminalsdk.iso8825.BerTlv;
import java.util.ArrayList;

/** Discretionary data of an outcome: the data objects that the reader hands on with it. */
public class DiscretionaryData {
    private final ArrayList<BerTlv> content = new ArrayList<>();

    public final void addContent(BerTlv tlv) {
        content.add(tlv);
    }
}
