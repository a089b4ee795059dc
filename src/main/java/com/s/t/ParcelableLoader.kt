package com.s.t

import android.os.Parcelable
import com.s.callbacks.PayloadCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/** Hands the payload that the payment delivers, or null when it is cancelled, to the one waiting. */
object ParcelableLoader : PayloadCallback {
    private var waiting: Continuation<Parcelable?>? = null

    suspend fun load(): Parcelable? = suspendCoroutine { waiting = it }

    override fun onPayloadReceived(payload: Parcelable) = deliver(payload)

    override fun onCancelled() = deliver(null)

    private fun deliver(payload: Parcelable?) {
        val continuation = waiting ?: return
        waiting = null
        continuation.resume(payload)
    }
}
