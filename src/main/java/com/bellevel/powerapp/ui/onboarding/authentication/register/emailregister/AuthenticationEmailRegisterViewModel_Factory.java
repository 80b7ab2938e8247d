/*
 * Builds AuthenticationEmailRegisterViewModel instances for Dagger. get asks the stored
 * CognitoAuth provider for a value on each call and passes it to newInstance, which runs the
 * constructor. create only wraps a provider, so nothing is resolved until get runs.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.register.emailregister;

import com.bellevel.powerapp.core.cognito.CognitoAuth;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthenticationEmailRegisterViewModel_Factory implements Factory<AuthenticationEmailRegisterViewModel> {
  private final Provider<CognitoAuth> cognitoProvider;

  public AuthenticationEmailRegisterViewModel_Factory(Provider<CognitoAuth> cognitoProvider) {
    this.cognitoProvider = cognitoProvider;
  }

  @Override
  public AuthenticationEmailRegisterViewModel get() {
    // Each call resolves the provider again, so whether view models share one CognitoAuth depends
    // on how that provider is scoped.
    return newInstance(cognitoProvider.get());
  }

  public static AuthenticationEmailRegisterViewModel_Factory create(
      Provider<CognitoAuth> cognitoProvider) {
    return new AuthenticationEmailRegisterViewModel_Factory(cognitoProvider);
  }

  /**
   * Static, so code that already holds a CognitoAuth can build the view model without going
   * through a provider.
   */
  public static AuthenticationEmailRegisterViewModel newInstance(CognitoAuth cognito) {
    return new AuthenticationEmailRegisterViewModel(cognito);
  }
}
