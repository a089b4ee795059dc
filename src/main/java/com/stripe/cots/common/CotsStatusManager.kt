package com.stripe.cots.common

/** Told by the reader side when the reader goes away without a disconnect request. */
fun interface CotsStatusManager {
    fun unexpectedDisconnect()
}
