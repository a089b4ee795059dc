package com.sylatix.terminalsdk.internal;

/**
 * The obfuscator's reflection helper for the terminal SDK: it looks classes up in the same hidden
 * class table, which this build doesn't ship, so every lookup fails.
 */
final class ReflectionHelper {
    private ReflectionHelper() {}

    static Object resolve(int key, char mask, int length) {
        return ClassResolver.resolve(key, mask, length);
    }

    static Object resolveClass(int key, char mask, int length) {
        return ClassResolver.resolve(key, mask, length);
    }

    static Object loadClass(int key, char mask, int length) {
        return ClassResolver.resolve(key, mask, length);
    }
}
