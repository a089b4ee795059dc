/*
 * Dagger factory that yields a CotsServiceHandlerMapper by fetching a CotsService from its
 * provider and passing it to ServiceModule.provideClientWrapper, so it depends on the client
 * binding. Construction goes through create.
 */
package com.s.r;

import com.stripe.cots.aidlservice.CotsService;
import com.stripe.cots.aidlservice.CotsServiceHandlerMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClientWrapperFactory implements Factory<CotsServiceHandlerMapper> {
  private final Provider<CotsService> cotsServiceProvider;

  private ClientWrapperFactory(Provider<CotsService> cotsServiceProvider) {
    this.cotsServiceProvider = cotsServiceProvider;
  }

  @Override
  public CotsServiceHandlerMapper get() {
    // A null return from the module is rejected here instead of being handed to callers.
    return Preconditions.checkNotNullFromProvides(
        ServiceModule.INSTANCE.provideClientWrapper(cotsServiceProvider.get()));
  }

  public static ClientWrapperFactory create(Provider<CotsService> cotsServiceProvider) {
    return new ClientWrapperFactory(cotsServiceProvider);
  }
}
