/*
 * Supplies the parts of the armada client: a CRPC client over OkHttp, the armada API over that
 * client, and the armada service over the API. The Companion's providers feed one another, so the
 * request context and base URL providers come first, then the CRPC client, the API and last the
 * service. The base URL provider draws on the environment that is passed in.
 */
package com.s.rpc;

import com.s.p.ArmadaClient;
import com.s.p.BillingHub;
import com.sdk.armada.ArmadaService;
import com.stripe.jvmcore.crpcclient.CrpcClient;
import com.stripe.jvmcore.environment.EnvironmentProvider;
import com.stripe.jvmcore.logwriter.LogWriter;
import com.stripe.proto.api.armada.ArmadaApi;
import com.stripe.proto.model.common.DeviceInfo;

import okhttp3.OkHttpClient;

/** Provides the CRPC client, the armada API over it and the armada service. */
public final class CrpcModule {
    public static final Companion Companion = new Companion();

    private CrpcModule() {}

    static String baseUrl(EnvironmentProvider environmentProvider) {
        return environmentProvider.getBaseUrl();
    }

    public static final class Companion {
        private Companion() {}

        public ArmadaApi provideArmadaApi(CrpcClient crpcClient) {
            return new ArmadaApi(crpcClient);
        }

        public ArmadaService provideArmadaService(ArmadaApi armadaApi, CrpcClient.CrpcRequestContextProvider requestContextProvider) {
            // The service handed back is an ArmadaClient, which also takes BillingHub's dispatcher
            // along with the API and the context provider.
            return new ArmadaClient(armadaApi, requestContextProvider, BillingHub.getDispatcher());
        }

        public CrpcClient.BaseUrlProvider provideBaseUrlProvider(EnvironmentProvider environmentProvider) {
            return new EnvironmentBaseUrlProvider(environmentProvider);
        }

        public CrpcClient provideCrpcClient(OkHttpClient okHttpClient, CrpcClient.BaseUrlProvider baseUrlProvider, CrpcClient.CrpcRequestContextProvider requestContextProvider, LogWriter logWriter) {
            return new CrpcClient(okHttpClient, baseUrlProvider, requestContextProvider, logWriter);
        }

        public CrpcClient.CrpcRequestContextProvider provideRequestContextProvider() {
            // One DeviceInfo is made per call to this provider, and the returned lambda hands back
            // that same instance on every request.
            DeviceInfo deviceInfo = new DeviceInfo();
            return () -> deviceInfo;
        }
    }
}
