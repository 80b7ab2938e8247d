package com.bellevel.powerapp.core.service;

import com.bellevel.powerapp.core.model.Workout;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Binds the exact parameterised type TrainingService<Workout>. An injection point must request
 * that type to receive this binding.
 */
public final class ServiceModule_ProvidesWorkoutsTrainingServiceFactory implements Factory<TrainingService<Workout>> {
  private final ServiceModule module;

  public ServiceModule_ProvidesWorkoutsTrainingServiceFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public TrainingService<Workout> get() {
    return providesWorkoutsTrainingService(module);
  }

  public static ServiceModule_ProvidesWorkoutsTrainingServiceFactory create(
      ServiceModule module) {
    return new ServiceModule_ProvidesWorkoutsTrainingServiceFactory(module);
  }

  public static TrainingService<Workout> providesWorkoutsTrainingService(ServiceModule instance) {
    // A null from the module method throws a NullPointerException here instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.providesWorkoutsTrainingService());
  }
}
