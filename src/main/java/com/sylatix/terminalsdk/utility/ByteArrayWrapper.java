package com.sylatix.terminalsdk.utility;

/** A byte array compared by content. */
public class ByteArrayWrapper {
}
