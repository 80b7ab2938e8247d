/*
 * Supplies the AuthTokenInterceptor built by the module's
 * providesTrainingPeaksAuthTokenInterceptor method. It takes no other dependencies, so each get
 * call asks the module again and stores nothing.
 */
package com.bellevel.powerapp.engine.service.integrations;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IntegrationsApiModule_ProvidesTrainingPeaksAuthTokenInterceptorFactory implements Factory<AuthTokenInterceptor> {
  private final IntegrationsApiModule module;

  public IntegrationsApiModule_ProvidesTrainingPeaksAuthTokenInterceptorFactory(
      IntegrationsApiModule module) {
    this.module = module;
  }

  @Override
  public AuthTokenInterceptor get() {
    return providesTrainingPeaksAuthTokenInterceptor(module);
  }

  public static IntegrationsApiModule_ProvidesTrainingPeaksAuthTokenInterceptorFactory create(
      IntegrationsApiModule module) {
    return new IntegrationsApiModule_ProvidesTrainingPeaksAuthTokenInterceptorFactory(module);
  }

  public static AuthTokenInterceptor providesTrainingPeaksAuthTokenInterceptor(
      IntegrationsApiModule instance) {
    // A null from the module is turned into a NullPointerException here rather than being
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.providesTrainingPeaksAuthTokenInterceptor());
  }
}
