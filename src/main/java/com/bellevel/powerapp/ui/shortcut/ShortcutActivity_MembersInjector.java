/*
 * Sets the @Inject fields of a ShortcutActivity from six providers. The four fields owned by
 * BaseActivity are set through BaseActivity_MembersInjector, and ShortcutActivity's own two
 * through the static inject methods here. Every injectMembers call takes a fresh value from each
 * provider.
 */
package com.bellevel.powerapp.ui.shortcut;

import com.bellevel.powerapp.core.activities.api.ActivitiesApi;
import com.bellevel.powerapp.core.analytics.AnalyticDelegate;
import com.bellevel.powerapp.engine.repository.ApplicationPreferences;
import com.bellevel.powerapp.ui.base.BaseActivity_MembersInjector;
import com.bellevel.powerapp.ui.main.ride.training.TrainingActionsHandler;
import com.bellevel.powerapp.ui.utils.ActivityResultApi;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ShortcutActivity_MembersInjector implements MembersInjector<ShortcutActivity> {
  // Providers are kept instead of values, so each injection asks the binding again and gets
  // whatever instance its scope dictates.
  private final Provider<ActivitiesApi> activitiesApiProvider;

  private final Provider<ActivityResultApi> activityResultApiProvider;

  private final Provider<ApplicationPreferences> applicationPreferencesProvider;

  private final Provider<AnalyticDelegate> analyticsProvider;

  private final Provider<TrainingActionsHandler> trainingActionsHandlerProvider;

  private final Provider<ShortcutHandler> shortcutHandlerProvider;

  public ShortcutActivity_MembersInjector(Provider<ActivitiesApi> activitiesApiProvider,
      Provider<ActivityResultApi> activityResultApiProvider,
      Provider<ApplicationPreferences> applicationPreferencesProvider,
      Provider<AnalyticDelegate> analyticsProvider,
      Provider<TrainingActionsHandler> trainingActionsHandlerProvider,
      Provider<ShortcutHandler> shortcutHandlerProvider) {
    this.activitiesApiProvider = activitiesApiProvider;
    this.activityResultApiProvider = activityResultApiProvider;
    this.applicationPreferencesProvider = applicationPreferencesProvider;
    this.analyticsProvider = analyticsProvider;
    this.trainingActionsHandlerProvider = trainingActionsHandlerProvider;
    this.shortcutHandlerProvider = shortcutHandlerProvider;
  }

  // Returns the interface type. The provider order must match the constructor's parameter order.
  public static MembersInjector<ShortcutActivity> create(
      Provider<ActivitiesApi> activitiesApiProvider,
      Provider<ActivityResultApi> activityResultApiProvider,
      Provider<ApplicationPreferences> applicationPreferencesProvider,
      Provider<AnalyticDelegate> analyticsProvider,
      Provider<TrainingActionsHandler> trainingActionsHandlerProvider,
      Provider<ShortcutHandler> shortcutHandlerProvider) {
    return new ShortcutActivity_MembersInjector(activitiesApiProvider, activityResultApiProvider, applicationPreferencesProvider, analyticsProvider, trainingActionsHandlerProvider, shortcutHandlerProvider);
  }

  @Override
  public void injectMembers(ShortcutActivity instance) {
    // Base class fields are filled first, then the subclass's own, following the class hierarchy.
    BaseActivity_MembersInjector.injectActivitiesApi(instance, activitiesApiProvider.get());
    BaseActivity_MembersInjector.injectActivityResultApi(instance, activityResultApiProvider.get());
    BaseActivity_MembersInjector.injectApplicationPreferences(instance, applicationPreferencesProvider.get());
    BaseActivity_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    injectTrainingActionsHandler(instance, trainingActionsHandlerProvider.get());
    injectShortcutHandler(instance, shortcutHandlerProvider.get());
  }

  // Assigns the package-private field directly, which only works because this class shares
  // ShortcutActivity's package.
  public static void injectTrainingActionsHandler(ShortcutActivity instance,
      TrainingActionsHandler trainingActionsHandler) {
    instance.trainingActionsHandler = trainingActionsHandler;
  }

  public static void injectShortcutHandler(ShortcutActivity instance,
      ShortcutHandler shortcutHandler) {
    instance.shortcutHandler = shortcutHandler;
  }
}
