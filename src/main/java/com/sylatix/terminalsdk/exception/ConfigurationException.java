package com.sylatix.terminalsdk.exception;

/** The configuration is incomplete or wrong. */
public class ConfigurationException extends Exception {
    public ConfigurationException(String message) {
        super(message);
    }
}
