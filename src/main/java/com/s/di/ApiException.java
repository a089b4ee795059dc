/*
 * Checked exception that carries only a message, handed straight to Exception.
 */
package com.s.di;

public final class ApiException extends Exception {

    public ApiException(String name) {
        super(name);
    }
}
