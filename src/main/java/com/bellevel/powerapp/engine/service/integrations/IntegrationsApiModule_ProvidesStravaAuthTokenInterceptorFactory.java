/*
 * Supplies the AuthTokenInterceptor built by the module's providesStravaAuthTokenInterceptor
 * method. It has no dependencies, so get simply calls the module each time and keeps no result.
 */
package com.bellevel.powerapp.engine.service.integrations;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IntegrationsApiModule_ProvidesStravaAuthTokenInterceptorFactory implements Factory<AuthTokenInterceptor> {
  private final IntegrationsApiModule module;

  public IntegrationsApiModule_ProvidesStravaAuthTokenInterceptorFactory(
      IntegrationsApiModule module) {
    this.module = module;
  }

  @Override
  public AuthTokenInterceptor get() {
    return providesStravaAuthTokenInterceptor(module);
  }

  public static IntegrationsApiModule_ProvidesStravaAuthTokenInterceptorFactory create(
      IntegrationsApiModule module) {
    return new IntegrationsApiModule_ProvidesStravaAuthTokenInterceptorFactory(module);
  }

  public static AuthTokenInterceptor providesStravaAuthTokenInterceptor(
      IntegrationsApiModule instance) {
    // A null return from the module fails at once with a NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.providesStravaAuthTokenInterceptor());
  }
}
