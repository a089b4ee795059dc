package com.sylatix.terminalsdk.internal;

/**
 * The obfuscator's class table for the terminal SDK. Its entries are hidden data that this build
 * doesn't ship and that isn't decoded here, so every lookup fails.
 */
final class ClassResolver {
    private ClassResolver() {}

    static Object resolve(int key, char mask, int length) {
        throw new IllegalStateException("class table entry " + key + "/" + (int) mask + "/" + length + " not shipped");
    }

    static Object resolveClass(int key, char mask, int length) {
        return resolve(key, mask, length);
    }

    static Object lookup(int key, char mask, int length) {
        return resolve(key, mask, length);
    }
}
