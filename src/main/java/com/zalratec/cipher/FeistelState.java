package com.zalratec.cipher;

/**
 * Shared block state of the reader service's block decode routine, guarded by lock. Its key mix
 * and round function belong to the hidden-string cipher, which isn't written here.
 */
public final class FeistelState {
    public static final Object lock = new Object();
    public static int index;
    public static int left;
    public static int right;

    private FeistelState() {}

    public static void mixKeys(int[] keys) {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }

    public static int round(int half) {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }
}
