/*
 * Wraps an RxJava subscription as a plain callback that disposes it when invoked.
 */
package com.stripe.stripeterminal.internal.common.adapter

import io.reactivex.rxjava3.disposables.Disposable

internal class SubscriptionDisposer(private val subscription: Disposable) : () -> Unit {
    override fun invoke() = subscription.dispose()
}
