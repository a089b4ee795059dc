package com.sylatix.terminalsdk.exception;

/** An unchecked library failure, named by its code. */
public class LibraryUncheckedException extends RuntimeException {
    private final ExceptionCode code;

    public LibraryUncheckedException(ExceptionCode code) {
        super(code.name());
        this.code = code;
    }

    public final ExceptionCode getCode() {
        return code;
    }
}
