package com.s.r;

import com.stripe.cots.aidlservice.CotsService;
import com.stripe.cots.aidlservice.CotsServiceHandlerMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClientWrapperFactory implements Factory<CotsServiceHandlerMapper> {
  private final Provider<CotsService> aidlProvider;

  private ClientWrapperFactory(Provider<CotsService> aidlProvider) {
    this.aidlProvider = aidlProvider;
  }

  @Override
  public CotsServiceHandlerMapper get() {
    return Preconditions.checkNotNullFromProvides(
        ServiceModule.INSTANCE.provideClientWrapper(aidlProvider.get()));
  }

  public static ClientWrapperFactory create(Provider<CotsService> aidlProvider) {
    return new ClientWrapperFactory(aidlProvider);
  }
}
