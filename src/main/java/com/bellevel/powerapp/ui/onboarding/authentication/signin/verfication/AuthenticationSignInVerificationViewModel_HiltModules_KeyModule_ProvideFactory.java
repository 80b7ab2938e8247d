/*
 * Supplies the true marker for the sign-in verification key-set entry by delegating to
 * KeyModule.provide, holding one lazily created shared factory because no inputs are needed.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.signin.verfication;

import dagger.internal.Factory;

public final class AuthenticationSignInVerificationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result to satisfy the generic Factory of Boolean.
    return provide();
  }

  public static AuthenticationSignInVerificationViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AuthenticationSignInVerificationViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final AuthenticationSignInVerificationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AuthenticationSignInVerificationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
