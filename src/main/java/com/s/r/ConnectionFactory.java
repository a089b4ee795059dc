/*
 * Dagger factory for CotsRawMessageHandler, the last link in the chain. The handler mapper it
 * obtains itself depends on the CotsService, so one get here sets off lookups down that chain. The
 * module then builds the handler from the mapper and the reporter. Instances are created only
 * through create.
 */
package com.s.r;

import com.stripe.cots.aidlservice.CotsServiceHandlerMapper;
import com.stripe.cots.aidlservice.CotsRawMessageHandler;
import com.stripe.sentry.http.ErrorReporter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConnectionFactory implements Factory<CotsRawMessageHandler> {
  private final Provider<CotsServiceHandlerMapper> serviceHandlerMapperProvider;

  private final Provider<ErrorReporter> reporterProvider;

  private ConnectionFactory(Provider<CotsServiceHandlerMapper> serviceHandlerMapperProvider,
      Provider<ErrorReporter> reporterProvider) {
    this.serviceHandlerMapperProvider = serviceHandlerMapperProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public CotsRawMessageHandler get() {
    // Each get asks both providers again; whether the same objects come back depends on how those
    // providers are scoped, not on this class.
    return Preconditions.checkNotNullFromProvides(
        ServiceModule.INSTANCE.provideConnection(serviceHandlerMapperProvider.get(), reporterProvider.get()));
  }

  public static ConnectionFactory create(Provider<CotsServiceHandlerMapper> serviceHandlerMapperProvider,
      Provider<ErrorReporter> reporterProvider) {
    return new ConnectionFactory(serviceHandlerMapperProvider, reporterProvider);
  }
}
