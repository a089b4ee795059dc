/*
 * Dagger factory that yields a CotsService. On each get it pulls a ClientSource and an
 * ErrorReporter from their providers and passes them to ServiceModule.provideClient. Instances
 * come only from create.
 */
package com.s.r;

import com.s.p.ClientSource;
import com.stripe.cots.aidlservice.CotsService;
import com.stripe.sentry.http.ErrorReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClientFactory implements Factory<CotsService> {
  private final Provider<ClientSource> sourceProvider;

  private final Provider<ErrorReporter> reporterProvider;

  private ClientFactory(Provider<ClientSource> sourceProvider, Provider<ErrorReporter> reporterProvider) {
    this.sourceProvider = sourceProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public CotsService get() {
    // Both providers are resolved here rather than at construction, so dependencies are requested
    // only when a service is needed; a null from the module is rejected.
    return Preconditions.checkNotNullFromProvides(
        ServiceModule.INSTANCE.provideClient(sourceProvider.get(), reporterProvider.get()));
  }

  public static ClientFactory create(Provider<ClientSource> sourceProvider,
      Provider<ErrorReporter> reporterProvider) {
    return new ClientFactory(sourceProvider, reporterProvider);
  }
}
