/*
 * Supplies the true marker for the bike setup page key-set entry by delegating to
 * KeyModule.provide, with one lazily created shared factory because nothing is injected.
 */
package com.bellevel.powerapp.ui.onboarding.bikesetup;

import dagger.internal.Factory;

public final class BikeSetupPageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result for the generic Factory of Boolean.
    return provide();
  }

  public static BikeSetupPageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BikeSetupPageViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final BikeSetupPageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BikeSetupPageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
