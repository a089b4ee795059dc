package com.sylatix.terminalsdk.listeners;

/** Opens the library's resource files. */
public interface ResourceProvider {
}
