package com.s.r;

import com.stripe.cots.aidlservice.As;
import com.stripe.cots.aidlservice.Billing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClientWrapperFactory implements Factory<Billing> {
  private final Provider<As> aidlProvider;

  private ClientWrapperFactory(Provider<As> aidlProvider) {
    this.aidlProvider = aidlProvider;
  }

  @Override
  public Billing get() {
    return Preconditions.checkNotNullFromProvides(
        ServiceModule.INSTANCE.provideClientWrapper(aidlProvider.get()));
  }

  public static ClientWrapperFactory create(Provider<As> aidlProvider) {
    return new ClientWrapperFactory(aidlProvider);
  }
}
