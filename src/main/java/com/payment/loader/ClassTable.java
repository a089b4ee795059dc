package com.payment.loader;

/**
 * The obfuscator's class table for the TLV helpers. Its entries are hidden data that this build
 * doesn't ship and that isn't decoded here, so every lookup fails.
 */
public final class ClassTable {
    private ClassTable() {}

    public static Object lookup(char key, int length, int offset) {
        throw new IllegalStateException("class table entry " + (int) key + "/" + length + "/" + offset + " not shipped");
    }
}
