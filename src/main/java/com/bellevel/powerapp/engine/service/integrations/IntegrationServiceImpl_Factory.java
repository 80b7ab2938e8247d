/*
 * Builds IntegrationServiceImpl objects for Dagger from three providers: a user service, user
 * preferences and an API service. The static create wraps the providers in a factory. On each
 * call, get pulls one value from every provider and hands them to newInstance, which calls the
 * constructor directly. The factory caches nothing, so each get call constructs a new
 * IntegrationServiceImpl.
 */
package com.bellevel.powerapp.engine.service.integrations;

import com.bellevel.powerapp.core.preferences.BellevelUserPreferences;
import com.bellevel.powerapp.core.service.APIService;
import com.bellevel.powerapp.core.service.UserService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IntegrationServiceImpl_Factory implements Factory<IntegrationServiceImpl> {
  private final Provider<UserService> userServiceProvider;

  private final Provider<BellevelUserPreferences> userPreferencesProvider;

  private final Provider<APIService> apiServiceProvider;

  public IntegrationServiceImpl_Factory(Provider<UserService> userServiceProvider,
      Provider<BellevelUserPreferences> userPreferencesProvider,
      Provider<APIService> apiServiceProvider) {
    this.userServiceProvider = userServiceProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public IntegrationServiceImpl get() {
    // Provider values are fetched in the constructor's parameter order. Whether each dependency is
    // shared or fresh is decided by that provider, not by this factory.
    return newInstance(userServiceProvider.get(), userPreferencesProvider.get(), apiServiceProvider.get());
  }

  public static IntegrationServiceImpl_Factory create(Provider<UserService> userServiceProvider,
      Provider<BellevelUserPreferences> userPreferencesProvider,
      Provider<APIService> apiServiceProvider) {
    return new IntegrationServiceImpl_Factory(userServiceProvider, userPreferencesProvider, apiServiceProvider);
  }

  public static IntegrationServiceImpl newInstance(UserService userService,
      BellevelUserPreferences userPreferences, APIService apiService) {
    return new IntegrationServiceImpl(userService, userPreferences, apiService);
  }
}
