/*
 * Exposes KeyModule.provide as a Dagger factory of Boolean. create returns one shared instance
 * from a holder class, and get boxes the result of provide.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou;

import dagger.internal.Factory;

public final class UnitViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static UnitViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return UnitViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Built once, lazily, the first time create loads the holder class.
     */
    private static final UnitViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UnitViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
