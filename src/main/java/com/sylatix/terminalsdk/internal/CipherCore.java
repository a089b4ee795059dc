package com.sylatix.terminalsdk.internal;

/**
 * The block function of the hidden-resource stream (BlockCipherInputStream). It belongs to the
 * cipher of the library's hidden resources, which isn't written here.
 */
final class CipherCore {
    private CipherCore() {}

    static void transform(int high, int low, boolean encrypt, int rounds, int[] roundKeys, int[] keyTable, int[] out) {
        throw new UnsupportedOperationException("hidden resources are not decoded");
    }
}
