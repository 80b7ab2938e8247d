/*
 * Supplies the true marker for the forgot-password key-set entry by delegating to
 * KeyModule.provide, with one lazily created shared factory because it takes no inputs.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.signin.forgotpassword;

import dagger.internal.Factory;

public final class AuthenticationForgotPasswordViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result, because Factory is generic over Boolean.
    return provide();
  }

  public static AuthenticationForgotPasswordViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AuthenticationForgotPasswordViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final AuthenticationForgotPasswordViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AuthenticationForgotPasswordViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
