package com.s.loader;

/**
 * The obfuscator's class table for the EMV text. Its entries are hidden data that this build
 * doesn't ship and that isn't decoded here, so every lookup fails.
 */
public final class DynamicLoader {
    private DynamicLoader() {}

    public static Object load(char key, int length, int offset) {
        throw new IllegalStateException("class table entry " + (int) key + "/" + length + "/" + offset + " not shipped");
    }
}
