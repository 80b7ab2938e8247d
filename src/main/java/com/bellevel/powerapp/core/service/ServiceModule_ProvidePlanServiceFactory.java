/*
 * A Dagger factory that asks ServiceModule.providePlanService for a PlanService on each get call,
 * with no caching of its own.
 */
package com.bellevel.powerapp.core.service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_ProvidePlanServiceFactory implements Factory<PlanService> {
  private final ServiceModule module;

  public ServiceModule_ProvidePlanServiceFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public PlanService get() {
    return providePlanService(module);
  }

  public static ServiceModule_ProvidePlanServiceFactory create(ServiceModule module) {
    return new ServiceModule_ProvidePlanServiceFactory(module);
  }

  public static PlanService providePlanService(ServiceModule instance) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // get never yields null.
    return Preconditions.checkNotNullFromProvides(instance.providePlanService());
  }
}
