/*
 * Builds an application trace tagged "CotsService" that carries the given message.
 */
package com.s.p;

import com.stripe.jvmcore.loggingmodels.ApplicationTrace;

public final class ServiceTrace extends ApplicationTrace {
    public ServiceTrace(String message) {
        super("CotsService", message, null, 4, null);
    }
}
