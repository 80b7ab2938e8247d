/*
 * Fills ProfileActivity's integration service and user preferences from two providers held since
 * construction. injectMembers fetches a value from each provider and assigns it; the static
 * setters do the same assignment for callers that already hold the values.
 */
package com.bellevel.powerapp.ui.main.settings.profile;

import com.bellevel.powerapp.core.preferences.BellevelUserPreferences;
import com.bellevel.powerapp.engine.service.integrations.IntegrationService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills ProfileActivity's injected fields.
 */
public final class ProfileActivity_MembersInjector implements MembersInjector<ProfileActivity> {
  /**
   * Asked for a value on every injectMembers call, not once at construction.
   */
  private final Provider<IntegrationService> integrationServiceProvider;

  private final Provider<BellevelUserPreferences> userPreferencesProvider;

  /**
   * Only stores the providers; nothing is fetched until injection.
   */
  public ProfileActivity_MembersInjector(Provider<IntegrationService> integrationServiceProvider,
      Provider<BellevelUserPreferences> userPreferencesProvider) {
    this.integrationServiceProvider = integrationServiceProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  public static MembersInjector<ProfileActivity> create(Provider<IntegrationService> integrationServiceProvider,
      Provider<BellevelUserPreferences> userPreferencesProvider) {
    return new ProfileActivity_MembersInjector(integrationServiceProvider, userPreferencesProvider);
  }

  @Override
  public void injectMembers(ProfileActivity instance) {
    // Each injection asks the providers again; whether that yields a new object depends on how the
    // binding is scoped.
    injectIntegrationService(instance, integrationServiceProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
  }

  public static void injectIntegrationService(ProfileActivity instance, IntegrationService integrationService) {
    // A plain field write, so the activity's field cannot be private and must be visible from this
    // package.
    instance.integrationService = integrationService;
  }

  public static void injectUserPreferences(ProfileActivity instance, BellevelUserPreferences userPreferences) {
    // Same rule: the preferences field must be reachable from this package.
    instance.userPreferences = userPreferences;
  }
}
