package com.sylatix.terminalsdk.listeners;

import com.sylatix.terminalsdk.utility.ByteArrayWrapper;

/** Told of data exchange requests from the kernel. */
public interface DEKListener {
    void dekSignal(ByteArrayWrapper data, DETListener listener);
}
