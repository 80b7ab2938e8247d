/*
 * Fills MainActivity's injected fields from six providers. The four fields declared in
 * BaseActivity are set first through BaseActivity_MembersInjector, then MainActivity's own
 * bitmapGenerator and subscriptionsRepository. Each injectMembers() call resolves every provider
 * once.
 */
package com.bellevel.powerapp.ui.main;

import com.bellevel.powerapp.core.activities.api.ActivitiesApi;
import com.bellevel.powerapp.core.analytics.AnalyticDelegate;
import com.bellevel.powerapp.core.subscriptions.SubscriptionsRepository;
import com.bellevel.powerapp.engine.repository.ApplicationPreferences;
import com.bellevel.powerapp.ui.base.BaseActivity_MembersInjector;
import com.bellevel.powerapp.ui.utils.ActivityResultApi;
import com.bellevel.powerapp.utils.GraphBitmapGenerator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<ActivitiesApi> activitiesApiProvider;

  private final Provider<ActivityResultApi> activityResultApiProvider;

  private final Provider<ApplicationPreferences> applicationPreferencesProvider;

  private final Provider<AnalyticDelegate> analyticsProvider;

  private final Provider<GraphBitmapGenerator> bitmapGeneratorProvider;

  private final Provider<SubscriptionsRepository> subscriptionsRepositoryProvider;

  /**
   * The arguments are stored in the order given, and injectMembers() uses each one for the
   * matching field.
   */
  public MainActivity_MembersInjector(Provider<ActivitiesApi> activitiesApiProvider,
      Provider<ActivityResultApi> activityResultApiProvider,
      Provider<ApplicationPreferences> applicationPreferencesProvider,
      Provider<AnalyticDelegate> analyticsProvider,
      Provider<GraphBitmapGenerator> bitmapGeneratorProvider,
      Provider<SubscriptionsRepository> subscriptionsRepositoryProvider) {
    this.activitiesApiProvider = activitiesApiProvider;
    this.activityResultApiProvider = activityResultApiProvider;
    this.applicationPreferencesProvider = applicationPreferencesProvider;
    this.analyticsProvider = analyticsProvider;
    this.bitmapGeneratorProvider = bitmapGeneratorProvider;
    this.subscriptionsRepositoryProvider = subscriptionsRepositoryProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<ActivitiesApi> activitiesApiProvider,
      Provider<ActivityResultApi> activityResultApiProvider,
      Provider<ApplicationPreferences> applicationPreferencesProvider,
      Provider<AnalyticDelegate> analyticsProvider,
      Provider<GraphBitmapGenerator> bitmapGeneratorProvider,
      Provider<SubscriptionsRepository> subscriptionsRepositoryProvider) {
    return new MainActivity_MembersInjector(activitiesApiProvider, activityResultApiProvider, applicationPreferencesProvider, analyticsProvider, bitmapGeneratorProvider, subscriptionsRepositoryProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The base-class fields are set before MainActivity's own, in the same order as the providers
    // are passed to the constructor.
    BaseActivity_MembersInjector.injectActivitiesApi(instance, activitiesApiProvider.get());
    BaseActivity_MembersInjector.injectActivityResultApi(instance, activityResultApiProvider.get());
    BaseActivity_MembersInjector.injectApplicationPreferences(instance, applicationPreferencesProvider.get());
    BaseActivity_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    injectBitmapGenerator(instance, bitmapGeneratorProvider.get());
    injectSubscriptionsRepository(instance, subscriptionsRepositoryProvider.get());
  }

  /**
   * Writes MainActivity's package-private field directly, so the field must keep a visibility that
   * this package can reach.
   */
  public static void injectBitmapGenerator(MainActivity instance,
      GraphBitmapGenerator bitmapGenerator) {
    instance.bitmapGenerator = bitmapGenerator;
  }

  /**
   * Sets the repository that MainActivity.onResume uses to refresh subscription status. It must be
   * set before onResume runs.
   */
  public static void injectSubscriptionsRepository(MainActivity instance,
      SubscriptionsRepository subscriptionsRepository) {
    instance.subscriptionsRepository = subscriptionsRepository;
  }
}
