/*
 * Wraps KeyModule's true marker in a Dagger Factory. A single instance is shared through
 * InstanceHolder, and get() simply returns KeyModule.provide().
 */
package com.bellevel.powerapp.ui.onboarding.yourtraining.subfocus;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SubfocusViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SubfocusViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SubfocusViewModel_HiltModules.KeyModule.provide();
  }

  // INSTANCE is created lazily on first access, with thread safety coming from JVM class
  // initialization.
  private static final class InstanceHolder {
    private static final SubfocusViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SubfocusViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
