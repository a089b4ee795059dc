/*
 * Base-URL provider for the cRPC client that keeps an EnvironmentProvider and derives the URL from
 * it through CrpcModule.baseUrl.
 */
package com.s.rpc;

import com.stripe.jvmcore.crpcclient.CrpcClient;
import com.stripe.jvmcore.environment.EnvironmentProvider;

final class EnvironmentBaseUrlProvider implements CrpcClient.BaseUrlProvider {

    private final EnvironmentProvider environmentProvider;

    public EnvironmentBaseUrlProvider(EnvironmentProvider environmentProvider) {
        this.environmentProvider = environmentProvider;
    }

    /**
     * The URL is not cached: every call asks CrpcModule.baseUrl again with the stored environment
     * provider.
     */
    @Override
    public final String getBaseUrl() {
        // Resolves the base URL through the module
        return CrpcModule.baseUrl(environmentProvider);
    }
}
