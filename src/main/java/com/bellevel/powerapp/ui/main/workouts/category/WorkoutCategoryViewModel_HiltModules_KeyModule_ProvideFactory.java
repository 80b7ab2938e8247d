/*
 * Exposes the Boolean that WorkoutCategoryViewModel_HiltModules.KeyModule provides as a Dagger
 * Factory. get and the static provide both delegate to KeyModule.provide, and create returns one
 * shared instance.
 */
package com.bellevel.powerapp.ui.main.workouts.category;

import dagger.internal.Factory;

public final class WorkoutCategoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WorkoutCategoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WorkoutCategoryViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this nested class only on its first access, so INSTANCE is built when
   * create first runs.
   */
  private static final class InstanceHolder {
    private static final WorkoutCategoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WorkoutCategoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
