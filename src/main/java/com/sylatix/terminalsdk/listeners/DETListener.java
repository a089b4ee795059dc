package com.sylatix.terminalsdk.listeners;

/** Answers data exchange requests with data. */
public interface DETListener {
}
