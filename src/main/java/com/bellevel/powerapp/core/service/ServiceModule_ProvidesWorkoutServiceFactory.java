/*
 * Supplies WorkoutService instances to Dagger by calling ServiceModule.providesWorkoutService on
 * each get(), with no dependencies and no caching here; a null return from the module is turned
 * into an exception.
 */
package com.bellevel.powerapp.core.service;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_ProvidesWorkoutServiceFactory implements Factory<WorkoutService> {
  private final ServiceModule module;

  public ServiceModule_ProvidesWorkoutServiceFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public WorkoutService get() {
    return providesWorkoutService(module);
  }

  public static ServiceModule_ProvidesWorkoutServiceFactory create(ServiceModule module) {
    return new ServiceModule_ProvidesWorkoutServiceFactory(module);
  }

  public static WorkoutService providesWorkoutService(ServiceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesWorkoutService());
  }
}
