/*
 * Exposes KeyModule.provide as a Factory<Boolean>: get boxes its always-true result, and create
 * hands back one shared factory.
 */
package com.bellevel.powerapp.ui.main.settings.knownWattbikes;

import dagger.internal.Factory;

public final class BellevelDetailsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BellevelDetailsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BellevelDetailsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder once, on the first create call, so every caller gets the same
   * INSTANCE.
   */
  private static final class InstanceHolder {
    private static final BellevelDetailsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BellevelDetailsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
