/*
 * Dagger module that wires the service chain. A ClientSource becomes a CotsService, that service
 * is wrapped in a CotsServiceHandlerMapper, and the mapper plus an ErrorReporter form a
 * CotsRawMessageHandler. Every binding is a singleton, and the factories call these methods on the
 * shared INSTANCE.
 */
package com.s.r;

import com.s.p.ClientSource;
import com.stripe.cots.aidlservice.CotsService;
import com.stripe.cots.aidlservice.CotsServiceHandlerMapper;
import com.stripe.cots.aidlservice.CotsRawMessageHandler;
import com.stripe.cots.aidlservice.CotsAidlInterface;
import com.stripe.sentry.http.ErrorReporter;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public final class ServiceModule {
  public static final ServiceModule INSTANCE = new ServiceModule();

  private ServiceModule() {
  }

  @Provides
  @Singleton
  public final CotsService provideClient(ClientSource source, ErrorReporter reporter) {
    // The cast throws ClassCastException unless the supplied ClientSource also implements
    // CotsAidlInterface.
    return new CotsService((CotsAidlInterface) source, reporter);
  }

  @Provides
  @Singleton
  public final CotsRawMessageHandler provideConnection(CotsServiceHandlerMapper serviceHandlerMapper, ErrorReporter errorReporter) {
    return new CotsRawMessageHandler(serviceHandlerMapper, errorReporter);
  }

  @Provides
  @Singleton
  public final CotsServiceHandlerMapper provideClientWrapper(CotsService cotsService) {
    return new CotsServiceHandlerMapper(cotsService);
  }
}
