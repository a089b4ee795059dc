package com.s.o;

/** Shared cursor of IdToken's string decode routine, guarded by lock. */
public final class CipherState {
    public static final Object lock = new Object();
    public static int position;
    public static char current;

    private CipherState() {}
}
