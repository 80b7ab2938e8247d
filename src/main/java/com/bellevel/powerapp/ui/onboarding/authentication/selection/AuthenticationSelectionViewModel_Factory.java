/*
 * Builds AuthenticationSelectionViewModel for Dagger from three stored providers: CognitoAuth,
 * UserService and ActivitiesApi. get resolves all three on each call and passes them to
 * newInstance, which calls the view model's constructor. create only wraps the providers, so no
 * dependency is resolved until get.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.selection;

import com.bellevel.powerapp.core.activities.api.ActivitiesApi;
import com.bellevel.powerapp.core.cognito.CognitoAuth;
import com.bellevel.powerapp.core.service.UserService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthenticationSelectionViewModel_Factory implements Factory<AuthenticationSelectionViewModel> {
  private final Provider<CognitoAuth> cognitoProvider;

  private final Provider<UserService> userServiceProvider;

  /**
   * Third provider; its position must match the third constructor parameter.
   */
  private final Provider<ActivitiesApi> activitiesApiProvider;

  public AuthenticationSelectionViewModel_Factory(Provider<CognitoAuth> cognitoProvider,
      Provider<UserService> userServiceProvider, Provider<ActivitiesApi> activitiesApiProvider) {
    this.cognitoProvider = cognitoProvider;
    this.userServiceProvider = userServiceProvider;
    this.activitiesApiProvider = activitiesApiProvider;
  }

  @Override
  public AuthenticationSelectionViewModel get() {
    // Resolves the providers left to right and passes them as cognito, userService, activitiesApi.
    // Swapping the order breaks the build if the types differ, but only if they differ. Each call
    // yields whatever the providers return, fresh or shared, according to their scope.
    return newInstance(cognitoProvider.get(), userServiceProvider.get(), activitiesApiProvider.get());
  }

  public static AuthenticationSelectionViewModel_Factory create(Provider<CognitoAuth> cognitoProvider,
      Provider<UserService> userServiceProvider, Provider<ActivitiesApi> activitiesApiProvider) {
    return new AuthenticationSelectionViewModel_Factory(cognitoProvider, userServiceProvider, activitiesApiProvider);
  }

  public static AuthenticationSelectionViewModel newInstance(CognitoAuth cognito,
      UserService userService, ActivitiesApi activitiesApi) {
    // Static path for code that already holds all three dependencies and wants the view model
    // without providers.
    return new AuthenticationSelectionViewModel(cognito, userService, activitiesApi);
  }
}
