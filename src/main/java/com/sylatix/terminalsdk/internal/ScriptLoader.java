package com.sylatix.terminalsdk.internal;

import com.sylatix.terminalsdk.listeners.ResourceProvider;

/** The library's script files: what it loads is hidden data that this build doesn't ship. */
final class ScriptLoader {
    private ScriptLoader() {}

    static void initialize(ResourceProvider resourceProvider) {
    }
}
