/*
 * Wraps KeyModule's constant true as a Dagger Factory<Boolean>. get and provide forward to
 * KeyModule.provide. create returns one shared instance, since the factory keeps no state.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.selection;

import dagger.internal.Factory;

public final class AuthenticationSelectionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AuthenticationSelectionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AuthenticationSelectionViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder idiom builds INSTANCE only when create is first called, and class initialization
   * ensures that happens once.
   */
  private static final class InstanceHolder {
    private static final AuthenticationSelectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AuthenticationSelectionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
