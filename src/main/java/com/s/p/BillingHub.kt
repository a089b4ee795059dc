/*
 * Shares one lazily built single-thread executor, wrapped first as a dispatcher and then as a
 * scope, so all coroutines launched in that scope run on one thread.
 */
package com.s.p

import com.stripe.cots.common.CotsStatusManager
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher

object BillingHub {
    @JvmStatic
    val executor: ExecutorService by lazy { Executors.newSingleThreadExecutor() }

    @JvmStatic
    val dispatcher: CoroutineDispatcher by lazy { executor.asCoroutineDispatcher() }

    @JvmStatic
    internal val scope: CoroutineScope by lazy { CoroutineScope(dispatcher) }

    /**
     * Stays null until some caller assigns it.
     */
    @JvmStatic
    var manager: CotsStatusManager? = null
}
