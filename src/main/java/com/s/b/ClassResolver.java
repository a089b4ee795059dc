package com.s.b;

/**
 * The obfuscator's class table for the client plumbing. Its entries are hidden data that this build
 * doesn't ship and that isn't decoded here, so every lookup fails.
 */
public final class ClassResolver {
    private ClassResolver() {}

    public static Object resolve(char key, int length, int offset) {
        throw new IllegalStateException("class table entry " + (int) key + "/" + length + "/" + offset + " not shipped");
    }
}
