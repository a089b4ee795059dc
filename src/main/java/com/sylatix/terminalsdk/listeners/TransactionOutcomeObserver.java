package com.sylatix.terminalsdk.listeners;

import com.sylatix.terminalsdk.objects.ReaderOutcome;

/** Told of each transaction's outcome. */
public interface TransactionOutcomeObserver {
    void transactionOutcome(ReaderOutcome outcome);
}
