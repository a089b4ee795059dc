/*
 * Stateless Dagger factory, shared as one lazily created instance, whose get returns CrpcModule's
 * request-context provider.
 */
package com.s.rpc;


import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RequestContextProviderFactory implements Factory {
    public static RequestContextProviderFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }
    @Override
    public final Object get() {
        // Nothing is injected, so the module method takes no arguments. A null return throws here
        // instead of reaching consumers.
        return Preconditions.checkNotNullFromProvides(CrpcModule.Companion.provideRequestContextProvider());
    }
    static final class InstanceHolder {
        static final RequestContextProviderFactory INSTANCE = new RequestContextProviderFactory();
    }
}
