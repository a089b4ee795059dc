// Stand-in for the AIDL RPC server library (not served here): the handler types that the COTS
// service plugs into, and the request context that a handler gets.
package com.stripe.core.aidlrpcserver

import com.stripe.core.aidlrpc.AidlRpcListener
import com.stripe.core.aidlrpc.AidlRpcUpdateListener
import com.stripe.proto.net.rpc.base.RpcRequest
import com.stripe.proto.net.rpc.base.RpcResponse

class AidlRequestException(message: String) : Exception(message)

/** Handles the raw bytes of a request and answers its listener. */
interface AidlRpcRawMessageHandler {
    fun makeRequest(requestId: String, request: ByteArray, listener: AidlRpcListener)

    fun setUpdateListener(requestId: String, serviceName: String, listener: AidlRpcUpdateListener)

    fun clearUpdateListener(requestId: String, serviceName: String)
}

/** Handles the decoded method calls of one service. */
interface AidlRpcMessageHandler {
    fun handleMessage(method: String, context: AidlRequestContext, body: ByteArray): RpcResponse

    fun clearUpdateListener()
}

interface ServiceHandlerMapper {
    @Throws(AidlRequestException::class)
    fun messageHandlerFromServiceName(serviceName: String): AidlRpcMessageHandler
}

data class AidlRequestContext(val requestId: String, val request: RpcRequest)

fun aidlRequestContextFromRpcRequest(requestId: String, request: RpcRequest) =
    AidlRequestContext(requestId, request)
