/*
 * Supplies a StravaApi to Dagger by delegating to providesStravaApi on the IntegrationsApiModule
 * instance this factory holds. On each get it pulls a Moshi and an AuthTokenInterceptor from their
 * providers and passes them to the module. The static helper then rejects a null result.
 */
package com.bellevel.powerapp.engine.service.integrations;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IntegrationsApiModule_ProvidesStravaApiFactory implements Factory<StravaApi> {
  private final IntegrationsApiModule module;

  private final Provider<Moshi> moshiProvider;

  private final Provider<AuthTokenInterceptor> authTokenInterceptorProvider;

  public IntegrationsApiModule_ProvidesStravaApiFactory(IntegrationsApiModule module,
      Provider<Moshi> moshiProvider, Provider<AuthTokenInterceptor> authTokenInterceptorProvider) {
    this.module = module;
    this.moshiProvider = moshiProvider;
    this.authTokenInterceptorProvider = authTokenInterceptorProvider;
  }

  @Override
  public StravaApi get() {
    return providesStravaApi(module, moshiProvider.get(), authTokenInterceptorProvider.get());
  }

  public static IntegrationsApiModule_ProvidesStravaApiFactory create(
      IntegrationsApiModule module, Provider<Moshi> moshiProvider,
      Provider<AuthTokenInterceptor> authTokenInterceptorProvider) {
    return new IntegrationsApiModule_ProvidesStravaApiFactory(module, moshiProvider, authTokenInterceptorProvider);
  }

  public static StravaApi providesStravaApi(IntegrationsApiModule instance, Moshi moshi,
      AuthTokenInterceptor authTokenInterceptor) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null StravaApi never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.providesStravaApi(moshi, authTokenInterceptor));
  }
}
