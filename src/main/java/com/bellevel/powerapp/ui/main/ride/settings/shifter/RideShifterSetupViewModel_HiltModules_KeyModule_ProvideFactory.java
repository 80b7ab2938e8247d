/*
 * Exposes RideShifterSetupViewModel_HiltModules.KeyModule.provide(), which yields true, as a
 * Dagger Factory<Boolean>. create() returns one instance shared by every caller.
 */
package com.bellevel.powerapp.ui.main.ride.settings.shifter;

import dagger.internal.Factory;

public final class RideShifterSetupViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RideShifterSetupViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RideShifterSetupViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * JVM class initialisation builds the instance once, on the first create().
   */
  private static final class InstanceHolder {
    private static final RideShifterSetupViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RideShifterSetupViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
