package com.s.strings;

/** Shared cursor of the string decode routines in com.s.aa, guarded by lock. */
public final class StringDecoderState {
    public static final Object lock = new Object();
    public static int index;
    public static char current;
    public static char previous;
    public static int count;

    private StringDecoderState() {}
}
