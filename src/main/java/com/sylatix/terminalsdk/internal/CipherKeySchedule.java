package com.sylatix.terminalsdk.internal;

/**
 * The key schedule of the hidden-resource stream (BlockCipherInputStream). Its key expansion
 * belongs to the cipher of the library's hidden resources, which isn't written here.
 */
final class CipherKeySchedule {
    int[] roundKeys;
    int[] keyTable;

    CipherKeySchedule(int[] keyWords, int rounds, boolean decrypt, boolean flag) {
        throw new UnsupportedOperationException("hidden resources are not decoded");
    }
}
