/*
 * Supplies the constant true for the WorkoutItemsViewModel key-set entry by delegating to
 * KeyModule.provide(); create() returns one shared instance.
 */
package com.bellevel.powerapp.ui.main.workouts.list;

import dagger.internal.Factory;

public final class WorkoutItemsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WorkoutItemsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WorkoutItemsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialized only when create() first touches it, and class initialization
   * runs once, so INSTANCE is built a single time.
   */
  private static final class InstanceHolder {
    private static final WorkoutItemsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WorkoutItemsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
