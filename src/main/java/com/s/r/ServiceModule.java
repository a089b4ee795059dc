package com.s.r;

import com.s.p.ClientSource;
import com.stripe.cots.aidlservice.As;
import com.stripe.cots.aidlservice.Billing;
import com.stripe.cots.aidlservice.Connect;
import com.stripe.cots.aidlservice.Dashboard;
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
  public final As provideClient(ClientSource source, ErrorReporter reporter) {
    return new As((Dashboard) source, reporter);
  }

  @Provides
  @Singleton
  public final Connect provideConnection(Billing billing, ErrorReporter errorReporter) {
    return new Connect(billing, errorReporter);
  }

  @Provides
  @Singleton
  public final Billing provideClientWrapper(As aidl) {
    return new Billing(aidl);
  }
}
