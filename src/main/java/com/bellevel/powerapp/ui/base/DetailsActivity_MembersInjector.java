/*
 * Fills the injected fields of a DetailsActivity from seven providers: four for fields declared on
 * BaseActivity and three for the activity's own training handler, shortcut handler and user
 * service. A caller builds an instance through create or the constructor, then calls injectMembers
 * once per activity. Each call asks every provider for a value, so whether the activity gets a
 * shared or a fresh object depends on how that provider is scoped. The static inject methods let a
 * single field be set without building an injector.
 */
package com.bellevel.powerapp.ui.base;

import com.bellevel.powerapp.core.activities.api.ActivitiesApi;
import com.bellevel.powerapp.core.analytics.AnalyticDelegate;
import com.bellevel.powerapp.core.service.UserService;
import com.bellevel.powerapp.engine.repository.ApplicationPreferences;
import com.bellevel.powerapp.ui.main.ride.training.TrainingActionsHandler;
import com.bellevel.powerapp.ui.shortcut.ShortcutHandler;
import com.bellevel.powerapp.ui.utils.ActivityResultApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetailsActivity_MembersInjector implements MembersInjector<DetailsActivity> {
  /**
   * Providers are held rather than values, so nothing is resolved until injectMembers runs.
   */
  private final Provider<ActivitiesApi> activitiesApiProvider;

  private final Provider<ActivityResultApi> activityResultApiProvider;

  private final Provider<ApplicationPreferences> applicationPreferencesProvider;

  private final Provider<AnalyticDelegate> analyticsProvider;

  private final Provider<TrainingActionsHandler> trainingActionsHandlerProvider;

  private final Provider<ShortcutHandler> shortcutHandlerProvider;

  private final Provider<UserService> userServiceProvider;

  /**
   * Only stores the providers; none of them is called here.
   */
  public DetailsActivity_MembersInjector(
      Provider<ActivitiesApi> activitiesApiProvider,
      Provider<ActivityResultApi> activityResultApiProvider,
      Provider<ApplicationPreferences> applicationPreferencesProvider,
      Provider<AnalyticDelegate> analyticsProvider,
      Provider<TrainingActionsHandler> trainingActionsHandlerProvider,
      Provider<ShortcutHandler> shortcutHandlerProvider,
      Provider<UserService> userServiceProvider) {
    this.activitiesApiProvider = activitiesApiProvider;
    this.activityResultApiProvider = activityResultApiProvider;
    this.applicationPreferencesProvider = applicationPreferencesProvider;
    this.analyticsProvider = analyticsProvider;
    this.trainingActionsHandlerProvider = trainingActionsHandlerProvider;
    this.shortcutHandlerProvider = shortcutHandlerProvider;
    this.userServiceProvider = userServiceProvider;
  }

  /**
   * Same as the constructor, taking the providers in the same order.
   */
  public static MembersInjector<DetailsActivity> create(
      Provider<ActivitiesApi> activitiesApiProvider,
      Provider<ActivityResultApi> activityResultApiProvider,
      Provider<ApplicationPreferences> applicationPreferencesProvider,
      Provider<AnalyticDelegate> analyticsProvider,
      Provider<TrainingActionsHandler> trainingActionsHandlerProvider,
      Provider<ShortcutHandler> shortcutHandlerProvider,
      Provider<UserService> userServiceProvider) {
    return new DetailsActivity_MembersInjector(activitiesApiProvider, activityResultApiProvider, applicationPreferencesProvider, analyticsProvider, trainingActionsHandlerProvider, shortcutHandlerProvider, userServiceProvider);
  }

  @Override
  public void injectMembers(DetailsActivity instance) {
    // Base-class fields are set first, through BaseActivity's own injector, and the activity's
    // fields after them. Each get() runs at this point, so a provider that throws stops injection
    // partway and leaves the later fields null.
    BaseActivity_MembersInjector.injectActivitiesApi(instance, activitiesApiProvider.get());
    BaseActivity_MembersInjector.injectActivityResultApi(instance, activityResultApiProvider.get());
    BaseActivity_MembersInjector.injectApplicationPreferences(instance, applicationPreferencesProvider.get());
    BaseActivity_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    injectTrainingActionsHandler(instance, trainingActionsHandlerProvider.get());
    injectShortcutHandler(instance, shortcutHandlerProvider.get());
    injectUserService(instance, userServiceProvider.get());
  }

  /**
   * Writes the package-private field directly, which is why trainingActionsHandler in
   * DetailsActivity is not private; a null argument is stored as it is.
   */
  public static void injectTrainingActionsHandler(DetailsActivity instance,
      TrainingActionsHandler trainingActionsHandler) {
    instance.trainingActionsHandler = trainingActionsHandler;
  }

  /**
   * Direct assignment to the package-private shortcutHandler field, the same as the other static
   * injectors.
   */
  public static void injectShortcutHandler(DetailsActivity instance,
      ShortcutHandler shortcutHandler) {
    instance.shortcutHandler = shortcutHandler;
  }

  /**
   * Direct assignment to the package-private userService field; DetailsActivity reads it in
   * onStart to check whether the user is authenticated.
   */
  public static void injectUserService(DetailsActivity instance, UserService userService) {
    instance.userService = userService;
  }
}
