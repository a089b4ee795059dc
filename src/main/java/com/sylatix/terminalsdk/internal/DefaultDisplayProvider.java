package com.sylatix.terminalsdk.internal;

import com.sylatix.terminalsdk.listeners.DisplayProvider;

/** The display provider that the configuration uses when none is given. */
final class DefaultDisplayProvider implements DisplayProvider {
    DefaultDisplayProvider(TerminalConfiguration configuration) {
    }
}
