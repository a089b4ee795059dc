/*
 * Dagger factory that turns an injected EnvironmentProvider into a CrpcClient.BaseUrlProvider,
 * using CrpcModule.Companion.provideBaseUrlProvider. CrpcClientFactory consumes the resulting
 * provider when it builds the client.
 */
package com.s.rpc;

import com.stripe.jvmcore.crpcclient.CrpcClient;
import com.stripe.jvmcore.environment.EnvironmentProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BaseUrlProviderFactory implements Factory {
    private final Provider<EnvironmentProvider> environmentProvider;

    public static BaseUrlProviderFactory create(Provider<EnvironmentProvider> environmentProvider) {
        return new BaseUrlProviderFactory(environmentProvider);
    }

    @Override
    public final Object get() {
        EnvironmentProvider environmentProvider = this.environmentProvider.get();
        // The environment provider is fetched per get call, and a null result from the module
        // method throws rather than being injected.
        return Preconditions.checkNotNullFromProvides(CrpcModule.Companion.provideBaseUrlProvider(environmentProvider));
    }

    private BaseUrlProviderFactory(Provider<EnvironmentProvider> environmentProvider) {
        this.environmentProvider = environmentProvider;
    }
}
