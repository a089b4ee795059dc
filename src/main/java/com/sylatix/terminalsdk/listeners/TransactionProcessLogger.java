package com.sylatix.terminalsdk.listeners;

/** Logs the transaction process. */
public interface TransactionProcessLogger {
}
