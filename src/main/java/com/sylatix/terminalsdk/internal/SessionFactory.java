/*
 * Builds a new SessionHandler on each call. The resource provider it is given is never read.
 */
package com.sylatix.terminalsdk.internal;

import com.sylatix.terminalsdk.listeners.ResourceProvider;

/** Makes the configuration's session handler. */
final class SessionFactory {
    private SessionFactory() {}

    static SessionHandler create(ResourceProvider resourceProvider) {
        return new SessionHandler();
    }
}
