/*
 * Builds WorkoutItemsViewModel instances for the dependency-injection graph: the constructor
 * stores six providers, and each get() call resolves every provider once and passes the results to
 * newInstance, which calls the view model constructor. create() is a static alternative to the
 * constructor, and newInstance can be used directly when all six dependencies are already at hand.
 * The factory holds no other state, so repeated get() calls differ only in what the providers
 * return.
 */
package com.bellevel.powerapp.ui.main.workouts.list;

import androidx.lifecycle.SavedStateHandle;

import com.bellevel.powerapp.core.model.Workout;
import com.bellevel.powerapp.core.service.TrainingService;
import com.bellevel.powerapp.core.service.WorkoutService;
import com.bellevel.powerapp.engine.deeplink.DeepLinkRepository;
import com.bellevel.powerapp.ui.main.ride.training.TrainingActionsHandler;
import com.bellevel.powerapp.ui.main.subscriptions.ShowWorkoutBuilderUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkoutItemsViewModel_Factory implements Factory<WorkoutItemsViewModel> {
  /**
   * Providers are kept instead of resolved values so that each get() asks them again; whether that
   * yields a new or a shared object is up to each provider.
   */
  private final Provider<DeepLinkRepository> deepLinkRepositoryProvider;

  private final Provider<ShowWorkoutBuilderUseCase> showWorkoutBuilderUseCaseProvider;

  private final Provider<WorkoutService> workoutServiceProvider;

  private final Provider<TrainingActionsHandler> trainingActionsHandlerProvider;

  private final Provider<TrainingService<Workout>> trainingServiceProvider;

  private final Provider<SavedStateHandle> stateHandleProvider;

  public WorkoutItemsViewModel_Factory(Provider<DeepLinkRepository> deepLinkRepositoryProvider,
      Provider<ShowWorkoutBuilderUseCase> showWorkoutBuilderUseCaseProvider,
      Provider<WorkoutService> workoutServiceProvider,
      Provider<TrainingActionsHandler> trainingActionsHandlerProvider,
      Provider<TrainingService<Workout>> trainingServiceProvider,
      Provider<SavedStateHandle> stateHandleProvider) {
    this.deepLinkRepositoryProvider = deepLinkRepositoryProvider;
    this.showWorkoutBuilderUseCaseProvider = showWorkoutBuilderUseCaseProvider;
    this.workoutServiceProvider = workoutServiceProvider;
    this.trainingActionsHandlerProvider = trainingActionsHandlerProvider;
    this.trainingServiceProvider = trainingServiceProvider;
    this.stateHandleProvider = stateHandleProvider;
  }

  @Override
  public WorkoutItemsViewModel get() {
    // Arguments are resolved left to right in the same order as the view model's constructor
    // parameters; a provider that throws stops the call before any view model is built.
    return newInstance(deepLinkRepositoryProvider.get(), showWorkoutBuilderUseCaseProvider.get(), workoutServiceProvider.get(), trainingActionsHandlerProvider.get(), trainingServiceProvider.get(), stateHandleProvider.get());
  }

  public static WorkoutItemsViewModel_Factory create(
      Provider<DeepLinkRepository> deepLinkRepositoryProvider,
      Provider<ShowWorkoutBuilderUseCase> showWorkoutBuilderUseCaseProvider,
      Provider<WorkoutService> workoutServiceProvider,
      Provider<TrainingActionsHandler> trainingActionsHandlerProvider,
      Provider<TrainingService<Workout>> trainingServiceProvider,
      Provider<SavedStateHandle> stateHandleProvider) {
    return new WorkoutItemsViewModel_Factory(deepLinkRepositoryProvider, showWorkoutBuilderUseCaseProvider, workoutServiceProvider, trainingActionsHandlerProvider, trainingServiceProvider, stateHandleProvider);
  }

  /**
   * Takes already-resolved dependencies, bypassing the providers, and returns a new view model on
   * every call; it does no null checks of its own.
   */
  public static WorkoutItemsViewModel newInstance(DeepLinkRepository deepLinkRepository,
      ShowWorkoutBuilderUseCase showWorkoutBuilderUseCase, WorkoutService workoutService,
      TrainingActionsHandler trainingActionsHandler, TrainingService<Workout> trainingService,
      SavedStateHandle stateHandle) {
    return new WorkoutItemsViewModel(deepLinkRepository, showWorkoutBuilderUseCase, workoutService, trainingActionsHandler, trainingService, stateHandle);
  }
}
