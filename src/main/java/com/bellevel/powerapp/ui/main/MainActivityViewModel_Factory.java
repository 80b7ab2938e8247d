/*
 * Builds MainActivityViewModel objects for Dagger from four providers: AppVersionManager,
 * RemoteConfigRepository, TrainingActionsHandler and WorkoutService. create() stores the providers
 * in a factory. get() resolves all four and passes them, in constructor order, to newInstance(),
 * which calls the constructor. The view model is registered with Hilt by
 * MainActivityViewModel_HiltModules.
 */
package com.bellevel.powerapp.ui.main;

import com.bellevel.powerapp.core.config.RemoteConfigRepository;
import com.bellevel.powerapp.core.service.WorkoutService;
import com.bellevel.powerapp.ui.main.ride.training.TrainingActionsHandler;
import com.bellevel.powerapp.utils.AppVersionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainActivityViewModel_Factory implements Factory<MainActivityViewModel> {
  private final Provider<AppVersionManager> appVersionManagerProvider;

  private final Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;

  private final Provider<TrainingActionsHandler> trainingActionsHandlerProvider;

  private final Provider<WorkoutService> workoutServiceProvider;

  public MainActivityViewModel_Factory(Provider<AppVersionManager> appVersionManagerProvider,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider,
      Provider<TrainingActionsHandler> trainingActionsHandlerProvider,
      Provider<WorkoutService> workoutServiceProvider) {
    this.appVersionManagerProvider = appVersionManagerProvider;
    this.remoteConfigRepositoryProvider = remoteConfigRepositoryProvider;
    this.trainingActionsHandlerProvider = trainingActionsHandlerProvider;
    this.workoutServiceProvider = workoutServiceProvider;
  }

  @Override
  public MainActivityViewModel get() {
    // Each call asks every provider again and returns a new view model. Whether the dependencies
    // are shared between calls depends on their providers.
    return newInstance(appVersionManagerProvider.get(), remoteConfigRepositoryProvider.get(), trainingActionsHandlerProvider.get(), workoutServiceProvider.get());
  }

  public static MainActivityViewModel_Factory create(
      Provider<AppVersionManager> appVersionManagerProvider,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider,
      Provider<TrainingActionsHandler> trainingActionsHandlerProvider,
      Provider<WorkoutService> workoutServiceProvider) {
    // Only stores the providers and resolves nothing yet, so dependencies are created later, on
    // the first get().
    return new MainActivityViewModel_Factory(appVersionManagerProvider, remoteConfigRepositoryProvider, trainingActionsHandlerProvider, workoutServiceProvider);
  }

  /**
   * The argument order must match the MainActivityViewModel constructor, because values are passed
   * by position.
   */
  public static MainActivityViewModel newInstance(AppVersionManager appVersionManager,
      RemoteConfigRepository remoteConfigRepository,
      TrainingActionsHandler trainingActionsHandler, WorkoutService workoutService) {
    return new MainActivityViewModel(appVersionManager, remoteConfigRepository, trainingActionsHandler, workoutService);
  }
}
