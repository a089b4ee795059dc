package com.sylatix.terminalsdk.iso8825;

/** A named list of BER-TLV data objects. */
public class TlvList {
}
