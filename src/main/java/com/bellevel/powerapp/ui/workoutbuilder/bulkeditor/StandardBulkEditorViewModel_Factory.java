/*
 * Builds StandardBulkEditorViewModel from a SavedStateHandle, a WorkoutBuilderUseCase and a
 * StandardBlockGeneratorUseCase. The constructor only stores the three providers. get() resolves
 * them when a view model is requested and passes the values to newInstance, which calls the
 * constructor. create() is the static wiring entry, and newInstance() serves callers that already
 * hold the values.
 */
package com.bellevel.powerapp.ui.workoutbuilder.bulkeditor;

import androidx.lifecycle.SavedStateHandle;

import com.bellevel.powerapp.ui.workoutbuilder.WorkoutBuilderUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StandardBulkEditorViewModel_Factory implements Factory<StandardBulkEditorViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<WorkoutBuilderUseCase> workoutBuilderUseCaseProvider;

  private final Provider<StandardBlockGeneratorUseCase> standardBlockGeneratorUseCaseProvider;

  public StandardBulkEditorViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<WorkoutBuilderUseCase> workoutBuilderUseCaseProvider,
      Provider<StandardBlockGeneratorUseCase> standardBlockGeneratorUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.workoutBuilderUseCaseProvider = workoutBuilderUseCaseProvider;
    this.standardBlockGeneratorUseCaseProvider = standardBlockGeneratorUseCaseProvider;
  }

  /**
   * Each provider is asked at call time, so the SavedStateHandle is whatever the provider yields
   * for this request. The factory keeps nothing between calls.
   */
  @Override
  public StandardBulkEditorViewModel get() {
    return newInstance(savedStateHandleProvider.get(), workoutBuilderUseCaseProvider.get(), standardBlockGeneratorUseCaseProvider.get());
  }

  public static StandardBulkEditorViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<WorkoutBuilderUseCase> workoutBuilderUseCaseProvider,
      Provider<StandardBlockGeneratorUseCase> standardBlockGeneratorUseCaseProvider) {
    return new StandardBulkEditorViewModel_Factory(savedStateHandleProvider, workoutBuilderUseCaseProvider, standardBlockGeneratorUseCaseProvider);
  }

  public static StandardBulkEditorViewModel newInstance(SavedStateHandle savedStateHandle,
      WorkoutBuilderUseCase workoutBuilderUseCase,
      StandardBlockGeneratorUseCase standardBlockGeneratorUseCase) {
    return new StandardBulkEditorViewModel(savedStateHandle, workoutBuilderUseCase, standardBlockGeneratorUseCase);
  }
}
