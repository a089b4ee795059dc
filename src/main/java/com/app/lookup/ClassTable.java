package com.app.lookup;

/**
 * The obfuscator's class table for com.app. Its entries are hidden data that this build doesn't
 * ship and that isn't decoded here, so every lookup fails.
 */
public final class ClassTable {
    private ClassTable() {}

    public static Object resolve(char key, int length, int offset) {
        throw new IllegalStateException("class table entry " + (int) key + "/" + length + "/" + offset + " not shipped");
    }
}
