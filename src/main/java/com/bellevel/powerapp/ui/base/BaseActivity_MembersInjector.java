/*
 * Sets the four injected fields of a BaseActivity from providers captured at construction:
 * ActivitiesApi, ActivityResultApi, ApplicationPreferences and AnalyticDelegate. injectMembers
 * pulls one value from each provider and writes it through a matching static setter. The setters
 * can also be called directly, one field at a time.
 */
package com.bellevel.powerapp.ui.base;

import com.bellevel.powerapp.core.activities.api.ActivitiesApi;
import com.bellevel.powerapp.core.analytics.AnalyticDelegate;
import com.bellevel.powerapp.engine.repository.ApplicationPreferences;
import com.bellevel.powerapp.ui.utils.ActivityResultApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<ActivitiesApi> activitiesApiProvider;

  private final Provider<ActivityResultApi> activityResultApiProvider;

  private final Provider<ApplicationPreferences> applicationPreferencesProvider;

  private final Provider<AnalyticDelegate> analyticsProvider;

  public BaseActivity_MembersInjector(Provider<ActivitiesApi> activitiesApiProvider,
      Provider<ActivityResultApi> activityResultApiProvider,
      Provider<ApplicationPreferences> applicationPreferencesProvider,
      Provider<AnalyticDelegate> analyticsProvider) {
    this.activitiesApiProvider = activitiesApiProvider;
    this.activityResultApiProvider = activityResultApiProvider;
    this.applicationPreferencesProvider = applicationPreferencesProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<ActivitiesApi> activitiesApiProvider,
      Provider<ActivityResultApi> activityResultApiProvider,
      Provider<ApplicationPreferences> applicationPreferencesProvider,
      Provider<AnalyticDelegate> analyticsProvider) {
    return new BaseActivity_MembersInjector(activitiesApiProvider, activityResultApiProvider, applicationPreferencesProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    injectActivitiesApi(instance, activitiesApiProvider.get());
    injectActivityResultApi(instance, activityResultApiProvider.get());
    injectApplicationPreferences(instance, applicationPreferencesProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  /**
   * These setters assign the package-private fields directly, so those fields in BaseActivity
   * cannot be made private without breaking this class.
   */
  public static void injectActivitiesApi(BaseActivity instance, ActivitiesApi activitiesApi) {
    instance.activitiesApi = activitiesApi;
  }

  public static void injectActivityResultApi(BaseActivity instance,
      ActivityResultApi activityResultApi) {
    instance.activityResultApi = activityResultApi;
  }

  public static void injectApplicationPreferences(BaseActivity instance,
      ApplicationPreferences applicationPreferences) {
    instance.applicationPreferences = applicationPreferences;
  }

  public static void injectAnalytics(BaseActivity instance, AnalyticDelegate analytics) {
    instance.analytics = analytics;
  }
}
