/*
 * Supplies the true marker for the reset-password key-set entry by delegating to
 * KeyModule.provide, holding one lazily created shared factory because no inputs are needed.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.signin.resetpassword;

import dagger.internal.Factory;

public final class AuthenticationResetPasswordViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result to fit the generic Factory of Boolean.
    return provide();
  }

  public static AuthenticationResetPasswordViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AuthenticationResetPasswordViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final AuthenticationResetPasswordViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AuthenticationResetPasswordViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
