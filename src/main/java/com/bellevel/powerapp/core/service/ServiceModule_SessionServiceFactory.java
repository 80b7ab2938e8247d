/*
 * Supplies SessionService to Dagger by calling ServiceModule.sessionService on each get(), keeping
 * no instance itself; Preconditions.checkNotNullFromProvides throws instead of returning a null
 * from the module.
 */
package com.bellevel.powerapp.core.service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_SessionServiceFactory implements Factory<SessionService> {
  private final ServiceModule module;

  public ServiceModule_SessionServiceFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public SessionService get() {
    return sessionService(module);
  }

  public static ServiceModule_SessionServiceFactory create(ServiceModule module) {
    return new ServiceModule_SessionServiceFactory(module);
  }

  public static SessionService sessionService(ServiceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.sessionService());
  }
}
