/*
 * Dagger factory for BluetoothInitializationServiceImpl, whose constructor takes an
 * ActivityResultApi, an ActivitiesApi and the ApplicationConfiguration. Each is held as a
 * provider; get resolves the three in that order and passes them to the static newInstance, which
 * constructs the service. The static create method builds the factory from the three providers.
 */
package com.bellevel.powerapp.engine.service;

import com.bellevel.powerapp.core.ApplicationConfiguration;
import com.bellevel.powerapp.core.activities.api.ActivitiesApi;
import com.bellevel.powerapp.ui.utils.ActivityResultApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BluetoothInitializationServiceImpl_Factory
    implements Factory<BluetoothInitializationServiceImpl> {
  private final Provider<ActivityResultApi> activityResultApiProvider;

  private final Provider<ActivitiesApi> activitiesApiProvider;

  private final Provider<ApplicationConfiguration> applicationConfigurationProvider;

  public BluetoothInitializationServiceImpl_Factory(
      Provider<ActivityResultApi> activityResultApiProvider,
      Provider<ActivitiesApi> activitiesApiProvider,
      Provider<ApplicationConfiguration> applicationConfigurationProvider) {
    this.activityResultApiProvider = activityResultApiProvider;
    this.activitiesApiProvider = activitiesApiProvider;
    this.applicationConfigurationProvider = applicationConfigurationProvider;
  }

  @Override
  public BluetoothInitializationServiceImpl get() {
    // Providers are resolved on each call, so each result is a new service built from whatever the
    // providers return at that moment.
    return newInstance(activityResultApiProvider.get(), activitiesApiProvider.get(), applicationConfigurationProvider.get());
  }

  public static BluetoothInitializationServiceImpl_Factory create(
      Provider<ActivityResultApi> activityResultApiProvider,
      Provider<ActivitiesApi> activitiesApiProvider,
      Provider<ApplicationConfiguration> applicationConfigurationProvider) {
    return new BluetoothInitializationServiceImpl_Factory(activityResultApiProvider, activitiesApiProvider, applicationConfigurationProvider);
  }

  public static BluetoothInitializationServiceImpl newInstance(ActivityResultApi activityResultApi,
      ActivitiesApi activitiesApi,
      ApplicationConfiguration applicationConfiguration) {
    // The three parameters have distinct types, so passing them in a swapped order would fail to
    // compile rather than mis-wire the service.
    return new BluetoothInitializationServiceImpl(activityResultApi, activitiesApi, applicationConfiguration);
  }
}
