package com.sylatix.terminalsdk.exception;

/** A checked library failure, named by its code. */
public class LibraryCheckedException extends Exception {
    private final ExceptionCode code;

    public LibraryCheckedException(ExceptionCode code) {
        super(code.name());
        this.code = code;
    }

    public final ExceptionCode getCode() {
        return code;
    }
}
