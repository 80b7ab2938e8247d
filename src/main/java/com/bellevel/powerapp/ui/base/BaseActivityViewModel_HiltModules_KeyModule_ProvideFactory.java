/*
 * Dagger factory for the KeyModule boolean. Both get and provide return KeyModule.provide(), and
 * create always hands out one shared instance.
 */
package com.bellevel.powerapp.ui.base;

import dagger.internal.Factory;

public final class BaseActivityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BaseActivityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BaseActivityViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The shared instance is built when this holder class is first loaded, on the first create call.
   */
  private static final class InstanceHolder {
    private static final BaseActivityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BaseActivityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
