/*
 * Checks that one provider built around a delegate hands out a single factory on every get, and
 * that each create returns an object carrying the very params passed in.
 */
package com.zaldanix.di;

import static org.junit.Assert.assertSame;

import com.zaldanix.model.AccessoryParams;
import javax.inject.Provider;
import org.junit.Test;

public class DelegatingAccessoriesTest {
    @Test
    public void oneFactoryHandsEachCreateToTheDelegate() {
        Provider<AccessoryFactory> provider = DelegatingAccessories.provide(new AccessoryDelegate());
        assertSame(provider.get(), provider.get());
        AccessoryParams params = new AccessoryParams();
        assertSame(params, provider.get().create(params).getParams());
        assertSame(params, provider.get().create(params).getParams());
    }
}
