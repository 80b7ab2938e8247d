/*
 * Wraps OnboardingActivityViewModel_HiltModules.KeyModule.provide in a Dagger Factory of Boolean.
 * get boxes what the static provide returns, and create always returns the same lazily built
 * instance.
 */
package com.bellevel.powerapp.ui.onboarding;

import dagger.internal.Factory;

public final class OnboardingActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OnboardingActivityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OnboardingActivityViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is created on the first call to create, because that is when this holder class is
   * first loaded.
   */
  private static final class InstanceHolder {
    private static final OnboardingActivityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OnboardingActivityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
