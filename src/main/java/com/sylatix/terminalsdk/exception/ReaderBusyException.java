package com.sylatix.terminalsdk.exception;

/** The reader is in a transaction and can't take the request. */
public class ReaderBusyException extends Exception {
    public ReaderBusyException(String message) {
        super(message);
    }
}
