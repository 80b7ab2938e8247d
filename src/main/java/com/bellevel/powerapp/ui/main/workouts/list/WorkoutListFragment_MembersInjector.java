/*
 * Fills three fields of a WorkoutListFragment: the constructor or create() stores one provider per
 * field, and injectMembers resolves each provider and hands the value to a static setter that
 * assigns the field directly. The static setters can also be called one at a time. Because they
 * write the fields from another class, those fields cannot be private.
 */
package com.bellevel.powerapp.ui.main.workouts.list;

import com.bellevel.powerapp.core.analytics.AnalyticDelegate;
import com.bellevel.powerapp.ui.workoutbuilder.WorkoutContentBuilder;
import com.bellevel.powerapp.utils.GraphBitmapGenerator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WorkoutListFragment_MembersInjector implements MembersInjector<WorkoutListFragment> {
  private final Provider<AnalyticDelegate> analyticsProvider;

  private final Provider<WorkoutContentBuilder> workoutContentBuilderProvider;

  private final Provider<GraphBitmapGenerator> bitmapGeneratorProvider;

  public WorkoutListFragment_MembersInjector(Provider<AnalyticDelegate> analyticsProvider,
      Provider<WorkoutContentBuilder> workoutContentBuilderProvider,
      Provider<GraphBitmapGenerator> bitmapGeneratorProvider) {
    this.analyticsProvider = analyticsProvider;
    this.workoutContentBuilderProvider = workoutContentBuilderProvider;
    this.bitmapGeneratorProvider = bitmapGeneratorProvider;
  }

  public static MembersInjector<WorkoutListFragment> create(
      Provider<AnalyticDelegate> analyticsProvider,
      Provider<WorkoutContentBuilder> workoutContentBuilderProvider,
      Provider<GraphBitmapGenerator> bitmapGeneratorProvider) {
    return new WorkoutListFragment_MembersInjector(analyticsProvider, workoutContentBuilderProvider, bitmapGeneratorProvider);
  }

  @Override
  public void injectMembers(WorkoutListFragment instance) {
    // Providers are resolved in field order, analytics, then content builder, then bitmap
    // generator, each once per call; calling injectMembers again overwrites all three fields with
    // whatever the providers return at that time.
    injectAnalytics(instance, analyticsProvider.get());
    injectWorkoutContentBuilder(instance, workoutContentBuilderProvider.get());
    injectBitmapGenerator(instance, bitmapGeneratorProvider.get());
  }

  /**
   * Performs no null check, so a null from the provider is stored as is.
   */
  public static void injectAnalytics(WorkoutListFragment instance, AnalyticDelegate analytics) {
    instance.analytics = analytics;
  }

  public static void injectWorkoutContentBuilder(WorkoutListFragment instance,
      WorkoutContentBuilder workoutContentBuilder) {
    instance.workoutContentBuilder = workoutContentBuilder;
  }

  public static void injectBitmapGenerator(WorkoutListFragment instance,
      GraphBitmapGenerator bitmapGenerator) {
    instance.bitmapGenerator = bitmapGenerator;
  }
}
