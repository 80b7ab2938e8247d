/*
 * Exposes the boolean from WorkoutDetailsViewModel_HiltModules.KeyModule.provide as a Dagger
 * Factory, where get and the static provide both forward to it and create returns one shared
 * stateless instance.
 */
package com.bellevel.powerapp.ui.main.trainingitem;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class WorkoutDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WorkoutDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WorkoutDetailsViewModel_HiltModules.KeyModule.provide();
  }

  // The holder builds INSTANCE only when create first reads it, and JVM class initialization runs
  // that construction once.
  private static final class InstanceHolder {
    private static final WorkoutDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WorkoutDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
