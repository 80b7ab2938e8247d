/*
 * Supplies RecentRidesUseCaseImpl objects to Dagger from five stored providers: SessionService,
 * WorkoutService, TrainingActionsHandler, SchedulerProvider and AnalyticDelegate. The constructor
 * and create only keep the providers. get resolves all five and forwards them to newInstance,
 * which calls the use case constructor.
 */
package com.bellevel.powerapp.ui.main.home.recentRides;

import com.bellevel.powerapp.core.analytics.AnalyticDelegate;
import com.bellevel.powerapp.core.service.SessionService;
import com.bellevel.powerapp.core.service.WorkoutService;
import com.bellevel.powerapp.ui.main.ride.training.TrainingActionsHandler;
import com.bellevel.powerapp.utils.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecentRidesUseCaseImpl_Factory implements Factory<RecentRidesUseCaseImpl> {
  /**
   * Provider fields are read only in get, never at construction, so no provider is touched until
   * the first request for a use case.
   */
  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<WorkoutService> workoutServiceProvider;

  private final Provider<TrainingActionsHandler> trainingActionsHandlerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<AnalyticDelegate> analyticDelegateProvider;

  public RecentRidesUseCaseImpl_Factory(Provider<SessionService> sessionServiceProvider,
      Provider<WorkoutService> workoutServiceProvider,
      Provider<TrainingActionsHandler> trainingActionsHandlerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<AnalyticDelegate> analyticDelegateProvider) {
    this.sessionServiceProvider = sessionServiceProvider;
    this.workoutServiceProvider = workoutServiceProvider;
    this.trainingActionsHandlerProvider = trainingActionsHandlerProvider;
    this.schedulerProvider = schedulerProvider;
    this.analyticDelegateProvider = analyticDelegateProvider;
  }

  @Override
  public RecentRidesUseCaseImpl get() {
    // Resolves the providers in the order newInstance takes them and builds a new use case on
    // every call; this class keeps no instance.
    return newInstance(sessionServiceProvider.get(), workoutServiceProvider.get(), trainingActionsHandlerProvider.get(), schedulerProvider.get(), analyticDelegateProvider.get());
  }

  public static RecentRidesUseCaseImpl_Factory create(
      Provider<SessionService> sessionServiceProvider,
      Provider<WorkoutService> workoutServiceProvider,
      Provider<TrainingActionsHandler> trainingActionsHandlerProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<AnalyticDelegate> analyticDelegateProvider) {
    // Same as calling the constructor; no provider is queried at this point.
    return new RecentRidesUseCaseImpl_Factory(sessionServiceProvider, workoutServiceProvider, trainingActionsHandlerProvider, schedulerProvider, analyticDelegateProvider);
  }

  public static RecentRidesUseCaseImpl newInstance(SessionService sessionService,
      WorkoutService workoutService, TrainingActionsHandler trainingActionsHandler,
      SchedulerProvider schedulerProvider, AnalyticDelegate analyticDelegate) {
    // Direct construction from ready values; get uses it, and it also works without any providers.
    return new RecentRidesUseCaseImpl(sessionService, workoutService, trainingActionsHandler, schedulerProvider, analyticDelegate);
  }
}
