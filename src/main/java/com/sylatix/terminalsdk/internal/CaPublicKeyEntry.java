package com.sylatix.terminalsdk.internal;

import com.sylatix.terminalsdk.exception.ExceptionCode;
import com.sylatix.terminalsdk.exception.LibraryCheckedException;

/** The certification authority public keys of one registered application provider (RID). */
final class CaPublicKeyEntry {
    private String rid;
    private CaPublicKey[] keys;

    /** Checks each key's checksum over the RID and the key data. */
    final void validate() {
        try {
            for (CaPublicKey key : keys) {
                key.verifyChecksum(rid);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    final String getRid() {
        return rid;
    }

    final CaPublicKey getKey(String index) throws LibraryCheckedException {
        for (CaPublicKey key : keys) {
            if (key.getPublicKeyIndex().equalsIgnoreCase(index)) {
                return key;
            }
        }
        throw new LibraryCheckedException(ExceptionCode.XCA05);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
