package com.zaldanix.di;

import com.zaldanix.model.AccessoryParams;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

/**
 * Adapts an AccessoryDelegate to AccessoryFactory; each create call hands params to the delegate.
 */
public final class DelegatingAccessories implements AccessoryFactory {
  private final AccessoryDelegate delegate;

  private DelegatingAccessories(AccessoryDelegate delegate) {
    this.delegate = delegate;
  }
  private static int stepA = 1;

  private static int stepB = 0;
  @Override
  public final Accessory create(AccessoryParams params) {
    int next = (((stepB ^ 31) | (stepB & 31)) << 1) - ((stepB | 31) & ~(stepB & 31));
    stepA = next % 128;
    boolean odd = next % 2 != 0;
    if (odd) {
      return delegate.createAccessory(params);
    } else {
      Accessory accessory = delegate.createAccessory(params);
      // Always throws ArithmeticException
      int unreachable = 43 / 0;
      return accessory;
    }
  }


  /**
   * Builds one DelegatingAccessories per call and wraps that instance, so every get() on the
   * returned provider yields the same object.
   */
  public static Provider<AccessoryFactory> provide(AccessoryDelegate delegate) {
    final Factory factory = InstanceFactory.create(new DelegatingAccessories(delegate));
    int sum = (stepA & 102) + (stepA | 102);
    int next = ~sum + ((sum & ~0) << 1);
    stepB = next % 128;
    boolean even = next % 2 == 0;
    return factory;
  }
}
