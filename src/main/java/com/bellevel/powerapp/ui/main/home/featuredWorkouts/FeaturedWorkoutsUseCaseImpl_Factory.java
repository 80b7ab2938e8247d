/*
 * Builds FeaturedWorkoutsUseCaseImpl objects for Dagger from three stored providers: a
 * WorkoutService, a TrainingActionsHandler and a SchedulerProvider. The constructor and create
 * only keep the providers. Nothing is resolved until get runs, which fetches all three and hands
 * them to newInstance.
 */
package com.bellevel.powerapp.ui.main.home.featuredWorkouts;

import com.bellevel.powerapp.core.service.WorkoutService;
import com.bellevel.powerapp.ui.main.ride.training.TrainingActionsHandler;
import com.bellevel.powerapp.utils.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeaturedWorkoutsUseCaseImpl_Factory implements Factory<FeaturedWorkoutsUseCaseImpl> {
  /**
   * Kept unresolved; get asks this provider again on every call.
   */
  private final Provider<WorkoutService> workoutServiceProvider;

  private final Provider<TrainingActionsHandler> trainingActionsHandlerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public FeaturedWorkoutsUseCaseImpl_Factory(Provider<WorkoutService> workoutServiceProvider,
      Provider<TrainingActionsHandler> trainingActionsHandlerProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.workoutServiceProvider = workoutServiceProvider;
    this.trainingActionsHandlerProvider = trainingActionsHandlerProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public FeaturedWorkoutsUseCaseImpl get() {
    // Resolves all three providers in the order newInstance takes them and builds a new use case
    // on each call; this class caches no instance.
    return newInstance(workoutServiceProvider.get(), trainingActionsHandlerProvider.get(), schedulerProvider.get());
  }

  public static FeaturedWorkoutsUseCaseImpl_Factory create(
      Provider<WorkoutService> workoutServiceProvider,
      Provider<TrainingActionsHandler> trainingActionsHandlerProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    // Same result as calling the constructor; no provider is queried here.
    return new FeaturedWorkoutsUseCaseImpl_Factory(workoutServiceProvider, trainingActionsHandlerProvider, schedulerProvider);
  }

  public static FeaturedWorkoutsUseCaseImpl newInstance(WorkoutService workoutService,
      TrainingActionsHandler trainingActionsHandler, SchedulerProvider schedulerProvider) {
    // Builds the use case straight from ready values without touching any provider; get relies on
    // it, and it can also be called on its own.
    return new FeaturedWorkoutsUseCaseImpl(workoutService, trainingActionsHandler, schedulerProvider);
  }
}
