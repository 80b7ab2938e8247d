/*
 * Builds IntegrationAuthUseCaseImpl for Dagger from four providers, covering integration service,
 * activity results, activities and user preferences. The constructor only stores the providers.
 * Each get() call resolves all four and hands the values to newInstance, which invokes the use
 * case's constructor. create is the static entry used when the graph is wired.
 */
package com.bellevel.powerapp.ui.onboarding.integrations;

import com.bellevel.powerapp.core.activities.api.ActivitiesApi;
import com.bellevel.powerapp.core.preferences.BellevelUserPreferences;
import com.bellevel.powerapp.engine.service.integrations.IntegrationService;
import com.bellevel.powerapp.ui.utils.ActivityResultApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IntegrationAuthUseCaseImpl_Factory implements Factory<IntegrationAuthUseCaseImpl> {
  private final Provider<IntegrationService> integrationServiceProvider;

  private final Provider<ActivityResultApi> activityResultApiProvider;

  private final Provider<ActivitiesApi> activitiesApiProvider;

  private final Provider<BellevelUserPreferences> bellevelUserPreferencesProvider;

  public IntegrationAuthUseCaseImpl_Factory(
      Provider<IntegrationService> integrationServiceProvider,
      Provider<ActivityResultApi> activityResultApiProvider,
      Provider<ActivitiesApi> activitiesApiProvider,
      Provider<BellevelUserPreferences> bellevelUserPreferencesProvider) {
    this.integrationServiceProvider = integrationServiceProvider;
    this.activityResultApiProvider = activityResultApiProvider;
    this.activitiesApiProvider = activitiesApiProvider;
    this.bellevelUserPreferencesProvider = bellevelUserPreferencesProvider;
  }

  @Override
  public IntegrationAuthUseCaseImpl get() {
    // Providers are queried on every call, left to right. Whether two use cases share a service
    // therefore depends on each binding's scope, not on this factory. An exception from any
    // provider stops construction.
    return newInstance(integrationServiceProvider.get(), activityResultApiProvider.get(), activitiesApiProvider.get(), bellevelUserPreferencesProvider.get());
  }

  public static IntegrationAuthUseCaseImpl_Factory create(
      Provider<IntegrationService> integrationServiceProvider,
      Provider<ActivityResultApi> activityResultApiProvider,
      Provider<ActivitiesApi> activitiesApiProvider,
      Provider<BellevelUserPreferences> bellevelUserPreferencesProvider) {
    return new IntegrationAuthUseCaseImpl_Factory(integrationServiceProvider, activityResultApiProvider, activitiesApiProvider, bellevelUserPreferencesProvider);
  }

  /**
   * Takes dependencies that are already resolved, with no providers involved. The argument order
   * must match the IntegrationAuthUseCaseImpl constructor.
   */
  public static IntegrationAuthUseCaseImpl newInstance(IntegrationService integrationService,
      ActivityResultApi activityResultApi, ActivitiesApi activitiesApi,
      BellevelUserPreferences bellevelUserPreferences) {
    return new IntegrationAuthUseCaseImpl(integrationService, activityResultApi, activitiesApi, bellevelUserPreferences);
  }
}
