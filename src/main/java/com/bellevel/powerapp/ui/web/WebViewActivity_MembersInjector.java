/*
 * Fills WebViewActivity's injectable fields from five providers. injectMembers first sets the four
 * fields BaseActivity declares through BaseActivity_MembersInjector, then sets WebViewActivity's
 * own analytics field. Every provider is asked for a value on each injection, so how the bindings
 * are scoped decides whether instances are shared.
 */
package com.bellevel.powerapp.ui.web;

import com.bellevel.powerapp.core.activities.api.ActivitiesApi;
import com.bellevel.powerapp.core.analytics.AnalyticDelegate;
import com.bellevel.powerapp.engine.repository.ApplicationPreferences;
import com.bellevel.powerapp.ui.base.BaseActivity_MembersInjector;
import com.bellevel.powerapp.ui.utils.ActivityResultApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebViewActivity_MembersInjector implements MembersInjector<WebViewActivity> {
  private final Provider<ActivitiesApi> activitiesApiProvider;

  private final Provider<ActivityResultApi> activityResultApiProvider;

  private final Provider<ApplicationPreferences> applicationPreferencesProvider;

  private final Provider<AnalyticDelegate> analyticsProvider;

  /**
   * A second AnalyticDelegate provider, used only for the analytics field that WebViewActivity
   * itself declares, apart from the one set on BaseActivity.
   */
  private final Provider<AnalyticDelegate> analyticsProvider2;

  public WebViewActivity_MembersInjector(
      Provider<ActivitiesApi> activitiesApiProvider,
      Provider<ActivityResultApi> activityResultApiProvider,
      Provider<ApplicationPreferences> applicationPreferencesProvider,
      Provider<AnalyticDelegate> analyticsProvider, Provider<AnalyticDelegate> analyticsProvider2) {
    this.activitiesApiProvider = activitiesApiProvider;
    this.activityResultApiProvider = activityResultApiProvider;
    this.applicationPreferencesProvider = applicationPreferencesProvider;
    this.analyticsProvider = analyticsProvider;
    this.analyticsProvider2 = analyticsProvider2;
  }

  public static MembersInjector<WebViewActivity> create(
      Provider<ActivitiesApi> activitiesApiProvider,
      Provider<ActivityResultApi> activityResultApiProvider,
      Provider<ApplicationPreferences> applicationPreferencesProvider,
      Provider<AnalyticDelegate> analyticsProvider,
      Provider<AnalyticDelegate> analyticsProvider2) {
    return new WebViewActivity_MembersInjector(activitiesApiProvider, activityResultApiProvider, applicationPreferencesProvider, analyticsProvider, analyticsProvider2);
  }

  @Override
  public void injectMembers(WebViewActivity instance) {
    // Superclass fields are set first and the subclass field last, so WebViewActivity's own
    // analytics field ends up holding the value from analyticsProvider2.
    BaseActivity_MembersInjector.injectActivitiesApi(instance, activitiesApiProvider.get());
    BaseActivity_MembersInjector.injectActivityResultApi(instance, activityResultApiProvider.get());
    BaseActivity_MembersInjector.injectApplicationPreferences(instance, applicationPreferencesProvider.get());
    BaseActivity_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    injectAnalytics(instance, analyticsProvider2.get());
  }

  /**
   * Static so a component can set this one field on its own; it writes the field directly, which
   * requires the field not to be private.
   */
  public static void injectAnalytics(WebViewActivity instance, AnalyticDelegate analytics) {
    instance.analytics = analytics;
  }
}
