/*
 * Provides the Boolean from DeviceAwareViewModel_HiltModules.KeyModule.provide() as a Dagger
 * Factory. The single factory instance lives in a nested holder class, so it is built on first use
 * of create().
 */
package com.bellevel.powerapp.ui.base;

import dagger.internal.Factory;

public final class DeviceAwareViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DeviceAwareViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DeviceAwareViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is loaded only when create() first reads INSTANCE, and every later call
   * returns that same object.
   */
  private static final class InstanceHolder {
    private static final DeviceAwareViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeviceAwareViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
