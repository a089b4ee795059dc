// Stand-in for the log-writer library (not served here): the writer that the CRPC client is
// given, only handed on.
package com.stripe.jvmcore.logwriter

class LogWriter
