/*
 * Exposes KeyModule's constant true as a Dagger Factory<Boolean>. get and provide both delegate to
 * KeyModule.provide. create hands back one shared stateless instance.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.signin.emailsignin;

import dagger.internal.Factory;

public final class AuthenticationEmailSignInViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AuthenticationEmailSignInViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AuthenticationEmailSignInViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is created on first access through create, and class initialization runs that only
   * once.
   */
  private static final class InstanceHolder {
    private static final AuthenticationEmailSignInViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AuthenticationEmailSignInViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
