/*
 * Creates TrainingFocusViewModel instances for Dagger from a UserService and an
 * ApplicationPreferences. It stores one provider per dependency. get asks both providers for a
 * value on every call and passes the values to the constructor, so each call returns a new view
 * model. The static newInstance builds one directly from instances the caller already holds.
 */
package com.bellevel.powerapp.ui.main.settings.profile.training.focus;

import com.bellevel.powerapp.core.service.UserService;
import com.bellevel.powerapp.engine.repository.ApplicationPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrainingFocusViewModel_Factory implements Factory<TrainingFocusViewModel> {
  private final Provider<UserService> userServiceProvider;

  private final Provider<ApplicationPreferences> applicationPreferencesProvider;

  public TrainingFocusViewModel_Factory(Provider<UserService> userServiceProvider,
      Provider<ApplicationPreferences> applicationPreferencesProvider) {
    this.userServiceProvider = userServiceProvider;
    this.applicationPreferencesProvider = applicationPreferencesProvider;
  }

  @Override
  public TrainingFocusViewModel get() {
    // Arguments are evaluated left to right, so the user service is fetched before the
    // preferences.
    return newInstance(userServiceProvider.get(), applicationPreferencesProvider.get());
  }

  public static TrainingFocusViewModel_Factory create(
      Provider<UserService> userServiceProvider,
      Provider<ApplicationPreferences> applicationPreferencesProvider) {
    return new TrainingFocusViewModel_Factory(userServiceProvider, applicationPreferencesProvider);
  }

  public static TrainingFocusViewModel newInstance(UserService userService,
      ApplicationPreferences applicationPreferences) {
    return new TrainingFocusViewModel(userService, applicationPreferences);
  }
}
