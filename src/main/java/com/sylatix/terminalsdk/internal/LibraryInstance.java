package com.sylatix.terminalsdk.internal;

import com.sylatix.terminalsdk.TransactionInterface;

/** The initialized library, ready for transactions on its reader session. */
final class LibraryInstance implements TransactionInterface {
    private final CardReaderThread readerSession;

    LibraryInstance(CardReaderThread readerSession) {
        this.readerSession = readerSession;
    }
}
