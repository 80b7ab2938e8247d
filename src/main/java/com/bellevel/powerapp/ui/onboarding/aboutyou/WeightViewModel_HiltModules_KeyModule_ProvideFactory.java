/*
 * Exposes WeightViewModel_HiltModules.KeyModule's Boolean as a Dagger Factory. get and provide
 * both forward to KeyModule.provide, and create returns a single shared instance.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou;

import dagger.internal.Factory;

public final class WeightViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WeightViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WeightViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Loading this holder on the first call to create is what builds the single INSTANCE.
   */
  private static final class InstanceHolder {
    private static final WeightViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WeightViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
