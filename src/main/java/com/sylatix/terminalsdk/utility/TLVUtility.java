package com.sylatix.terminalsdk.utility;

/** Parses BER-TLV byte strings. */
public class TLVUtility {
}
