/*
 * Creates reset-password view models from a CognitoAuth provider held for the factory's lifetime.
 * Each get call asks the provider for an instance at that moment and passes it to the constructor,
 * so whether view models share one CognitoAuth depends on how the provider is scoped.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.signin.resetpassword;

import com.bellevel.powerapp.core.cognito.CognitoAuth;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthenticationResetPasswordViewModel_Factory implements Factory<AuthenticationResetPasswordViewModel> {
  private final Provider<CognitoAuth> cognitoProvider;

  public AuthenticationResetPasswordViewModel_Factory(Provider<CognitoAuth> cognitoProvider) {
    this.cognitoProvider = cognitoProvider;
  }

  @Override
  public AuthenticationResetPasswordViewModel get() {
    // The provider is read here rather than in the constructor, so the factory can be built before
    // a CognitoAuth exists.
    return newInstance(cognitoProvider.get());
  }

  public static AuthenticationResetPasswordViewModel_Factory create(
      Provider<CognitoAuth> cognitoProvider) {
    return new AuthenticationResetPasswordViewModel_Factory(cognitoProvider);
  }

  public static AuthenticationResetPasswordViewModel newInstance(CognitoAuth cognito) {
    // Static path for callers that already hold a CognitoAuth, skipping the provider.
    return new AuthenticationResetPasswordViewModel(cognito);
  }
}
