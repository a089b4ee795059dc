package com.stripe.cots.common

/** An event for the COTS log: its name and the values logged with it. */
class CotsLogEvent(val event: String, private val values: Map<String, Any?> = emptyMap()) {
    fun toLoggableValues(): Array<Pair<String, Any?>> = values.toList().toTypedArray()
}
