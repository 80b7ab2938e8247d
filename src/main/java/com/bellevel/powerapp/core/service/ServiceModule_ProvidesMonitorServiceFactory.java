/*
 * A Dagger factory that asks ServiceModule.providesMonitorService for the MonitorService on each
 * get call. Whether callers share one instance is decided by that module method.
 */
package com.bellevel.powerapp.core.service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_ProvidesMonitorServiceFactory
    implements Factory<MonitorService> {
  private final ServiceModule module;

  public ServiceModule_ProvidesMonitorServiceFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public MonitorService get() {
    return providesMonitorService(module);
  }

  public static ServiceModule_ProvidesMonitorServiceFactory create(ServiceModule module) {
    return new ServiceModule_ProvidesMonitorServiceFactory(module);
  }

  public static MonitorService providesMonitorService(ServiceModule instance) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // get never yields null.
    return Preconditions.checkNotNullFromProvides(instance.providesMonitorService());
  }
}
