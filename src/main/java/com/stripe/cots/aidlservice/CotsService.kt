package com.stripe.cots.aidlservice

import com.google.gson.Gson
import com.stripe.core.aidlrpcserver.AidlRequestContext
import com.stripe.core.aidlrpcserver.AidlRequestException
import com.stripe.core.aidlrpcserver.AidlRpcMessageHandler
import com.stripe.proto.net.rpc.base.RpcResponse
import com.stripe.sentry.http.ErrorReporter
import okio.ByteString.Companion.encodeUtf8

/**
 * The COTS reader service that the AIDL handler routes "COTS_SERVICE" requests to: it reads each
 * method's request from the JSON body, hands it to the reader side and answers with the response
 * as JSON. Failures are reported and thrown on to the raw handler, which answers with an error.
 */
class CotsService(private val readerService: CotsAidlInterface, private val reporter: ErrorReporter) : AidlRpcMessageHandler {
    private val gson = Gson()

    override fun handleMessage(method: String, context: AidlRequestContext, body: ByteArray): RpcResponse {
        val response: Any = try {
            when (method) {
                "discoverReader" -> readerService.discoverReader(read<CotsDiscoverReaderRequest>(body))
                "activateReader" -> readerService.activateReader(read<CotsActivateReaderRequest>(body))
                "collectPaymentMethod" -> readerService.collectPaymentMethod(read<CotsCollectPaymentMethodRequest>(body))
                "cancelCollectPaymentMethod" -> readerService.cancelCollectPaymentMethod(read<CotsCancelCollectPaymentMethodRequest>(body))
                "disconnectReader" -> readerService.disconnectReader(read<CotsDisconnectReaderRequest>(body))
                "setFakedContactlessOutcome" -> readerService.setFakedContactlessOutcome(read<CotsSetFakedContactlessOutcomeRequest>(body))
                else -> throw AidlRequestException("Encountered unknown cots method [$method]")
            }
        } catch (e: Exception) {
            reporter.reportErrorAsync(e)
            throw e
        }
        return RpcResponse(gson.toJson(response).encodeUtf8())
    }

    override fun clearUpdateListener() {}

    private inline fun <reified T> read(body: ByteArray): T =
        gson.fromJson(String(body), T::class.java) ?: throw IllegalStateException("Empty ${T::class.simpleName}")
}
