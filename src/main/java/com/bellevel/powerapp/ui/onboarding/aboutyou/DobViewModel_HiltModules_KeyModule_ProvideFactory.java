/*
 * Exposes DobViewModel_HiltModules.KeyModule's constant true through a Boolean factory. The holder
 * class creates one shared instance the first time create runs, and every later call returns that
 * instance.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou;

import dagger.internal.Factory;

public final class DobViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DobViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DobViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final DobViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DobViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
