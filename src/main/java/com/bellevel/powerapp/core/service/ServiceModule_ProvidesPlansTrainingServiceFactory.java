/*
 * A Dagger factory that supplies the TrainingService typed for Plan, calling
 * ServiceModule.providesPlansTrainingService on each get. The factory keeps nothing between calls,
 * so sharing is decided by the module method.
 */
package com.bellevel.powerapp.core.service;

import com.bellevel.powerapp.core.model.Plan;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_ProvidesPlansTrainingServiceFactory
    implements Factory<TrainingService<Plan>> {
  private final ServiceModule module;

  public ServiceModule_ProvidesPlansTrainingServiceFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public TrainingService<Plan> get() {
    return providesPlansTrainingService(module);
  }

  public static ServiceModule_ProvidesPlansTrainingServiceFactory create(ServiceModule module) {
    return new ServiceModule_ProvidesPlansTrainingServiceFactory(module);
  }

  public static TrainingService<Plan> providesPlansTrainingService(ServiceModule instance) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // get never yields null.
    return Preconditions.checkNotNullFromProvides(instance.providesPlansTrainingService());
  }
}
