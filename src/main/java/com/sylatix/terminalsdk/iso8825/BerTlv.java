package com.sylatix.terminalsdk.iso8825;

import com.sylatix.terminalsdk.emv.Tag;
import com.sylatix.terminalsdk.utility.ByteArrayWrapper;

/** A BER-TLV data object (ISO/IEC 8825): tag and value. */
public class BerTlv {
    final Tag tag;
    final ByteArrayWrapper value;

    public BerTlv(Tag tag, ByteArrayWrapper value) {
        this.tag = tag;
        this.value = value;
    }
}
