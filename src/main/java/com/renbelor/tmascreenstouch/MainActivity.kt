package com.renbelor.tmascreenstouch

import android.os.Bundle
import android.provider.Settings
import androidx.activity.ComponentActivity
import com.facebook.react.ReactInstanceManager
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
import expo.modules.androidrelaunchservice.AndroidRelaunchServiceModule
import javax.inject.Provider
import okhttp3.OkHttpClient

/**
 * The launcher activity, which the relaunch service brings back. React Native's host isn't here,
 * so it hands the relaunch module its context itself. It also builds the COTS reader service as
 * the missing dependency graph would: the armada client over CRPC, pointed at the
 * config_server_url setting, and the AIDL handler over the reader service.
 */
class MainActivity : ComponentActivity() {
    val relaunchModule = AndroidRelaunchServiceModule()
    val errorReporter = ErrorReporter()
    lateinit var cotsServiceMapper: CotsServiceHandlerMapper
    lateinit var cotsHandler: CotsRawMessageHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ReactNativeFlipper.initializeFlipper(this, ReactInstanceManager())
        relaunchModule.appContext.reactContext = applicationContext

        val environment = EnvironmentProvider(getString(R.string.config_server_url))
        val contextProvider = Provider { RequestContextProviderFactory.getInstance().get() as CrpcClient.CrpcRequestContextProvider }
        val baseUrl = BaseUrlProviderFactory.create { environment }
        val crpcClient = CrpcClientFactory.create({ OkHttpClient() }, { baseUrl.get() as CrpcClient.BaseUrlProvider }, contextProvider, { LogWriter() })
        val armadaApi = ArmadaApiFactory.create { crpcClient.get() as CrpcClient }
        val armadaClient = ArmadaServiceFactory.create({ armadaApi.get() as ArmadaApi }, contextProvider).get() as ArmadaClient
        // The reader controller belongs to the reader SDK, which the first commit only reaches
        // through its hidden class table; there is none to hand on.
        val serial = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        val readerService = ReaderService(applicationContext, Any(), armadaClient, CotsReader(serial))
        val reporter = Provider { errorReporter }
        cotsServiceMapper = ClientWrapperFactory.create(ClientFactory.create({ readerService }, reporter)).get()
        cotsHandler = ConnectionFactory.create({ cotsServiceMapper }, reporter).get()
    }
}
