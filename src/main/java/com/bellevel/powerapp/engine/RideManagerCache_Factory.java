/*
 * Supplies RideManagerCache instances for Dagger: each get call pulls a SessionManagerFactory from
 * the held provider and passes it through newInstance to the RideManagerCache constructor.
 */
package com.bellevel.powerapp.engine;

import com.bellevel.powerapp.core.communication.manager.training.SessionManagerFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RideManagerCache_Factory implements Factory<RideManagerCache> {
  private final Provider<SessionManagerFactory> sessionManagerFactoryProvider;

  public RideManagerCache_Factory(Provider<SessionManagerFactory> sessionManagerFactoryProvider) {
    this.sessionManagerFactoryProvider = sessionManagerFactoryProvider;
  }

  @Override
  public RideManagerCache get() {
    // Nothing is cached here, so two calls return two distinct RideManagerCache objects, each
    // built from whatever the provider returns at that moment.
    return newInstance(sessionManagerFactoryProvider.get());
  }

  public static RideManagerCache_Factory create(
      Provider<SessionManagerFactory> sessionManagerFactoryProvider) {
    return new RideManagerCache_Factory(sessionManagerFactoryProvider);
  }

  public static RideManagerCache newInstance(SessionManagerFactory sessionManagerFactory) {
    return new RideManagerCache(sessionManagerFactory);
  }
}
