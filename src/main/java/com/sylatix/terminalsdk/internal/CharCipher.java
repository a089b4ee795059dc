package com.sylatix.terminalsdk.internal;

/**
 * The character grid of the card reader thread's hidden-string routine. Its cell arithmetic
 * belongs to the hidden-string cipher, which isn't written here.
 */
final class CharCipher {
    private CharCipher() {}

    static int rowOf(char c, char width) {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }

    static int columnOf(char c, char width) {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }

    static int shift(int index, char width) {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }

    static int cellIndex(int row, int column, char width) {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }
}
