// Stand-in for the AIDL RPC client library (not served here): the listener type for updates,
// which the COTS handler doesn't support.
package com.stripe.core.aidlrpc

interface AidlRpcUpdateListener
