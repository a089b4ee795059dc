package com.sdk.lookup;

/**
 * The obfuscator's class table for the SDK callbacks. Its entries are hidden data that this build
 * doesn't ship and that isn't decoded here, so every lookup fails.
 */
public final class ClassLookup {
    private ClassLookup() {}

    public static Object find(char key, int length, int offset) {
        throw new IllegalStateException("class table entry " + (int) key + "/" + length + "/" + offset + " not shipped");
    }
}
