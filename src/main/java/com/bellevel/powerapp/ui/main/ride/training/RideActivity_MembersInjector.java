/*
 * Sets the fields of a RideActivity from six providers. The shared fields go through the base
 * class's setters, and two static setters here write the activity's own non-private fields.
 * injectMembers resolves each provider once per call, so calling it again overwrites all six
 * fields with new values from the providers.
 */
package com.bellevel.powerapp.ui.main.ride.training;

import com.bellevel.powerapp.core.activities.api.ActivitiesApi;
import com.bellevel.powerapp.core.analytics.AnalyticDelegate;
import com.bellevel.powerapp.core.preferences.BellevelUserPreferences;
import com.bellevel.powerapp.engine.RideManagerCache;
import com.bellevel.powerapp.engine.repository.ApplicationPreferences;
import com.bellevel.powerapp.ui.base.BaseActivity_MembersInjector;
import com.bellevel.powerapp.ui.utils.ActivityResultApi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills every injected field of a RideActivity: four declared by BaseActivity and two
 * declared here.
 */
public final class RideActivity_MembersInjector implements MembersInjector<RideActivity> {
  /**
   * The providers are stored in the order the constructor takes them, which is also the order
   * injectMembers reads them.
   */
  private final Provider<ActivitiesApi> activitiesApiProvider;

  private final Provider<ActivityResultApi> activityResultApiProvider;

  private final Provider<ApplicationPreferences> applicationPreferencesProvider;

  private final Provider<AnalyticDelegate> analyticsProvider;

  private final Provider<RideManagerCache> rideManagerCacheProvider;

  private final Provider<BellevelUserPreferences> userPreferencesProvider;

  /**
   * The argument order must match create()'s: the four base-class providers first, then the two
   * for this class.
   */
  public RideActivity_MembersInjector(
      Provider<ActivitiesApi> activitiesApiProvider,
      Provider<ActivityResultApi> activityResultApiProvider,
      Provider<ApplicationPreferences> applicationPreferencesProvider,
      Provider<AnalyticDelegate> analyticsProvider,
      Provider<RideManagerCache> rideManagerCacheProvider,
      Provider<BellevelUserPreferences> userPreferencesProvider) {
    this.activitiesApiProvider = activitiesApiProvider;
    this.activityResultApiProvider = activityResultApiProvider;
    this.applicationPreferencesProvider = applicationPreferencesProvider;
    this.analyticsProvider = analyticsProvider;
    this.rideManagerCacheProvider = rideManagerCacheProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  /**
   * Returns the MembersInjector interface type, so callers depend only on that interface and not
   * on this class.
   */
  public static MembersInjector<RideActivity> create(
      Provider<ActivitiesApi> activitiesApiProvider,
      Provider<ActivityResultApi> activityResultApiProvider,
      Provider<ApplicationPreferences> applicationPreferencesProvider,
      Provider<AnalyticDelegate> analyticsProvider,
      Provider<RideManagerCache> rideManagerCacheProvider,
      Provider<BellevelUserPreferences> userPreferencesProvider) {
    return new RideActivity_MembersInjector(activitiesApiProvider, activityResultApiProvider, applicationPreferencesProvider, analyticsProvider, rideManagerCacheProvider, userPreferencesProvider);
  }

  @Override
  public void injectMembers(RideActivity instance) {
    // Base-class fields are set first through BaseActivity's injector, then this class's own
    // fields.
    BaseActivity_MembersInjector.injectActivitiesApi(instance, activitiesApiProvider.get());
    BaseActivity_MembersInjector.injectActivityResultApi(instance, activityResultApiProvider.get());
    BaseActivity_MembersInjector.injectApplicationPreferences(instance, applicationPreferencesProvider.get());
    BaseActivity_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    // If resolving the ride manager cache throws, the four base fields above are already set, but
    // neither of this class's fields is.
    injectRideManagerCache(instance, rideManagerCacheProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
  }

  /**
   * Public and static, so other code can set this field without an injector instance, in the same
   * way this class uses BaseActivity's setters.
   */
  public static void injectRideManagerCache(RideActivity instance, RideManagerCache rideManagerCache) {
    instance.rideManagerCache = rideManagerCache;
  }

  /**
   * Overwrites any value already in the field and does no null check on the argument.
   */
  public static void injectUserPreferences(RideActivity instance, BellevelUserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }
}
