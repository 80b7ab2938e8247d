/*
 * Dagger factory for AppIdentityManagerImpl, which needs four dependencies: a Context, the user
 * preferences, the IntegrationService and the AnalyticDelegate. The constructor stores one
 * provider per dependency; get resolves all four in that order and passes them to newInstance,
 * which calls the AppIdentityManagerImpl constructor. create builds the factory from providers,
 * and newInstance lets callers construct the manager from objects they already hold.
 */
package com.bellevel.powerapp.engine.service;

import android.content.Context;

import com.bellevel.powerapp.core.analytics.AnalyticDelegate;
import com.bellevel.powerapp.core.preferences.BellevelUserPreferences;
import com.bellevel.powerapp.engine.service.integrations.IntegrationService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppIdentityManagerImpl_Factory implements Factory<AppIdentityManagerImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<BellevelUserPreferences> applicationPreferencesProvider;

  private final Provider<IntegrationService> integrationServiceProvider;

  private final Provider<AnalyticDelegate> analyticsProvider;

  public AppIdentityManagerImpl_Factory(Provider<Context> contextProvider,
      Provider<BellevelUserPreferences> applicationPreferencesProvider,
      Provider<IntegrationService> integrationServiceProvider,
      Provider<AnalyticDelegate> analyticsProvider) {
    this.contextProvider = contextProvider;
    this.applicationPreferencesProvider = applicationPreferencesProvider;
    this.integrationServiceProvider = integrationServiceProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AppIdentityManagerImpl get() {
    // Nothing is cached here; each call yields a new manager built from freshly resolved
    // dependencies.
    return newInstance(contextProvider.get(), applicationPreferencesProvider.get(), integrationServiceProvider.get(), analyticsProvider.get());
  }

  public static AppIdentityManagerImpl_Factory create(Provider<Context> contextProvider,
      Provider<BellevelUserPreferences> applicationPreferencesProvider,
      Provider<IntegrationService> integrationServiceProvider,
      Provider<AnalyticDelegate> analyticsProvider) {
    return new AppIdentityManagerImpl_Factory(contextProvider, applicationPreferencesProvider, integrationServiceProvider, analyticsProvider);
  }

  public static AppIdentityManagerImpl newInstance(Context context,
      BellevelUserPreferences applicationPreferences, IntegrationService integrationService,
      AnalyticDelegate analytics) {
    // Arguments go positionally in the constructor's order: context, preferences, integration
    // service, analytics.
    return new AppIdentityManagerImpl(context, applicationPreferences, integrationService, analytics);
  }
}
