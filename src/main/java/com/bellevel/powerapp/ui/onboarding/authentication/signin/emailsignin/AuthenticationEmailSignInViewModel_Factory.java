/*
 * Builds AuthenticationEmailSignInViewModel for Dagger from stored CognitoAuth and UserService
 * providers. get resolves both and passes them to newInstance, which runs the constructor. create
 * only wraps the providers and resolves nothing itself.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.signin.emailsignin;

import com.bellevel.powerapp.core.cognito.CognitoAuth;
import com.bellevel.powerapp.core.service.UserService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthenticationEmailSignInViewModel_Factory implements Factory<AuthenticationEmailSignInViewModel> {
  private final Provider<CognitoAuth> cognitoProvider;

  private final Provider<UserService> userServiceProvider;

  public AuthenticationEmailSignInViewModel_Factory(Provider<CognitoAuth> cognitoProvider,
      Provider<UserService> userServiceProvider) {
    this.cognitoProvider = cognitoProvider;
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public AuthenticationEmailSignInViewModel get() {
    // CognitoAuth must come before UserService to match newInstance. Both providers are resolved
    // again on every call, so shared instances depend on provider scope.
    return newInstance(cognitoProvider.get(), userServiceProvider.get());
  }

  public static AuthenticationEmailSignInViewModel_Factory create(
      Provider<CognitoAuth> cognitoProvider, Provider<UserService> userServiceProvider) {
    return new AuthenticationEmailSignInViewModel_Factory(cognitoProvider, userServiceProvider);
  }

  /**
   * Static so callers already holding both dependencies can construct the view model without
   * providers.
   */
  public static AuthenticationEmailSignInViewModel newInstance(CognitoAuth cognito,
      UserService userService) {
    return new AuthenticationEmailSignInViewModel(cognito, userService);
  }
}
