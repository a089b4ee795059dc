package com.payment.decode;

/**
 * Shared block state of TlvListUtils' int-block decode routine, guarded by LOCK. Its key swap and
 * round function belong to the hidden-string cipher, which isn't written here.
 */
public final class BlockCipherState {
    public static final Object LOCK = new Object();
    public static int countA;
    public static int set;
    public static int get;

    private BlockCipherState() {}

    public static void swapKeys(int[] table) {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }

    public static int roundFunction(int half) {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }
}
