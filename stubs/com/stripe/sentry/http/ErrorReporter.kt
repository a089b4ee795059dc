// Stand-in for the crash-report client (an error-reporting service, not served here): it keeps
// the errors that it is given, in order.
package com.stripe.sentry.http

open class ErrorReporter {
    val reported = mutableListOf<Throwable>()

    open fun reportErrorAsync(error: Throwable) {
        reported.add(error)
    }
}
