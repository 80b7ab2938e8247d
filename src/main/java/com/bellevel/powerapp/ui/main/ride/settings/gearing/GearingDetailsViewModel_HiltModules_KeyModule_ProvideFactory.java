/*
 * Wraps KeyModule.provide as a stateless Dagger Factory for GearingDetailsViewModel's key-set
 * entry. create always returns one shared instance.
 */
package com.bellevel.powerapp.ui.main.ride.settings.gearing;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GearingDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GearingDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GearingDetailsViewModel_HiltModules.KeyModule.provide();
  }

  // The JVM builds INSTANCE when this holder is first touched, on the first create call, without
  // explicit locking.
  private static final class InstanceHolder {
    private static final GearingDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GearingDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
