package com.sylatix.terminalsdk.internal;

/**
 * The character grid of the resource loader's hidden-string routine. Its cell arithmetic belongs
 * to the hidden-string cipher, which isn't written here.
 */
final class CharGrid {
    private CharGrid() {}

    static int rowOf(char c, char width) {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }

    static int columnOf(char c, char width) {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }

    static int cellAt(int row, int column, char width) {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }

    static int wrapNext(int index, char width) {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }
}
