package com.sylatix.terminalsdk.listeners;

/** Confirms the application with the cardholder. */
public interface CardholderConfirmationProvider {
}
