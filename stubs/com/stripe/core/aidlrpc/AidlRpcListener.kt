// Stand-in for the AIDL RPC client library (not served here): the listener that gets a request's
// encoded response.
package com.stripe.core.aidlrpc

interface AidlRpcListener {
    fun onComplete(response: ByteArray)
}
