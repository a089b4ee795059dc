package com.sylatix.terminalsdk.listeners;

import java.io.InputStream;

/** Opens the library's resource files. */
public interface ResourceProvider {
    InputStream getResource(String name);
}
