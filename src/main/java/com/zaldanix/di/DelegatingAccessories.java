/*
 * Adapts an AccessoryDelegate to the AccessoryFactory interface by passing each create call to
 * createAccessory unchanged. provide wraps one such adapter in a Dagger InstanceFactory, so every
 * get on the provider returns that same instance.
 */
package com.zaldanix.di;

import com.zaldanix.model.AccessoryParams;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class DelegatingAccessories implements AccessoryFactory {
  private final AccessoryDelegate delegate;

  private DelegatingAccessories(AccessoryDelegate delegate) {
    this.delegate = delegate;
  }

  @Override
  public final Accessory create(AccessoryParams params) {
    return delegate.createAccessory(params);
  }

  public static Provider<AccessoryFactory> provide(AccessoryDelegate delegate) {
    return InstanceFactory.create(new DelegatingAccessories(delegate));
  }
}
