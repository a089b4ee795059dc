/*
 * Dagger factory whose get builds a new BillingService on every call, with no caching.
 */
package com.s.di;

import dagger.internal.Factory;

public final class BillingFactory implements Factory {
    public static BillingFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }
    @Override public final Object get() {
        return new BillingService();
    }
    /**
     * Holder idiom: the JVM creates the one shared factory lazily, on the first getInstance call.
     */
    static final class InstanceHolder {
        static final BillingFactory INSTANCE = new BillingFactory();
    }
}
