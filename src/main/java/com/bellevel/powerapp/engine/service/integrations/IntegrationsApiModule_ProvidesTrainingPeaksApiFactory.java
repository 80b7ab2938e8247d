/*
 * Supplies a TrainingPeaksApi to Dagger by calling providesTrainingPeaksApi on the held
 * IntegrationsApiModule. Each get pulls a Moshi and an AuthTokenInterceptor from their providers
 * and forwards both to the module. The static helper rejects a null result, and nothing is cached
 * between calls.
 */
package com.bellevel.powerapp.engine.service.integrations;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class IntegrationsApiModule_ProvidesTrainingPeaksApiFactory implements Factory<TrainingPeaksApi> {
  private final IntegrationsApiModule module;

  private final Provider<Moshi> moshiProvider;

  private final Provider<AuthTokenInterceptor> authTokenInterceptorProvider;

  public IntegrationsApiModule_ProvidesTrainingPeaksApiFactory(IntegrationsApiModule module,
      Provider<Moshi> moshiProvider, Provider<AuthTokenInterceptor> authTokenInterceptorProvider) {
    this.module = module;
    this.moshiProvider = moshiProvider;
    this.authTokenInterceptorProvider = authTokenInterceptorProvider;
  }

  @Override
  public TrainingPeaksApi get() {
    // Which AuthTokenInterceptor arrives here is fixed by the provider passed to create, not by
    // this class.
    return providesTrainingPeaksApi(module, moshiProvider.get(), authTokenInterceptorProvider.get());
  }

  public static IntegrationsApiModule_ProvidesTrainingPeaksApiFactory create(
      IntegrationsApiModule module, Provider<Moshi> moshiProvider,
      Provider<AuthTokenInterceptor> authTokenInterceptorProvider) {
    return new IntegrationsApiModule_ProvidesTrainingPeaksApiFactory(module, moshiProvider, authTokenInterceptorProvider);
  }

  public static TrainingPeaksApi providesTrainingPeaksApi(IntegrationsApiModule instance,
      Moshi moshi, AuthTokenInterceptor authTokenInterceptor) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
    // callers never receive a null TrainingPeaksApi.
    return Preconditions.checkNotNullFromProvides(instance.providesTrainingPeaksApi(moshi, authTokenInterceptor));
  }
}
