/*
 * Exposes the constant true from EmailPreferencesViewModel_HiltModules.KeyModule through a Boolean
 * factory. create returns a single shared instance, built when the nested holder class is first
 * loaded, so repeated calls never allocate.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou;

import dagger.internal.Factory;

public final class EmailPreferencesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EmailPreferencesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EmailPreferencesViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final EmailPreferencesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EmailPreferencesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
