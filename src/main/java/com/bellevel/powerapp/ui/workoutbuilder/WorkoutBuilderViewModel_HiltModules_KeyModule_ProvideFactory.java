/*
 * Wraps WorkoutBuilderViewModel_HiltModules.KeyModule.provide in a Dagger Factory of Boolean. get
 * boxes the result of the static provide, and create returns the same instance on every call.
 */
package com.bellevel.powerapp.ui.workoutbuilder;

import dagger.internal.Factory;

public final class WorkoutBuilderViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WorkoutBuilderViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WorkoutBuilderViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built lazily when create first touches this holder class.
   */
  private static final class InstanceHolder {
    private static final WorkoutBuilderViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WorkoutBuilderViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
