/*
 * Dagger factory that exposes the CoroutineDispatcher declared by CoachedWorkoutsModule. The get
 * method delegates to the static method, which calls the module and passes the result through
 * checkNotNullFromProvides.
 */
package com.bellevel.powerapp.core.coach;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CoachedWorkoutsModule_ProvidesCoachedWorkoutDispatcherFactory implements Factory<CoroutineDispatcher> {
  private final CoachedWorkoutsModule module;

  public CoachedWorkoutsModule_ProvidesCoachedWorkoutDispatcherFactory(CoachedWorkoutsModule module) {
    this.module = module;
  }

  @Override
  public CoroutineDispatcher get() {
    return providesCoachedWorkoutDispatcher(module);
  }

  public static CoachedWorkoutsModule_ProvidesCoachedWorkoutDispatcherFactory create(
      CoachedWorkoutsModule module) {
    return new CoachedWorkoutsModule_ProvidesCoachedWorkoutDispatcherFactory(module);
  }

  public static CoroutineDispatcher providesCoachedWorkoutDispatcher(CoachedWorkoutsModule module) {
    // A null returned by the module raises an exception here instead of being injected.
    return Preconditions.checkNotNullFromProvides(module.providesCoachedWorkoutDispatcher());
  }
}
