/*
 * Unchecked exception for bad arguments, a subtype of IllegalArgumentException carrying only a
 * message.
 */
package com.sdk.errors;

public final class InvalidArgException extends IllegalArgumentException {

    public InvalidArgException(String message) {
        super(message);
    }
}
