/*
 * Reports an unexpected disconnect to the shared manager, and does nothing while that manager is
 * null.
 */
package com.s.p

internal object DisconnectCallback : () -> Unit {
    override fun invoke() {
        BillingHub.manager?.unexpectedDisconnect()
    }
}
