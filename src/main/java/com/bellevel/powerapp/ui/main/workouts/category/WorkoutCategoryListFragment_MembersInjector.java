/*
 * Fills the fragment's analytics field from a provider. The constructor and create only store the
 * provider; each injectMembers call asks it for a value and hands that to the static
 * injectAnalytics, which writes the field directly.
 */
package com.bellevel.powerapp.ui.main.workouts.category;

import com.bellevel.powerapp.core.analytics.AnalyticDelegate;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WorkoutCategoryListFragment_MembersInjector implements MembersInjector<WorkoutCategoryListFragment> {
  // Held as a provider, so nothing is fetched until injectMembers runs.
  private final Provider<AnalyticDelegate> analyticsProvider;

  public WorkoutCategoryListFragment_MembersInjector(Provider<AnalyticDelegate> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<WorkoutCategoryListFragment> create(
      Provider<AnalyticDelegate> analyticsProvider) {
    return new WorkoutCategoryListFragment_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(WorkoutCategoryListFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());
  }

  @InjectedFieldSignature("com.bellevel.powerapp.ui.main.workouts.category.WorkoutCategoryListFragment.analytics")
  public static void injectAnalytics(WorkoutCategoryListFragment instance,
      AnalyticDelegate analytics) {
    // A direct field write, so the field must not be private for this package-level access to
    // compile.
    instance.analytics = analytics;
  }
}
