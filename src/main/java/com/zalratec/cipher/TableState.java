package com.zalratec.cipher;

/** Shared cursor of the reader service's table decode routine, guarded by lock. */
public final class TableState {
    public static final Object lock = new Object();
    public static int length;
    public static int index;

    private TableState() {}
}
