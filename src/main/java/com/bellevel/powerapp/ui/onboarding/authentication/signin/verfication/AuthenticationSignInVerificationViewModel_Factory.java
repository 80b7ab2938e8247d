/*
 * Creates sign-in verification view models from a CognitoAuth provider kept for the factory's
 * lifetime. Each get call pulls a CognitoAuth from the provider at that moment and hands it to the
 * constructor, so whether instances are shared is decided by the provider's scoping, not here.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.signin.verfication;

import com.bellevel.powerapp.core.cognito.CognitoAuth;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthenticationSignInVerificationViewModel_Factory implements Factory<AuthenticationSignInVerificationViewModel> {
  private final Provider<CognitoAuth> cognitoProvider;

  public AuthenticationSignInVerificationViewModel_Factory(
      Provider<CognitoAuth> cognitoProvider) {
    this.cognitoProvider = cognitoProvider;
  }

  @Override
  public AuthenticationSignInVerificationViewModel get() {
    // The provider is read per call, not at construction, so the factory can exist before a
    // CognitoAuth is available.
    return newInstance(cognitoProvider.get());
  }

  public static AuthenticationSignInVerificationViewModel_Factory create(
      Provider<CognitoAuth> cognitoProvider) {
    return new AuthenticationSignInVerificationViewModel_Factory(cognitoProvider);
  }

  public static AuthenticationSignInVerificationViewModel newInstance(CognitoAuth cognito) {
    // Static path for callers that already hold a CognitoAuth, bypassing the provider.
    return new AuthenticationSignInVerificationViewModel(cognito);
  }
}
