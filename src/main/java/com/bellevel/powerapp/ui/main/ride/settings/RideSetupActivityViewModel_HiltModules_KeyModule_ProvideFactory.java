/*
 * Wraps KeyModule.provide as a Dagger Factory for the view-model key-set entry. The factory has no
 * state, so create hands every caller one shared instance.
 */
package com.bellevel.powerapp.ui.main.ride.settings;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RideSetupActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RideSetupActivityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RideSetupActivityViewModel_HiltModules.KeyModule.provide();
  }

  // Holder idiom: the JVM creates INSTANCE on the first create call, when it initialises this
  // nested class, without explicit locking.
  private static final class InstanceHolder {
    private static final RideSetupActivityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RideSetupActivityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
