/*
 * Supplies the Boolean marker from KeyModule.provide to Dagger through a single shared factory
 * instance.
 */
package com.bellevel.powerapp.ui.workoutbuilder.list;

import dagger.internal.Factory;

public final class CustomWorkoutListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CustomWorkoutListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CustomWorkoutListViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * This holder class defers creating the singleton until create first touches INSTANCE, relying
   * on the JVM's class initialization.
   */
  private static final class InstanceHolder {
    private static final CustomWorkoutListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CustomWorkoutListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
