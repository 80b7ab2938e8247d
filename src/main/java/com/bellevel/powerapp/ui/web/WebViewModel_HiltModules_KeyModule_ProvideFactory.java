/*
 * Exposes KeyModule.provide() as a Factory<Boolean>. create() returns one shared instance that
 * lives in a nested holder class, so the JVM builds it on first use through class initialization.
 */
package com.bellevel.powerapp.ui.web;

import dagger.internal.Factory;

public final class WebViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WebViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WebViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final WebViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WebViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
