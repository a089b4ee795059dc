package com.sylatix.terminalsdk.listeners;

/** Talks to the card. */
public interface CardCommunicationProvider {
}
