/*
 * Exposes the value of DeepLinkViewModel_HiltModules.KeyModule.provide() as a Dagger
 * Factory<Boolean>. get() boxes what the static provide() forwards, and create() always returns
 * one shared instance.
 */
package com.bellevel.powerapp.ui.main.deeplink;

import dagger.internal.Factory;

public final class DeepLinkViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DeepLinkViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DeepLinkViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is first initialised on the first create(), so the shared instance is built
   * lazily and only once.
   */
  private static final class InstanceHolder {
    private static final DeepLinkViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeepLinkViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
