package com.sylatix.terminalsdk.listeners;

/** Told of data exchange requests from the kernel. */
public interface DEKListener {
}
