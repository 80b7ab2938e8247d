/*
 * Builds IntervalBulkEditorViewModel from a SavedStateHandle, a WorkoutBuilderUseCase and an
 * IntervalBlockGeneratorUseCase. The constructor only stores the three providers. get() resolves
 * them when a view model is requested and passes the values to newInstance, which calls the
 * constructor. create() is the static wiring entry, and newInstance() serves callers that already
 * hold the values.
 */
package com.bellevel.powerapp.ui.workoutbuilder.bulkeditor;

import androidx.lifecycle.SavedStateHandle;

import com.bellevel.powerapp.ui.workoutbuilder.WorkoutBuilderUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IntervalBulkEditorViewModel_Factory implements Factory<IntervalBulkEditorViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<WorkoutBuilderUseCase> workoutBuilderUseCaseProvider;

  private final Provider<IntervalBlockGeneratorUseCase> intervalBlockGeneratorUseCaseProvider;

  public IntervalBulkEditorViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<WorkoutBuilderUseCase> workoutBuilderUseCaseProvider,
      Provider<IntervalBlockGeneratorUseCase> intervalBlockGeneratorUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.workoutBuilderUseCaseProvider = workoutBuilderUseCaseProvider;
    this.intervalBlockGeneratorUseCaseProvider = intervalBlockGeneratorUseCaseProvider;
  }

  /**
   * Each provider is asked at call time, so the SavedStateHandle is whatever the provider yields
   * for this request. The factory keeps no handle of its own between calls.
   */
  @Override
  public IntervalBulkEditorViewModel get() {
    return newInstance(savedStateHandleProvider.get(), workoutBuilderUseCaseProvider.get(), intervalBlockGeneratorUseCaseProvider.get());
  }

  public static IntervalBulkEditorViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<WorkoutBuilderUseCase> workoutBuilderUseCaseProvider,
      Provider<IntervalBlockGeneratorUseCase> intervalBlockGeneratorUseCaseProvider) {
    return new IntervalBulkEditorViewModel_Factory(savedStateHandleProvider, workoutBuilderUseCaseProvider, intervalBlockGeneratorUseCaseProvider);
  }

  public static IntervalBulkEditorViewModel newInstance(SavedStateHandle savedStateHandle,
      WorkoutBuilderUseCase workoutBuilderUseCase,
      IntervalBlockGeneratorUseCase intervalBlockGeneratorUseCase) {
    return new IntervalBulkEditorViewModel(savedStateHandle, workoutBuilderUseCase, intervalBlockGeneratorUseCase);
  }
}
