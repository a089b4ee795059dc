/*
 * Starts the host's payment, awaits its result, then hands it back.
 */
package com.s.t

internal suspend fun collectPayment(source: HostActivity) {

    source.startPayment()
    val result = ParcelableLoader.load()
    source.handleResult(result)
}
