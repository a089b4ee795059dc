/*
 * Forwards service events, plain messages and operation start and end markers to a Log logger
 * obtained for CotsService. startOperation and endOperation use the same operation name.
 */
package com.s.p

import com.stripe.cots.aidlservice.CotsService
import com.stripe.cots.common.CotsLogEvent
import com.stripe.jvmcore.logging.terminal.log.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object CotsLogger {

    private val serviceClass = CotsService::class.java
    private val logger = Log.getLogger(serviceClass)

    init {
        // Flush pending log entries once, 30 seconds after the logger is created
        CoroutineScope(Dispatchers.IO).launch {
            delay(30000)
            logger.flushPending()
        }
    }

    fun logEvent(event: CotsLogEvent) {
        val values = event.toLoggableValues()
        // The event's loggable values follow its event name as varargs.
        logger.i(event.event, *values)
    }

    fun info(message: String) { logger.i(message) }

    fun startOperation(operation: String) {
        logger.startOperation(
            ServiceTrace(operation),
            "cots_service_operation",
        )
    }

    /**
     * Both arguments default to null, so a call with no arguments records the operation without an
     * error.
     */
    fun endOperation(error: Throwable? = null, errorCode: String? = null) {
        logger.endOperation(
            ServiceResult(error, errorCode),
            "cots_service_operation",
        )
    }
}
