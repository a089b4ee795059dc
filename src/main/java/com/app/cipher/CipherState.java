package com.app.cipher;

/** Shared cursor of SafetyNetAttestation's string decode routine, guarded by lock. */
public final class CipherState {
    public static final Object lock = new Object();
    public static int index;

    private CipherState() {}
}
