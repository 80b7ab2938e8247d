/*
 * Builds IntegrationsViewModel for Dagger from six providers. They cover an Android Context,
 * integration data, integration authorization, user data, application preferences and analytics.
 * The constructor stores the providers untouched. get() resolves them all and passes the values to
 * newInstance, which calls the view model's constructor with the arguments in the same order.
 * create offers the same construction as a static call.
 */
package com.bellevel.powerapp.ui.onboarding.integrations;

import android.content.Context;

import com.bellevel.powerapp.core.analytics.AnalyticDelegate;
import com.bellevel.powerapp.core.service.UserService;
import com.bellevel.powerapp.engine.repository.ApplicationPreferences;
import com.bellevel.powerapp.engine.service.integrations.IntegrationDataService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IntegrationsViewModel_Factory implements Factory<IntegrationsViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<IntegrationDataService> integrationDataServiceProvider;

  /**
   * Typed by the IntegrationAuthUseCase interface, so the graph's binding for that interface
   * decides which implementation arrives. IntegrationAuthUseCaseImpl_Factory is one way such an
   * instance can be built.
   */
  private final Provider<IntegrationAuthUseCase> integrationAuthUseCaseProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<ApplicationPreferences> applicationPreferencesProvider;

  private final Provider<AnalyticDelegate> analyticsDelegateProvider;

  public IntegrationsViewModel_Factory(Provider<Context> contextProvider,
      Provider<IntegrationDataService> integrationDataServiceProvider,
      Provider<IntegrationAuthUseCase> integrationAuthUseCaseProvider,
      Provider<UserService> userServiceProvider,
      Provider<ApplicationPreferences> applicationPreferencesProvider,
      Provider<AnalyticDelegate> analyticsDelegateProvider) {
    this.contextProvider = contextProvider;
    this.integrationDataServiceProvider = integrationDataServiceProvider;
    this.integrationAuthUseCaseProvider = integrationAuthUseCaseProvider;
    this.userServiceProvider = userServiceProvider;
    this.applicationPreferencesProvider = applicationPreferencesProvider;
    this.analyticsDelegateProvider = analyticsDelegateProvider;
  }

  @Override
  public IntegrationsViewModel get() {
    // Each call resolves all six providers afresh, in parameter order. An exception thrown by any
    // provider propagates and no view model is built. Repeated calls give separate view models,
    // though they may share dependencies if those bindings are scoped.
    return newInstance(contextProvider.get(), integrationDataServiceProvider.get(), integrationAuthUseCaseProvider.get(), userServiceProvider.get(), applicationPreferencesProvider.get(), analyticsDelegateProvider.get());
  }

  public static IntegrationsViewModel_Factory create(Provider<Context> contextProvider,
      Provider<IntegrationDataService> integrationDataServiceProvider,
      Provider<IntegrationAuthUseCase> integrationAuthUseCaseProvider,
      Provider<UserService> userServiceProvider,
      Provider<ApplicationPreferences> applicationPreferencesProvider,
      Provider<AnalyticDelegate> analyticsDelegateProvider) {
    return new IntegrationsViewModel_Factory(contextProvider, integrationDataServiceProvider, integrationAuthUseCaseProvider, userServiceProvider, applicationPreferencesProvider, analyticsDelegateProvider);
  }

  /**
   * Direct construction path without providers, for callers that already hold every dependency.
   * Parameters map one-to-one, in order, onto the IntegrationsViewModel constructor, so reordering
   * either side must be mirrored in the other.
   */
  public static IntegrationsViewModel newInstance(Context context,
      IntegrationDataService integrationDataService,
      IntegrationAuthUseCase integrationAuthUseCase, UserService userService,
      ApplicationPreferences applicationPreferences, AnalyticDelegate analyticsDelegate) {
    return new IntegrationsViewModel(context, integrationDataService, integrationAuthUseCase, userService, applicationPreferences, analyticsDelegate);
  }
}
