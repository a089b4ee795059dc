package com.sylatix.terminalsdk.listeners;

/** Told of each transaction's outcome. */
public interface TransactionOutcomeObserver {
}
