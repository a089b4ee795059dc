package com.sylatix.terminalsdk.utility;

import java.util.HexFormat;

/** A byte array, with its hex form. */
public class ByteArrayWrapper {
    private final byte[] bytes;

    public ByteArrayWrapper(byte[] bytes) {
        this.bytes = bytes;
    }

    /** The bytes that a string of hex digits gives. */
    public ByteArrayWrapper(String hex) {
        this(HexFormat.of().parseHex(hex));
    }

    public final byte[] getBytes() {
        return bytes;
    }

    public final ByteArrayWrapper copy() {
        return new ByteArrayWrapper(bytes.clone());
    }

    public final int length() {
        return bytes.length;
    }

    public final String toHexString() {
        return HexFormat.of().withUpperCase().formatHex(bytes);
    }
}
