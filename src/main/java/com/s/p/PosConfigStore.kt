package com.s.p

import java.util.concurrent.atomic.AtomicReference

/** The two parts of the last downloaded POS config, as the armada client stores them. */
object PosConfigStore {
    private val first = AtomicReference<Any?>()
    private val second = AtomicReference<Any?>()

    fun firstValue(): Any = first

    fun secondValue(): Any = second
}
