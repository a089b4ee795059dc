/*
 * Dagger factory for the Armada API. Each get pulls a CrpcClient from the injected provider and
 * passes it to CrpcModule.Companion.provideArmadaApi.
 */
package com.s.rpc;

import com.stripe.jvmcore.crpcclient.CrpcClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ArmadaApiFactory implements Factory {
    private final Provider<CrpcClient> crpcClientProvider;

    public static ArmadaApiFactory create(Provider<CrpcClient> crpcClientProvider) {
        return new ArmadaApiFactory(crpcClientProvider);
    }

    @Override
    public final Object get() {
        CrpcClient crpcClient = this.crpcClientProvider.get();
        // checkNotNullFromProvides throws if the module method returns null, so injection fails at
        // once rather than handing out null.
        return Preconditions.checkNotNullFromProvides(CrpcModule.Companion.provideArmadaApi(crpcClient));
    }

    private ArmadaApiFactory(Provider<CrpcClient> crpcClientProvider) {
        this.crpcClientProvider = crpcClientProvider;
    }
}
