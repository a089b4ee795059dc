package com.sylatix.terminalsdk.listeners;

/** Shows the reader's messages. */
public interface DisplayProvider {
}
