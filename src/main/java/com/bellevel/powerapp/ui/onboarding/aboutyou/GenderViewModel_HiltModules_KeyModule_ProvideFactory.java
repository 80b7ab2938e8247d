/*
 * Serves GenderViewModel_HiltModules.KeyModule's constant true through a Boolean factory. create
 * hands out one shared instance, which the nested holder builds the first time it is loaded.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou;

import dagger.internal.Factory;

public final class GenderViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GenderViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GenderViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final GenderViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GenderViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
