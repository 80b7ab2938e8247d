/*
 * Wraps KeyModule.provide as a stateless Dagger Factory for RideGearingSetupViewModel's key-set
 * entry. create returns one instance shared by every caller.
 */
package com.bellevel.powerapp.ui.main.ride.settings.gearing;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RideGearingSetupViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RideGearingSetupViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RideGearingSetupViewModel_HiltModules.KeyModule.provide();
  }

  // The JVM creates INSTANCE when this holder class is first used, on the first create call,
  // without explicit locking.
  private static final class InstanceHolder {
    private static final RideGearingSetupViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RideGearingSetupViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
