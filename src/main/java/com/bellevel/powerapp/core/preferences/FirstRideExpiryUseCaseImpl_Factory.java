/*
 * Dagger factory for FirstRideExpiryUseCaseImpl. It keeps providers for the user service and the
 * user preferences. On each get() it pulls one value from each and passes them to the constructor.
 * create() makes a new factory on every call rather than sharing one.
 */
package com.bellevel.powerapp.core.preferences;

import com.bellevel.powerapp.core.service.UserService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirstRideExpiryUseCaseImpl_Factory implements Factory<FirstRideExpiryUseCaseImpl> {
  private final Provider<UserService> userServiceProvider;

  private final Provider<BellevelUserPreferences> userPreferencesProvider;

  public FirstRideExpiryUseCaseImpl_Factory(
      Provider<UserService> userServiceProvider,
      Provider<BellevelUserPreferences> userPreferencesProvider) {
    this.userServiceProvider = userServiceProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public FirstRideExpiryUseCaseImpl get() {
    // Java evaluates arguments left to right, so the user service provider is asked before the
    // preferences provider.
    return newInstance(userServiceProvider.get(), userPreferencesProvider.get());
  }

  public static FirstRideExpiryUseCaseImpl_Factory create(
      Provider<UserService> userServiceProvider,
      Provider<BellevelUserPreferences> userPreferencesProvider) {
    return new FirstRideExpiryUseCaseImpl_Factory(userServiceProvider, userPreferencesProvider);
  }

  /**
   * Lets callers construct the use case from objects they already hold, bypassing the providers.
   */
  public static FirstRideExpiryUseCaseImpl newInstance(
      UserService userService, BellevelUserPreferences userPreferences) {
    return new FirstRideExpiryUseCaseImpl(userService, userPreferences);
  }
}
