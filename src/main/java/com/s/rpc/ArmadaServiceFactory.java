/*
 * Dagger factory for the Armada service. It takes an Armada API and a request-context provider
 * from two injected providers and combines them through CrpcModule.Companion.provideArmadaService.
 * In the wider graph, the Armada API provider is typically fed by ArmadaApiFactory.
 */
package com.s.rpc;

import com.sdk.armada.ArmadaService;
import com.stripe.jvmcore.crpcclient.CrpcClient;
import com.stripe.proto.api.armada.ArmadaApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ArmadaServiceFactory implements Factory {
    private final Provider<ArmadaApi> armadaApiProvider;
    private final Provider<CrpcClient.CrpcRequestContextProvider> requestContextProvider;

    public static ArmadaServiceFactory create(Provider<ArmadaApi> armadaApiProvider, Provider<CrpcClient.CrpcRequestContextProvider> requestContextProvider) {
        return new ArmadaServiceFactory(armadaApiProvider, requestContextProvider);
    }

    @Override
    public final Object get() {
        // Both providers are resolved on every get, so any scoping or reuse depends on how those
        // providers are bound, not on this class.
        ArmadaApi armadaApi = this.armadaApiProvider.get();
        CrpcClient.CrpcRequestContextProvider requestContextProvider = this.requestContextProvider.get();
        // A null from the module method becomes an exception here instead of a null injected
        // service.
        return Preconditions.checkNotNullFromProvides(CrpcModule.Companion.provideArmadaService(armadaApi, requestContextProvider));
    }

    /**
     * The constructor is private, so instances are built only through create.
     */
    private ArmadaServiceFactory(Provider<ArmadaApi> armadaApiProvider, Provider<CrpcClient.CrpcRequestContextProvider> requestContextProvider) {
        this.armadaApiProvider = armadaApiProvider;
        this.requestContextProvider = requestContextProvider;
    }
}
