package com.sylatix.terminalsdk.listeners;

/** Performs cardholder verification. */
public interface VerificationMethodProvider {
}
