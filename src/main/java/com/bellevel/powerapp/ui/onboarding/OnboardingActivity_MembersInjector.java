/*
 * Fills an OnboardingActivity's injected fields from five providers. injectMembers first sets the
 * four fields declared on the base activity through BaseActivity_MembersInjector, then sets the
 * activity's own activityResultApi field, reading each provider once per call. create only wraps
 * the providers; nothing is read until injectMembers runs.
 */
package com.bellevel.powerapp.ui.onboarding;

import com.bellevel.powerapp.core.activities.api.ActivitiesApi;
import com.bellevel.powerapp.core.analytics.AnalyticDelegate;
import com.bellevel.powerapp.engine.repository.ApplicationPreferences;
import com.bellevel.powerapp.ui.base.BaseActivity_MembersInjector;
import com.bellevel.powerapp.ui.utils.ActivityResultApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingActivity_MembersInjector implements MembersInjector<OnboardingActivity> {
  private final Provider<ActivitiesApi> activitiesApiProvider;

  private final Provider<ActivityResultApi> activityResultApiProvider;

  private final Provider<ApplicationPreferences> applicationPreferencesProvider;

  private final Provider<AnalyticDelegate> analyticsProvider;

  /**
   * Separate provider for the subclass's own activityResultApi field, kept apart from the one that
   * feeds the base class field.
   */
  private final Provider<ActivityResultApi> ownActivityResultApiProvider;

  public OnboardingActivity_MembersInjector(Provider<ActivitiesApi> activitiesApiProvider,
      Provider<ActivityResultApi> activityResultApiProvider,
      Provider<ApplicationPreferences> applicationPreferencesProvider,
      Provider<AnalyticDelegate> analyticsProvider,
      Provider<ActivityResultApi> ownActivityResultApiProvider) {
    this.activitiesApiProvider = activitiesApiProvider;
    this.activityResultApiProvider = activityResultApiProvider;
    this.applicationPreferencesProvider = applicationPreferencesProvider;
    this.analyticsProvider = analyticsProvider;
    this.ownActivityResultApiProvider = ownActivityResultApiProvider;
  }

  public static MembersInjector<OnboardingActivity> create(
      Provider<ActivitiesApi> activitiesApiProvider,
      Provider<ActivityResultApi> activityResultApiProvider,
      Provider<ApplicationPreferences> applicationPreferencesProvider,
      Provider<AnalyticDelegate> analyticsProvider,
      Provider<ActivityResultApi> ownActivityResultApiProvider) {
    return new OnboardingActivity_MembersInjector(activitiesApiProvider, activityResultApiProvider, applicationPreferencesProvider, analyticsProvider, ownActivityResultApiProvider);
  }

  @Override
  public void injectMembers(OnboardingActivity instance) {
    // Base class fields are set first, in the order activities API, result API, preferences,
    // analytics.
    BaseActivity_MembersInjector.injectActivitiesApi(instance, activitiesApiProvider.get());
    BaseActivity_MembersInjector.injectActivityResultApi(instance, activityResultApiProvider.get());
    BaseActivity_MembersInjector.injectApplicationPreferences(instance, applicationPreferencesProvider.get());
    BaseActivity_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    // The subclass field is set last; it has the same type as the base field set above but is
    // written to a different member.
    injectActivityResultApi(instance, ownActivityResultApiProvider.get());
  }

  /**
   * Static, so the component can set this single field without a full injector; it writes
   * activityResultApi directly, which needs that field to be reachable from this package.
   */
  public static void injectActivityResultApi(OnboardingActivity instance,
      ActivityResultApi activityResultApi) {
    instance.activityResultApi = activityResultApi;
  }
}
