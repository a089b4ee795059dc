package com.sylatix.terminalsdk.internal;

import com.sylatix.terminalsdk.listeners.ResourceProvider;

/** The library's key files: what it loads is hidden data that this build doesn't ship. */
final class KeyLoader {
    private KeyLoader() {}

    static void initialize(ResourceProvider resourceProvider) {
    }
}
