/*
 * Writes the dependencies of a DeviceFirmwareUpdateActivity into an instance that already exists.
 * The six providers are captured at construction, and injectMembers resolves each one once per
 * call and assigns it. The four base fields go through BaseActivity's static setters, and the
 * subclass's fields use the static setters below. Each static setter writes a single field, so
 * other code can set one dependency without building this injector.
 */
package com.bellevel.powerapp.ui.main.firmware;

import com.bellevel.powerapp.core.activities.api.ActivitiesApi;
import com.bellevel.powerapp.core.analytics.AnalyticDelegate;
import com.bellevel.powerapp.core.preferences.BellevelUserPreferences;
import com.bellevel.powerapp.engine.repository.ApplicationPreferences;
import com.bellevel.powerapp.ui.base.BaseActivity_MembersInjector;
import com.bellevel.powerapp.ui.utils.ActivityResultApi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills every injected field of a DeviceFirmwareUpdateActivity: four declared by BaseActivity
 * and two declared here (its own analytics field hides BaseActivity's).
 */
public final class DeviceFirmwareUpdateActivity_MembersInjector implements MembersInjector<DeviceFirmwareUpdateActivity> {
  private final Provider<ActivitiesApi> activitiesApiProvider;

  private final Provider<ActivityResultApi> activityResultApiProvider;

  private final Provider<ApplicationPreferences> applicationPreferencesProvider;

  private final Provider<AnalyticDelegate> analyticsProvider;

  /**
   * Feeds the subclass's own analytics field, while analyticsProvider above feeds the BaseActivity
   * field of the same type.
   */
  private final Provider<AnalyticDelegate> analyticsProvider2;

  private final Provider<BellevelUserPreferences> userPreferencesProvider;

  /**
   * Both AnalyticDelegate parameters share a type, so the compiler cannot catch them being
   * swapped; their position alone decides which field each value reaches.
   */
  public DeviceFirmwareUpdateActivity_MembersInjector(
      Provider<ActivitiesApi> activitiesApiProvider,
      Provider<ActivityResultApi> activityResultApiProvider,
      Provider<ApplicationPreferences> applicationPreferencesProvider,
      Provider<AnalyticDelegate> analyticsProvider,
      Provider<AnalyticDelegate> analyticsProvider2,
      Provider<BellevelUserPreferences> userPreferencesProvider) {
    this.activitiesApiProvider = activitiesApiProvider;
    this.activityResultApiProvider = activityResultApiProvider;
    this.applicationPreferencesProvider = applicationPreferencesProvider;
    this.analyticsProvider = analyticsProvider;
    this.analyticsProvider2 = analyticsProvider2;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  public static MembersInjector<DeviceFirmwareUpdateActivity> create(
      Provider<ActivitiesApi> activitiesApiProvider,
      Provider<ActivityResultApi> activityResultApiProvider,
      Provider<ApplicationPreferences> applicationPreferencesProvider,
      Provider<AnalyticDelegate> analyticsProvider,
      Provider<AnalyticDelegate> analyticsProvider2,
      Provider<BellevelUserPreferences> userPreferencesProvider) {
    return new DeviceFirmwareUpdateActivity_MembersInjector(activitiesApiProvider, activityResultApiProvider, applicationPreferencesProvider, analyticsProvider, analyticsProvider2, userPreferencesProvider);
  }

  @Override
  public void injectMembers(DeviceFirmwareUpdateActivity instance) {
    // Base-class fields are set first through BaseActivity's injector, then this class's own
    // fields.
    BaseActivity_MembersInjector.injectActivitiesApi(instance, activitiesApiProvider.get());
    BaseActivity_MembersInjector.injectActivityResultApi(instance, activityResultApiProvider.get());
    BaseActivity_MembersInjector.injectApplicationPreferences(instance, applicationPreferencesProvider.get());
    BaseActivity_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    // This is a separate get() from the one above, so the two analytics fields may hold different
    // objects unless the binding is scoped.
    injectAnalytics(instance, analyticsProvider2.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
  }

  /**
   * Assigns the field directly, so the activity's field must stay visible to this package; making
   * it private would stop this from compiling.
   */
  public static void injectAnalytics(DeviceFirmwareUpdateActivity instance, AnalyticDelegate analytics) {
    instance.analytics = analytics;
  }

  /**
   * The same direct write as injectAnalytics; calling it again simply replaces the earlier value.
   */
  public static void injectUserPreferences(DeviceFirmwareUpdateActivity instance, BellevelUserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }
}
