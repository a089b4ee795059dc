// Stand-in for the logging models library (not served here): the trace that starts an operation.
package com.stripe.jvmcore.loggingmodels;

import java.util.Map;
import kotlin.jvm.internal.DefaultConstructorMarker;

public class ApplicationTrace {
    public final String service;
    public final String message;
    public final Map<String, String> tags;

    /** The form that callers use with Kotlin's default arguments: tags may be null. */
    public ApplicationTrace(String service, String message, Map<String, String> tags, int defaults,
            DefaultConstructorMarker marker) {
        this.service = service;
        this.message = message;
        this.tags = tags == null ? Map.of() : tags;
    }
}
