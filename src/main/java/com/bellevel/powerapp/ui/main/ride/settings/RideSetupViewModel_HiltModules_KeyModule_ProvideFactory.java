/*
 * Wraps KeyModule.provide as a stateless Dagger Factory for RideSetupViewModel's key-set entry.
 * create hands every caller one shared instance.
 */
package com.bellevel.powerapp.ui.main.ride.settings;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RideSetupViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RideSetupViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RideSetupViewModel_HiltModules.KeyModule.provide();
  }

  // The JVM creates INSTANCE when this holder class is first used, on the first create call,
  // without explicit locking.
  private static final class InstanceHolder {
    private static final RideSetupViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RideSetupViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
