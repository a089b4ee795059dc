// Stand-in for the terminal logging library (not served here): a logger that keeps its lines
// until they are flushed to Android's log.
package com.stripe.jvmcore.logging.terminal.log

import com.stripe.jvmcore.loggingmodels.ApplicationTrace
import com.stripe.jvmcore.loggingmodels.ApplicationTraceResult

class Log private constructor(private val tag: String) {
    private val pending = mutableListOf<String>()

    fun i(message: String, vararg values: Pair<String, Any?>) {
        val line = if (values.isEmpty()) message else values.joinToString(", ", "$message: ") { "${it.first}=${it.second}" }
        synchronized(pending) { pending.add(line) }
    }

    fun startOperation(trace: ApplicationTrace, name: String) = i("start $name", "trace" to trace.message)

    fun endOperation(result: ApplicationTraceResult, name: String) =
        i("end $name", "outcome" to result.outcome, "error" to result.error, "message" to result.message)

    /** Writes the kept lines to Android's log, oldest first, and forgets them. */
    fun flushPending() {
        val lines = synchronized(pending) { pending.toList().also { pending.clear() } }
        lines.forEach { android.util.Log.i(tag, it) }
    }

    companion object {
        @JvmStatic
        fun getLogger(type: Class<*>) = Log(type.simpleName)
    }
}
