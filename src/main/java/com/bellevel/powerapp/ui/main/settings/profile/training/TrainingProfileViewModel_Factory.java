/*
 * Creates TrainingProfileViewModel instances for Dagger from a UserService and an
 * ApplicationPreferences. The factory keeps one provider per dependency. On each get it asks both
 * providers for a value and passes the two values to the constructor in that order, so every call
 * returns a new view model. The static newInstance lets callers that already hold both
 * dependencies skip the providers.
 */
package com.bellevel.powerapp.ui.main.settings.profile.training;

import com.bellevel.powerapp.core.service.UserService;
import com.bellevel.powerapp.engine.repository.ApplicationPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrainingProfileViewModel_Factory implements Factory<TrainingProfileViewModel> {
  private final Provider<UserService> userServiceProvider;

  private final Provider<ApplicationPreferences> applicationPreferencesProvider;

  public TrainingProfileViewModel_Factory(Provider<UserService> userServiceProvider,
      Provider<ApplicationPreferences> applicationPreferencesProvider) {
    this.userServiceProvider = userServiceProvider;
    this.applicationPreferencesProvider = applicationPreferencesProvider;
  }

  @Override
  public TrainingProfileViewModel get() {
    // Java evaluates arguments left to right, so the user service provider is called before the
    // preferences provider.
    return newInstance(userServiceProvider.get(), applicationPreferencesProvider.get());
  }

  public static TrainingProfileViewModel_Factory create(
      Provider<UserService> userServiceProvider,
      Provider<ApplicationPreferences> applicationPreferencesProvider) {
    return new TrainingProfileViewModel_Factory(userServiceProvider, applicationPreferencesProvider);
  }

  public static TrainingProfileViewModel newInstance(UserService userService,
      ApplicationPreferences applicationPreferences) {
    return new TrainingProfileViewModel(userService, applicationPreferences);
  }
}
