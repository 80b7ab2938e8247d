/*
 * Builds AuthenticationRegisterVerificationViewModel for Dagger from two providers, one for
 * CognitoAuth and one for UserService, both stored at construction. get resolves both and hands
 * them to newInstance, which calls the view model's constructor. create only wraps the providers
 * and resolves nothing.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.register.verification;

import com.bellevel.powerapp.core.cognito.CognitoAuth;
import com.bellevel.powerapp.core.service.UserService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthenticationRegisterVerificationViewModel_Factory implements Factory<AuthenticationRegisterVerificationViewModel> {
  private final Provider<CognitoAuth> cognitoProvider;

  /**
   * Kept separate from cognitoProvider so each dependency is resolved by its own binding.
   */
  private final Provider<UserService> userServiceProvider;

  public AuthenticationRegisterVerificationViewModel_Factory(Provider<CognitoAuth> cognitoProvider,
      Provider<UserService> userServiceProvider) {
    this.cognitoProvider = cognitoProvider;
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public AuthenticationRegisterVerificationViewModel get() {
    // The arguments must stay in the order newInstance and the constructor expect: CognitoAuth
    // first, then UserService. Each call resolves both providers anew, so sharing between view
    // models depends on provider scope.
    return newInstance(cognitoProvider.get(), userServiceProvider.get());
  }

  public static AuthenticationRegisterVerificationViewModel_Factory create(
      Provider<CognitoAuth> cognitoProvider, Provider<UserService> userServiceProvider) {
    return new AuthenticationRegisterVerificationViewModel_Factory(cognitoProvider, userServiceProvider);
  }

  public static AuthenticationRegisterVerificationViewModel newInstance(CognitoAuth cognito,
      UserService userService) {
    // Static entry point for callers that already hold both dependencies and need no providers.
    return new AuthenticationRegisterVerificationViewModel(cognito, userService);
  }
}
