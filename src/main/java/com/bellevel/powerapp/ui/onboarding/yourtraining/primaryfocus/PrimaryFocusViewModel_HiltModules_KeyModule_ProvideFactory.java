/*
 * Exposes KeyModule's true marker as a Dagger Factory. create() hands out one shared instance held
 * by InstanceHolder, and get() forwards to KeyModule.provide().
 */
package com.bellevel.powerapp.ui.onboarding.yourtraining.primaryfocus;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PrimaryFocusViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PrimaryFocusViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PrimaryFocusViewModel_HiltModules.KeyModule.provide();
  }

  // Holder idiom: INSTANCE is built the first time create() touches this class, and JVM class
  // initialization makes that thread-safe.
  private static final class InstanceHolder {
    private static final PrimaryFocusViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PrimaryFocusViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
