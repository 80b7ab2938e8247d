/*
 * Builds a RequestAccountDeletionViewModel for the dependency graph. The three providers are
 * stored at construction and read only when get() runs, so the dependencies are resolved per
 * request rather than when the factory is made. get() passes them to newInstance, which calls the
 * view model's constructor; create() is the static way the graph makes the factory.
 */
package com.bellevel.powerapp.ui.main.accountDeletion;

import com.bellevel.powerapp.core.cognito.CognitoAuth;
import com.bellevel.powerapp.core.service.UserService;
import com.bellevel.powerapp.core.subscriptions.SubscriptionsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RequestAccountDeletionViewModel_Factory implements Factory<RequestAccountDeletionViewModel> {
  private final Provider<SubscriptionsRepository> subscriptionsRepositoryProvider;

  private final Provider<CognitoAuth> cognitoProvider;

  private final Provider<UserService> userServiceProvider;

  public RequestAccountDeletionViewModel_Factory(Provider<SubscriptionsRepository> subscriptionsRepositoryProvider,
      Provider<CognitoAuth> cognitoProvider,
      Provider<UserService> userServiceProvider) {
    this.subscriptionsRepositoryProvider = subscriptionsRepositoryProvider;
    this.cognitoProvider = cognitoProvider;
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public RequestAccountDeletionViewModel get() {
    // Providers are read in the constructor's argument order; whether each returns a new or a
    // shared object depends on its binding's scope, not on this class.
    return newInstance(subscriptionsRepositoryProvider.get(), cognitoProvider.get(), userServiceProvider.get());
  }

  public static RequestAccountDeletionViewModel_Factory create(Provider<SubscriptionsRepository> subscriptionsRepositoryProvider,
      Provider<CognitoAuth> cognitoProvider,
      Provider<UserService> userServiceProvider) {
    return new RequestAccountDeletionViewModel_Factory(subscriptionsRepositoryProvider, cognitoProvider, userServiceProvider);
  }

  public static RequestAccountDeletionViewModel newInstance(SubscriptionsRepository subscriptionsRepository, CognitoAuth cognito, UserService userService) {
    return new RequestAccountDeletionViewModel(subscriptionsRepository, cognito, userService);
  }
}
