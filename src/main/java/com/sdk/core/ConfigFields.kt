package com.sdk.core

object ConfigFields {
    /** The public field [name] of [config], or [default] when it has none or it is null. */
    @JvmStatic
    fun getFieldValue(config: Any, name: String, default: ByteArray): Any =
        runCatching { config.javaClass.getField(name).get(config) }.getOrNull() ?: default
}
