package com.sylatix.terminalsdk.listeners;

/** Talks to the card. */
public interface CardCommunicationProvider {
    /** The interface over which the card is reached. */
    enum InterfaceType {
        CONTACT
    }
}
