/*
 * Builds SharedWorkoutDetailsViewModel objects for dependency injection from four providers: saved
 * navigation state, a linking use case, a workout loading use case and a deep link repository.
 * get() resolves all four and passes them to newInstance, the one place that calls the view model
 * constructor. create only wraps providers without resolving them, so no dependency is built until
 * get() runs.
 */
package com.bellevel.powerapp.ui.workoutbuilder.sharing;

import androidx.lifecycle.SavedStateHandle;

import com.bellevel.powerapp.engine.deeplink.DeepLinkRepository;
import com.bellevel.powerapp.ui.workoutbuilder.list.CustomWorkoutLoadUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SharedWorkoutDetailsViewModel_Factory implements Factory<SharedWorkoutDetailsViewModel> {
  // Each field is a Provider rather than a value, so resolution is deferred to every get() call.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<WorkoutLinkingUseCase> workoutLinkingUseCaseProvider;

  private final Provider<CustomWorkoutLoadUseCase> workoutLoadUseCaseProvider;

  private final Provider<DeepLinkRepository> deepLinkRepositoryProvider;

  public SharedWorkoutDetailsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<WorkoutLinkingUseCase> workoutLinkingUseCaseProvider,
      Provider<CustomWorkoutLoadUseCase> workoutLoadUseCaseProvider,
      Provider<DeepLinkRepository> deepLinkRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.workoutLinkingUseCaseProvider = workoutLinkingUseCaseProvider;
    this.workoutLoadUseCaseProvider = workoutLoadUseCaseProvider;
    this.deepLinkRepositoryProvider = deepLinkRepositoryProvider;
  }

  @Override
  public SharedWorkoutDetailsViewModel get() {
    // Every get() queries all four providers again; sharing or recreating instances is left to how
    // each provider is scoped.
    return newInstance(savedStateHandleProvider.get(), workoutLinkingUseCaseProvider.get(), workoutLoadUseCaseProvider.get(), deepLinkRepositoryProvider.get());
  }

  public static SharedWorkoutDetailsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<WorkoutLinkingUseCase> workoutLinkingUseCaseProvider,
      Provider<CustomWorkoutLoadUseCase> workoutLoadUseCaseProvider,
      Provider<DeepLinkRepository> deepLinkRepositoryProvider) {
    return new SharedWorkoutDetailsViewModel_Factory(savedStateHandleProvider, workoutLinkingUseCaseProvider, workoutLoadUseCaseProvider, deepLinkRepositoryProvider);
  }

  public static SharedWorkoutDetailsViewModel newInstance(SavedStateHandle savedStateHandle,
      WorkoutLinkingUseCase workoutLinkingUseCase, CustomWorkoutLoadUseCase workoutLoadUseCase,
      DeepLinkRepository deepLinkRepository) {
    return new SharedWorkoutDetailsViewModel(savedStateHandle, workoutLinkingUseCase, workoutLoadUseCase, deepLinkRepository);
  }
}
