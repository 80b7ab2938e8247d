/*
 * Supplies UserSettingsViewModel instances to Dagger. Each get() call pulls a UserService and a
 * BellevelUserPreferences from the two providers and passes them to newInstance, which calls the
 * package-private injected constructor. The static create wraps the providers in a factory, and
 * newInstance lets callers build the ViewModel directly from ready dependencies.
 */
package com.bellevel.powerapp.ui.main.settings.preferences;

import com.bellevel.powerapp.core.preferences.BellevelUserPreferences;
import com.bellevel.powerapp.core.service.UserService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserSettingsViewModel_Factory implements Factory<UserSettingsViewModel> {
  private final Provider<UserService> userServiceProvider;

  private final Provider<BellevelUserPreferences> userPreferencesProvider;

  public UserSettingsViewModel_Factory(Provider<UserService> userServiceProvider,
      Provider<BellevelUserPreferences> userPreferencesProvider) {
    this.userServiceProvider = userServiceProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public UserSettingsViewModel get() {
    // Resolves both providers on each call, so each call builds a new ViewModel.
    return newInstance(userServiceProvider.get(), userPreferencesProvider.get());
  }

  public static UserSettingsViewModel_Factory create(
      Provider<UserService> userServiceProvider,
      Provider<BellevelUserPreferences> userPreferencesProvider) {
    return new UserSettingsViewModel_Factory(userServiceProvider, userPreferencesProvider);
  }

  public static UserSettingsViewModel newInstance(UserService userService,
      BellevelUserPreferences userPreferences) {
    return new UserSettingsViewModel(userService, userPreferences);
  }
}
