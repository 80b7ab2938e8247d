/*
 * Exposes KeyModule.provide as a Dagger factory of Boolean. create returns one shared instance
 * kept in a nested holder class, and get boxes whatever provide returns.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou;

import dagger.internal.Factory;

public final class HeightViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HeightViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HeightViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The holder class defers construction until create first touches it, and JVM class
     * initialization runs it exactly once.
     */
    private static final HeightViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HeightViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
