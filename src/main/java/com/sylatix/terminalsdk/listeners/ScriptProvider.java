package com.sylatix.terminalsdk.listeners;

/** Provides issuer scripts. */
public interface ScriptProvider {
}
