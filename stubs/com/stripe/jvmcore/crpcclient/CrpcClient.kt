// Stand-in for the CRPC client library (not served here): the client with what it is built
// from, its hooks, the three outcomes of a call and the interceptor type.
package com.stripe.jvmcore.crpcclient

import com.squareup.wire.Message
import com.stripe.jvmcore.logwriter.LogWriter
import com.stripe.proto.model.common.DeviceInfo
import com.stripe.proto.net.rpc.base.RpcRequest
import okhttp3.OkHttpClient
import okhttp3.Request

class CrpcClient(
    val okHttpClient: OkHttpClient,
    val baseUrlProvider: BaseUrlProvider,
    val requestContextProvider: CrpcRequestContextProvider,
    val logWriter: LogWriter,
) {
    interface BaseUrlProvider {
        fun getBaseUrl(): String
    }

    interface CrpcRequestContextProvider {
        val deviceInfo: DeviceInfo
    }
}

sealed class CrpcResponse<out M> {
    class Success(val response: Any?) : CrpcResponse<Nothing>()

    class ApplicationError : CrpcResponse<Nothing>()

    class RpcError : CrpcResponse<Nothing>()
}

abstract class CustomCrpcInterceptor {
    abstract val name: String

    abstract fun <M : Message<M, *>> preCallAction(request: Request, rpcRequest: RpcRequest, m: M)

    abstract fun <M : Message<M, *>, RE : Message<RE, *>> postCallAction(
        request: Request,
        rpcRequest: RpcRequest,
        re: RE,
        crpcResponse: @JvmSuppressWildcards CrpcResponse<M>,
    )
}
