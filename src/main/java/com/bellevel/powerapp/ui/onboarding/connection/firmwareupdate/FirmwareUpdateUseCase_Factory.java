/*
 * Dagger factory that builds FirmwareUpdateUseCase from user preferences, the monitor service and
 * the activities API. create only stores the three providers; get resolves them in that order and
 * passes the results to newInstance, which calls the constructor in the same order.
 */
package com.bellevel.powerapp.ui.onboarding.connection.firmwareupdate;

import com.bellevel.powerapp.core.activities.api.ActivitiesApi;
import com.bellevel.powerapp.core.preferences.BellevelUserPreferences;
import com.bellevel.powerapp.core.service.MonitorService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FirmwareUpdateUseCase_Factory implements Factory<FirmwareUpdateUseCase> {
  /**
   * All three providers are held instead of values, which defers resolution to each get call.
   */
  private final Provider<BellevelUserPreferences> userPreferencesProvider;

  private final Provider<MonitorService> monitorServiceProvider;

  private final Provider<ActivitiesApi> activitiesApiProvider;

  public FirmwareUpdateUseCase_Factory(Provider<BellevelUserPreferences> userPreferencesProvider,
      Provider<MonitorService> monitorServiceProvider,
      Provider<ActivitiesApi> activitiesApiProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
    this.monitorServiceProvider = monitorServiceProvider;
    this.activitiesApiProvider = activitiesApiProvider;
  }

  @Override
  public FirmwareUpdateUseCase get() {
    // Resolution order is preferences, then monitor service, then activities API; if one provider
    // throws, the later ones are not called and no use case is built.
    return newInstance(userPreferencesProvider.get(), monitorServiceProvider.get(), activitiesApiProvider.get());
  }

  public static FirmwareUpdateUseCase_Factory create(
      Provider<BellevelUserPreferences> userPreferencesProvider,
      Provider<MonitorService> monitorServiceProvider,
      Provider<ActivitiesApi> activitiesApiProvider) {
    return new FirmwareUpdateUseCase_Factory(userPreferencesProvider, monitorServiceProvider, activitiesApiProvider);
  }

  public static FirmwareUpdateUseCase newInstance(BellevelUserPreferences userPreferences,
      MonitorService monitorService, ActivitiesApi activitiesApi) {
    return new FirmwareUpdateUseCase(userPreferences, monitorService, activitiesApi);
  }
}
