/*
 * Builds TrainingItemNotificationViewModel objects for Dagger from six Providers held in final
 * fields. create only stores the providers and resolves nothing. Each get call then asks every
 * provider for a value, in constructor order, and passes them to newInstance, which calls the view
 * model constructor. No view model is cached, so each get returns a new one, and whether the
 * dependencies are shared depends on how each provider is scoped.
 */
package com.bellevel.powerapp.ui.main.trainingitem.notification;

import android.content.Context;

import com.bellevel.powerapp.core.analytics.AnalyticDelegate;
import com.bellevel.powerapp.core.preferences.BellevelUserPreferences;
import com.bellevel.powerapp.core.service.UserService;
import com.bellevel.powerapp.engine.service.integrations.IntegrationService;
import com.bellevel.powerapp.ui.main.ride.training.TrainingActionsHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class TrainingItemNotificationViewModel_Factory implements Factory<TrainingItemNotificationViewModel> {
  // Providers are kept rather than resolved values so that dependency lookup waits until get runs.
  private final Provider<Context> contextProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<IntegrationService> integrationServiceProvider;

  private final Provider<TrainingActionsHandler> trainingActionsHandlerProvider;

  private final Provider<AnalyticDelegate> analyticsDelegateProvider;

  private final Provider<BellevelUserPreferences> userPreferencesProvider;

  public TrainingItemNotificationViewModel_Factory(Provider<Context> contextProvider,
      Provider<UserService> userServiceProvider,
      Provider<IntegrationService> integrationServiceProvider,
      Provider<TrainingActionsHandler> trainingActionsHandlerProvider,
      Provider<AnalyticDelegate> analyticsDelegateProvider,
      Provider<BellevelUserPreferences> userPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.userServiceProvider = userServiceProvider;
    this.integrationServiceProvider = integrationServiceProvider;
    this.trainingActionsHandlerProvider = trainingActionsHandlerProvider;
    this.analyticsDelegateProvider = analyticsDelegateProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public TrainingItemNotificationViewModel get() {
    // Every call resolves all six providers afresh, and the argument order must match
    // newInstance's parameter order.
    return newInstance(contextProvider.get(), userServiceProvider.get(), integrationServiceProvider.get(), trainingActionsHandlerProvider.get(), analyticsDelegateProvider.get(), userPreferencesProvider.get());
  }

  // Static entry point used in place of the constructor; it only wraps the providers.
  public static TrainingItemNotificationViewModel_Factory create(
      Provider<Context> contextProvider, Provider<UserService> userServiceProvider,
      Provider<IntegrationService> integrationServiceProvider,
      Provider<TrainingActionsHandler> trainingActionsHandlerProvider,
      Provider<AnalyticDelegate> analyticsDelegateProvider,
      Provider<BellevelUserPreferences> userPreferencesProvider) {
    return new TrainingItemNotificationViewModel_Factory(contextProvider, userServiceProvider, integrationServiceProvider, trainingActionsHandlerProvider, analyticsDelegateProvider, userPreferencesProvider);
  }

  // Static so a caller that already holds the dependencies can build the view model without any
  // Provider.
  public static TrainingItemNotificationViewModel newInstance(Context context,
      UserService userService, IntegrationService integrationService,
      TrainingActionsHandler trainingActionsHandler, AnalyticDelegate analyticsDelegate,
      BellevelUserPreferences userPreferences) {
    return new TrainingItemNotificationViewModel(context, userService, integrationService, trainingActionsHandler, analyticsDelegate, userPreferences);
  }
}
