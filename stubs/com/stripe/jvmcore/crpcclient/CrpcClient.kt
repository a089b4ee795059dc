// Stand-in for the CRPC client library (not served here): the client with what it is built
// from, its hooks, the three outcomes of a call and the interceptor type. A call posts the
// request as JSON to <base URL>/<service>/<method> and reads the response from the JSON answer.
package com.stripe.jvmcore.crpcclient

import com.google.gson.Gson
import com.squareup.wire.Message
import com.stripe.jvmcore.logwriter.LogWriter
import com.stripe.proto.model.common.DeviceInfo
import com.stripe.proto.net.rpc.base.RpcRequest
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class CrpcClient(
    val okHttpClient: OkHttpClient,
    val baseUrlProvider: BaseUrlProvider,
    val requestContextProvider: CrpcRequestContextProvider,
    val logWriter: LogWriter,
) {
    private val gson = Gson()

    fun <M> call(service: String, method: String, request: Any, responseType: Class<M>): CrpcResponse<M> {
        val url = baseUrlProvider.getBaseUrl().trimEnd('/') + "/$service/$method"
        val body = gson.toJson(request).toRequestBody("application/json".toMediaType())
        return try {
            okHttpClient.newCall(Request.Builder().url(url).post(body).build()).execute().use {
                when {
                    it.isSuccessful -> CrpcResponse.Success(gson.fromJson(it.body!!.string(), responseType))
                    it.code in 400..499 -> CrpcResponse.ApplicationError()
                    else -> CrpcResponse.RpcError()
                }
            }
        } catch (e: IOException) {
            CrpcResponse.RpcError()
        }
    }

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
