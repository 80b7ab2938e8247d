/*
 * Holds one provider per injected field and, in injectMembers(), pulls a value from each and
 * writes it into a SettingsActivity. The static inject methods do the writes, so other generated
 * code can set a single field without building this injector. create() and the constructor take
 * the providers in the same order.
 */
package com.bellevel.powerapp.ui.main.settings;

import com.bellevel.powerapp.core.activities.api.ActivitiesApi;
import com.bellevel.powerapp.core.analytics.AnalyticDelegate;
import com.bellevel.powerapp.core.preferences.BellevelUserPreferences;
import com.bellevel.powerapp.core.service.UserService;
import com.bellevel.powerapp.engine.repository.ApplicationPreferences;
import com.bellevel.powerapp.ui.base.BaseActivity_MembersInjector;
import com.bellevel.powerapp.ui.utils.ActivityResultApi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills SettingsActivity's injected fields: the four inherited from BaseActivity, then its own.
 */
public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  /**
   * Providers are kept rather than their values, so each injectMembers() call asks for values
   * again.
   */
  private final Provider<ActivitiesApi> activitiesApiProvider;

  private final Provider<ActivityResultApi> activityResultApiProvider;

  private final Provider<ApplicationPreferences> applicationPreferencesProvider;

  private final Provider<AnalyticDelegate> analyticsProvider;

  private final Provider<BellevelUserPreferences> userPreferencesProvider;

  private final Provider<UserService> userServiceProvider;

  public SettingsActivity_MembersInjector(Provider<ActivitiesApi> activitiesApiProvider,
      Provider<ActivityResultApi> activityResultApiProvider,
      Provider<ApplicationPreferences> applicationPreferencesProvider,
      Provider<AnalyticDelegate> analyticsProvider,
      Provider<BellevelUserPreferences> userPreferencesProvider,
      Provider<UserService> userServiceProvider) {
    this.activitiesApiProvider = activitiesApiProvider;
    this.activityResultApiProvider = activityResultApiProvider;
    this.applicationPreferencesProvider = applicationPreferencesProvider;
    this.analyticsProvider = analyticsProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.userServiceProvider = userServiceProvider;
  }

  public static MembersInjector<SettingsActivity> create(Provider<ActivitiesApi> activitiesApiProvider,
      Provider<ActivityResultApi> activityResultApiProvider,
      Provider<ApplicationPreferences> applicationPreferencesProvider,
      Provider<AnalyticDelegate> analyticsProvider,
      Provider<BellevelUserPreferences> userPreferencesProvider,
      Provider<UserService> userServiceProvider) {
    // Same as calling the constructor; the arguments pass through in its order.
    return new SettingsActivity_MembersInjector(activitiesApiProvider, activityResultApiProvider, applicationPreferencesProvider, analyticsProvider, userPreferencesProvider, userServiceProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    // Each of the six providers is called exactly once per injection, in this order; a provider
    // that throws leaves the later fields unset.
    BaseActivity_MembersInjector.injectActivitiesApi(instance, activitiesApiProvider.get());
    BaseActivity_MembersInjector.injectActivityResultApi(instance, activityResultApiProvider.get());
    BaseActivity_MembersInjector.injectApplicationPreferences(instance, applicationPreferencesProvider.get());
    BaseActivity_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectUserService(instance, userServiceProvider.get());
  }

  /**
   * Writes the field directly, so userPreferences cannot be private in SettingsActivity; whatever
   * value is passed is stored as is, null included.
   */
  public static void injectUserPreferences(SettingsActivity instance, BellevelUserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  /**
   * The same direct write for userService; a second call replaces the earlier value.
   */
  public static void injectUserService(SettingsActivity instance, UserService userService) {
    instance.userService = userService;
  }
}
