package com.sylatix.terminalsdk.internal;

/**
 * The keystream state of the hidden-resource stream (KeystreamInputStream). Its derivation and
 * update belong to the cipher of the library's hidden resources, which isn't written here.
 */
final class ConfigStore {
    private ConfigStore() {}

    static long[] deriveState(int upper, int lower) {
        throw new UnsupportedOperationException("hidden resources are not decoded");
    }

    static void advanceState(long[] keyWords, long[] nonceWords, short counter) {
        throw new UnsupportedOperationException("hidden resources are not decoded");
    }
}
