package com.payment.decode;

/** Shared cursor of TlvListUtils' shifted-string decode routine, guarded by LOCK. */
public final class ShiftState {
    public static final Object LOCK = new Object();
    public static int index;
    public static char countDown;
    public static int keyTable;

    private ShiftState() {}
}
