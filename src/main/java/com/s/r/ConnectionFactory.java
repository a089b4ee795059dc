package com.s.r;

import com.stripe.cots.aidlservice.Billing;
import com.stripe.cots.aidlservice.Connect;
import com.stripe.sentry.http.ErrorReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConnectionFactory implements Factory<Connect> {
  private final Provider<Billing> billingProvider;

  private final Provider<ErrorReporter> reporterProvider;

  private ConnectionFactory(Provider<Billing> billingProvider,
      Provider<ErrorReporter> reporterProvider) {
    this.billingProvider = billingProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public Connect get() {
    return Preconditions.checkNotNullFromProvides(
        ServiceModule.INSTANCE.provideConnection(billingProvider.get(), reporterProvider.get()));
  }

  public static ConnectionFactory create(Provider<Billing> billingProvider,
      Provider<ErrorReporter> reporterProvider) {
    return new ConnectionFactory(billingProvider, reporterProvider);
  }
}
