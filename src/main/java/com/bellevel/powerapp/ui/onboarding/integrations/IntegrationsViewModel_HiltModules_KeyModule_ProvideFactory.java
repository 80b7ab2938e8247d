/*
 * Supplies KeyModule.provide's Boolean to Dagger as a Factory. The factory keeps no state, so
 * create returns a single shared instance held in InstanceHolder. The JVM initializes that holder
 * lazily, on first use.
 */
package com.bellevel.powerapp.ui.onboarding.integrations;

import dagger.internal.Factory;

public final class IntegrationsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static IntegrationsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return IntegrationsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final IntegrationsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new IntegrationsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
