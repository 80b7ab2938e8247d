/*
 * Supplies the true marker for the bike setup key-set entry by delegating to KeyModule.provide,
 * holding one lazily created shared factory because no inputs are needed.
 */
package com.bellevel.powerapp.ui.onboarding.bikesetup;

import dagger.internal.Factory;

public final class BikeSetupViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result for the generic Factory of Boolean.
    return provide();
  }

  public static BikeSetupViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BikeSetupViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final BikeSetupViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BikeSetupViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
