package com.sylatix.terminalsdk.exception;

/** A checked library failure, named by its code. */
public class LibraryCheckedException extends Exception {
    public LibraryCheckedException(ExceptionCode code) {
        super(code.name());
    }
}
