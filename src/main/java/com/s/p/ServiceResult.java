/*
 * Turns an optional error and a message into a trace result, marked FAILURE when an error is given
 * and SUCCESS when it is null.
 */
package com.s.p;

import com.stripe.jvmcore.loggingmodels.ApplicationTraceResult;

public final class ServiceResult extends ApplicationTraceResult {
    public ServiceResult(Throwable error, String message) {
        super(
                error != null
                        ? ApplicationTraceOutcome.FAILURE
                        : ApplicationTraceOutcome.SUCCESS,
                error,
                null,
                message,
                4,
                null
        );
    }
}
