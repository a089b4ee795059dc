/*
 * Holds one constant one-byte array, 0x07, which both processors use as a tag value.
 */
package com.s.ag;

public final class DefaultTag {

    public static final DefaultTag INSTANCE = new DefaultTag();

    private static final byte[] TAG = {0x07};

    private DefaultTag() {}

    public static byte[] getTag() {
        // Returns the shared array itself, so writing into it would change the value every later
        // caller gets.
        return TAG;
    }
}
