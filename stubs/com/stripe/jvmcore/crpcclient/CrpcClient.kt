// Stand-in for the CRPC client library (not served here): the request-context hook that the
// armada client is given, and the three outcomes of a call.
package com.stripe.jvmcore.crpcclient

class CrpcClient {
    interface CrpcRequestContextProvider
}

sealed class CrpcResponse {
    class Success(val response: Any?) : CrpcResponse()

    class ApplicationError : CrpcResponse()

    class RpcError : CrpcResponse()
}
