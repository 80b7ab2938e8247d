/*
 * Builds SessionManager objects that combine values supplied at call time with injected
 * dependencies. The Ride and MonitorSessionManager arrive as arguments to get. Six providers
 * supply the user preferences, application configuration, app version finder, settings
 * preferences, analytic delegate and coach workout engine. SessionManagerFactory_Impl is the
 * caller that forwards into get, so it is not used as a plain no-argument Factory.
 */
package com.bellevel.powerapp.core.communication.manager.training;

import com.bellevel.powerapp.common.utils.AppVersionFinder;
import com.bellevel.powerapp.communication.manager.MonitorSessionManager;
import com.bellevel.powerapp.core.ApplicationConfiguration;
import com.bellevel.powerapp.core.analytics.AnalyticDelegate;
import com.bellevel.powerapp.core.coach.CoachWorkoutEngine;
import com.bellevel.powerapp.core.model.Ride;
import com.bellevel.powerapp.core.preferences.BellevelSettingsPreferences;
import com.bellevel.powerapp.core.preferences.BellevelUserPreferences;

import javax.inject.Provider;

public final class SessionManager_Factory {
  private final Provider<BellevelUserPreferences> userPreferencesProvider;

  private final Provider<ApplicationConfiguration> applicationConfigurationProvider;

  private final Provider<AppVersionFinder> appVersionFinderProvider;

  private final Provider<BellevelSettingsPreferences> settingsPreferencesProvider;

  private final Provider<AnalyticDelegate> analyticDelegateProvider;

  private final Provider<CoachWorkoutEngine> coachWorkoutEngineProvider;

  public SessionManager_Factory(Provider<BellevelUserPreferences> userPreferencesProvider,
      Provider<ApplicationConfiguration> applicationConfigurationProvider,
      Provider<AppVersionFinder> appVersionFinderProvider,
      Provider<BellevelSettingsPreferences> settingsPreferencesProvider,
      Provider<AnalyticDelegate> analyticDelegateProvider,
      Provider<CoachWorkoutEngine> coachWorkoutEngineProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
    this.applicationConfigurationProvider = applicationConfigurationProvider;
    this.appVersionFinderProvider = appVersionFinderProvider;
    this.settingsPreferencesProvider = settingsPreferencesProvider;
    this.analyticDelegateProvider = analyticDelegateProvider;
    this.coachWorkoutEngineProvider = coachWorkoutEngineProvider;
  }

  /**
   * The ride and sessionManager come from the caller, while the other six values are requested
   * from their providers on every call. All eight are passed on in constructor order.
   */
  public SessionManager get(Ride ride, MonitorSessionManager sessionManager) {
    return newInstance(ride, sessionManager, userPreferencesProvider.get(), applicationConfigurationProvider.get(), appVersionFinderProvider.get(), settingsPreferencesProvider.get(), analyticDelegateProvider.get(), coachWorkoutEngineProvider.get());
  }

  public static SessionManager_Factory create(
      Provider<BellevelUserPreferences> userPreferencesProvider,
      Provider<ApplicationConfiguration> applicationConfigurationProvider,
      Provider<AppVersionFinder> appVersionFinderProvider,
      Provider<BellevelSettingsPreferences> settingsPreferencesProvider,
      Provider<AnalyticDelegate> analyticDelegateProvider,
      Provider<CoachWorkoutEngine> coachWorkoutEngineProvider) {
    return new SessionManager_Factory(userPreferencesProvider, applicationConfigurationProvider, appVersionFinderProvider, settingsPreferencesProvider, analyticDelegateProvider, coachWorkoutEngineProvider);
  }

  /**
   * The argument order mirrors the SessionManager constructor: the two call-time values come
   * first, followed by the six injected ones.
   */
  public static SessionManager newInstance(Ride ride, MonitorSessionManager sessionManager,
      BellevelUserPreferences userPreferences,
      ApplicationConfiguration applicationConfiguration, AppVersionFinder appVersionFinder,
      BellevelSettingsPreferences settingsPreferences, AnalyticDelegate analyticDelegate,
      CoachWorkoutEngine coachWorkoutEngine) {
    return new SessionManager(ride, sessionManager, userPreferences, applicationConfiguration, appVersionFinder, settingsPreferences, analyticDelegate, coachWorkoutEngine);
  }
}
