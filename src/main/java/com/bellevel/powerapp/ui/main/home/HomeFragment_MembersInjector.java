/*
 * Fills HomeFragment's workout content builder, graph bitmap generator and analytics fields from
 * three providers. create only wraps the providers. injectMembers asks each provider for an
 * instance in that order and assigns it through the matching static method. Each of those methods
 * can also be called on its own to set just one field.
 */
package com.bellevel.powerapp.ui.main.home;

import com.bellevel.powerapp.core.analytics.AnalyticDelegate;
import com.bellevel.powerapp.ui.workoutbuilder.WorkoutContentBuilder;
import com.bellevel.powerapp.utils.GraphBitmapGenerator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<WorkoutContentBuilder> workoutContentBuilderProvider;

  private final Provider<GraphBitmapGenerator> bitmapGeneratorProvider;

  private final Provider<AnalyticDelegate> analyticsProvider;

  public HomeFragment_MembersInjector(
      Provider<WorkoutContentBuilder> workoutContentBuilderProvider,
      Provider<GraphBitmapGenerator> bitmapGeneratorProvider,
      Provider<AnalyticDelegate> analyticsProvider) {
    this.workoutContentBuilderProvider = workoutContentBuilderProvider;
    this.bitmapGeneratorProvider = bitmapGeneratorProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<WorkoutContentBuilder> workoutContentBuilderProvider,
      Provider<GraphBitmapGenerator> bitmapGeneratorProvider,
      Provider<AnalyticDelegate> analyticsProvider) {
    return new HomeFragment_MembersInjector(workoutContentBuilderProvider, bitmapGeneratorProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    // Each provider's get runs once per injection, so whether the fragment receives a fresh or a
    // shared instance depends on that provider's binding.
    injectWorkoutContentBuilder(instance, workoutContentBuilderProvider.get());
    injectBitmapGenerator(instance, bitmapGeneratorProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectWorkoutContentBuilder(HomeFragment instance,
      WorkoutContentBuilder workoutContentBuilder) {
    // Assigns the field directly, which requires HomeFragment to keep these fields non-private and
    // visible within this package.
    instance.workoutContentBuilder = workoutContentBuilder;
  }

  public static void injectBitmapGenerator(HomeFragment instance,
      GraphBitmapGenerator bitmapGenerator) {
    instance.bitmapGenerator = bitmapGenerator;
  }

  public static void injectAnalytics(HomeFragment instance, AnalyticDelegate analytics) {
    instance.analytics = analytics;
  }
}
