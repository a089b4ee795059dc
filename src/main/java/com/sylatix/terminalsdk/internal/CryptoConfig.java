package com.sylatix.terminalsdk.internal;

import com.sylatix.terminalsdk.objects.ReaderOutcome;

/** Takes the reader's outcome at the end of a transaction. */
interface CryptoConfig {
    void onReaderOutcome(ReaderOutcome readerOutcome);
}
