// Stand-in for the logging models library (not served here): the result that ends an operation.
package com.stripe.jvmcore.loggingmodels;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class ApplicationTraceResult {
    public enum ApplicationTraceOutcome { SUCCESS, FAILURE }

    public final ApplicationTraceOutcome outcome;
    public final Throwable error;
    public final String message;

    /** The form that callers use with Kotlin's default arguments: errorType may be null. */
    public ApplicationTraceResult(ApplicationTraceOutcome outcome, Throwable error, String errorType,
            String message, int defaults, DefaultConstructorMarker marker) {
        this.outcome = outcome;
        this.error = error;
        this.message = message;
    }
}
