/*
 * Adapts KeyModule's constant true into a Dagger Factory<Boolean>. get and provide both forward to
 * KeyModule.provide. create returns one shared stateless instance instead of building new ones.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.register.verification;

import dagger.internal.Factory;

public final class AuthenticationRegisterVerificationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Every call returns the same holder instance, so callers must not rely on getting distinct
   * objects.
   */
  public static AuthenticationRegisterVerificationViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AuthenticationRegisterVerificationViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built lazily on first use of create, and the JVM's class initialization runs that
   * only once.
   */
  private static final class InstanceHolder {
    private static final AuthenticationRegisterVerificationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AuthenticationRegisterVerificationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
