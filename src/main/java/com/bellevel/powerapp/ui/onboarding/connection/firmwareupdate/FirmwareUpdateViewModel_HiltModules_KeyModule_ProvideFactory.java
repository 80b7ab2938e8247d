/*
 * Exposes the Boolean that FirmwareUpdateViewModel_HiltModules.KeyModule provides as a Dagger
 * Factory. get and the static provide both delegate to KeyModule.provide, and create returns one
 * shared instance.
 */
package com.bellevel.powerapp.ui.onboarding.connection.firmwareupdate;

import dagger.internal.Factory;

public final class FirmwareUpdateViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FirmwareUpdateViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FirmwareUpdateViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder on first access, so the instance exists only once create has
   * been called.
   */
  private static final class InstanceHolder {
    private static final FirmwareUpdateViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FirmwareUpdateViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
