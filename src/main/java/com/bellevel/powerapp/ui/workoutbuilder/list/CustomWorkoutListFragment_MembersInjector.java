/*
 * Sets the analytics field of a CustomWorkoutListFragment from a provider. injectMembers fetches
 * one AnalyticDelegate per call and passes it to the static injectAnalytics, which can also be
 * called directly.
 */
package com.bellevel.powerapp.ui.workoutbuilder.list;

import com.bellevel.powerapp.core.analytics.AnalyticDelegate;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomWorkoutListFragment_MembersInjector implements MembersInjector<CustomWorkoutListFragment> {
  private final Provider<AnalyticDelegate> analyticsProvider;

  public CustomWorkoutListFragment_MembersInjector(Provider<AnalyticDelegate> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<CustomWorkoutListFragment> create(
      Provider<AnalyticDelegate> analyticsProvider) {
    return new CustomWorkoutListFragment_MembersInjector(analyticsProvider);
  }

  @Override
  public void injectMembers(CustomWorkoutListFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(CustomWorkoutListFragment instance, AnalyticDelegate analytics) {
    // Writes the field directly, so the field must be non-private and visible in this package.
    instance.analytics = analytics;
  }
}
