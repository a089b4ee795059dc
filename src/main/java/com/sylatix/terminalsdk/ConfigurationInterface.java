package com.sylatix.terminalsdk;

/** The terminal's configuration: its providers, listeners and profiles. */
public interface ConfigurationInterface {
}
