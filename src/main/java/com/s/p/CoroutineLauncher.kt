/*
 * Launches a plain function as a new coroutine in the given scope and returns immediately.
 */
package com.s.p

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object CoroutineLauncher {
    fun launch(scope: CoroutineScope, function: () -> Unit) {
        scope.launch { function() }
    }
}
