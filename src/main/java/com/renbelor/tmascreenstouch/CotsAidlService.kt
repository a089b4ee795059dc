package com.renbelor.tmascreenstouch

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.provider.Settings
import com.s.p.ArmadaClient
import com.s.p.CotsReader
import com.s.r.ClientFactory
import com.s.r.ClientWrapperFactory
import com.s.r.ConnectionFactory
import com.s.rpc.ArmadaApiFactory
import com.s.rpc.ArmadaServiceFactory
import com.s.rpc.BaseUrlProviderFactory
import com.s.rpc.CrpcClientFactory
import com.s.rpc.RequestContextProviderFactory
import com.stripe.cots.aidlservice.CotsRawMessageHandler
import com.stripe.cots.aidlservice.CotsServiceHandlerMapper
import com.stripe.jvmcore.crpcclient.CrpcClient
import com.stripe.jvmcore.environment.EnvironmentProvider
import com.stripe.jvmcore.logwriter.LogWriter
import com.stripe.proto.api.armada.ArmadaApi
import com.stripe.sentry.http.ErrorReporter
import com.zalratec.service.ReaderService
import javax.inject.Provider
import okhttp3.OkHttpClient

/**
 * The COTS reader service. It builds what the missing dependency graph would, through the given
 * factories: the armada client over CRPC, pointed at the config_server_url setting, the reader
 * service, and the AIDL handler over it. The AIDL RPC server that would carry other apps' calls
 * isn't here, so a binding gets the handler through a local binder.
 */
class CotsAidlService : Service() {
    val errorReporter = ErrorReporter()
    lateinit var cotsServiceMapper: CotsServiceHandlerMapper
    lateinit var cotsHandler: CotsRawMessageHandler

    inner class HandlerBinder : Binder() {
        val handler get() = cotsHandler
    }

    override fun onCreate() {
        super.onCreate()
        val armadaClient = armadaClient(EnvironmentProvider(getString(R.string.config_server_url)))
        // The reader controller belongs to the reader SDK, which this build only reaches through
        // its hidden class table; there is none to hand on.
        val serial = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        val readerService = ReaderService(applicationContext, Any(), armadaClient, CotsReader(serial))
        val reporter = Provider { errorReporter }
        cotsServiceMapper = ClientWrapperFactory.create(ClientFactory.create({ readerService }, reporter)).get()
        cotsHandler = ConnectionFactory.create({ cotsServiceMapper }, reporter).get()
    }

    override fun onBind(intent: Intent?) = HandlerBinder()

    companion object {
        /** The armada client over CRPC at the environment's base URL. */
        fun armadaClient(environment: EnvironmentProvider): ArmadaClient {
            val contextProvider = Provider { RequestContextProviderFactory.getInstance().get() as CrpcClient.CrpcRequestContextProvider }
            val baseUrl = BaseUrlProviderFactory.create { environment }
            val crpcClient = CrpcClientFactory.create({ OkHttpClient() }, { baseUrl.get() as CrpcClient.BaseUrlProvider }, contextProvider, { LogWriter() })
            val armadaApi = ArmadaApiFactory.create { crpcClient.get() as CrpcClient }
            return ArmadaServiceFactory.create({ armadaApi.get() as ArmadaApi }, contextProvider).get() as ArmadaClient
        }
    }
}
