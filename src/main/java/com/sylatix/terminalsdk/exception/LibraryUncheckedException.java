package com.sylatix.terminalsdk.exception;

/** An unchecked library failure, named by its code. */
public class LibraryUncheckedException extends RuntimeException {
    public LibraryUncheckedException(ExceptionCode code) {
        super(code.name());
    }
}
