/*
 * Dagger factory for the CrpcClient. It gathers four dependencies from injected providers: the
 * OkHttp client, the base-URL provider, the request-context provider and the log writer. It then
 * builds the client through CrpcModule.Companion.provideCrpcClient. The base-URL and
 * request-context providers come from BaseUrlProviderFactory and RequestContextProviderFactory
 * respectively. The client built here feeds ArmadaApiFactory.
 */
package com.s.rpc;

import com.stripe.jvmcore.crpcclient.CrpcClient;
import com.stripe.jvmcore.logwriter.LogWriter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class CrpcClientFactory implements Factory {
    private final Provider<OkHttpClient> okHttpClientProvider;
    private final Provider<CrpcClient.BaseUrlProvider> baseUrlProvider;
    private final Provider<CrpcClient.CrpcRequestContextProvider> requestContextProvider;
    private final Provider<LogWriter> logWriterProvider;

    public static CrpcClientFactory create(Provider<OkHttpClient> okHttpClientProvider, Provider<CrpcClient.BaseUrlProvider> baseUrlProvider, Provider<CrpcClient.CrpcRequestContextProvider> requestContextProvider, Provider<LogWriter> logWriterProvider) {
        return new CrpcClientFactory(okHttpClientProvider, baseUrlProvider, requestContextProvider, logWriterProvider);
    }

    @Override
    public final Object get() {
        // The providers are called in declaration order on each get, so every dependency is
        // resolved fresh, according to its own binding, before the client is built.
        OkHttpClient okHttpClient = this.okHttpClientProvider.get();
        CrpcClient.BaseUrlProvider baseUrlProvider = this.baseUrlProvider.get();
        CrpcClient.CrpcRequestContextProvider requestContextProvider = this.requestContextProvider.get();
        LogWriter logWriter = this.logWriterProvider.get();
        // A null client from the module method is turned into an exception rather than returned.
        return Preconditions.checkNotNullFromProvides(CrpcModule.Companion.provideCrpcClient(okHttpClient, baseUrlProvider, requestContextProvider, logWriter));
    }

    /**
     * The constructor is private, so create is the only way to build this factory with its four
     * providers.
     */
    private CrpcClientFactory(Provider<OkHttpClient> okHttpClientProvider, Provider<CrpcClient.BaseUrlProvider> baseUrlProvider, Provider<CrpcClient.CrpcRequestContextProvider> requestContextProvider, Provider<LogWriter> logWriterProvider) {
        this.okHttpClientProvider = okHttpClientProvider;
        this.baseUrlProvider = baseUrlProvider;
        this.requestContextProvider = requestContextProvider;
        this.logWriterProvider = logWriterProvider;
    }
}
