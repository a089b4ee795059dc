package com.sylatix.terminalsdk.iso8825;

/** A BER-TLV data object (ISO/IEC 8825): tag and value. */
public class BerTlv {
}
