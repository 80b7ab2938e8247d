/*
 * Builds RampBulkEditorViewModel from a SavedStateHandle, a WorkoutBuilderUseCase and a
 * RampBlockGeneratorUseCase. The three providers are stored as given. get() resolves them only
 * when a view model is requested and forwards the values to newInstance, which calls the
 * constructor. create() wires the providers, and newInstance() bypasses them for callers that
 * already hold the values.
 */
package com.bellevel.powerapp.ui.workoutbuilder.bulkeditor;

import androidx.lifecycle.SavedStateHandle;

import com.bellevel.powerapp.ui.workoutbuilder.WorkoutBuilderUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RampBulkEditorViewModel_Factory implements Factory<RampBulkEditorViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<WorkoutBuilderUseCase> workoutBuilderUseCaseProvider;

  private final Provider<RampBlockGeneratorUseCase> rampBlockGeneratorUseCaseProvider;

  public RampBulkEditorViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<WorkoutBuilderUseCase> workoutBuilderUseCaseProvider,
      Provider<RampBlockGeneratorUseCase> rampBlockGeneratorUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.workoutBuilderUseCaseProvider = workoutBuilderUseCaseProvider;
    this.rampBlockGeneratorUseCaseProvider = rampBlockGeneratorUseCaseProvider;
  }

  /**
   * Providers are read at call time. Reuse of the use cases across view models therefore depends
   * on the providers' scoping, and the SavedStateHandle comes from the current request.
   */
  @Override
  public RampBulkEditorViewModel get() {
    return newInstance(savedStateHandleProvider.get(), workoutBuilderUseCaseProvider.get(), rampBlockGeneratorUseCaseProvider.get());
  }

  public static RampBulkEditorViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<WorkoutBuilderUseCase> workoutBuilderUseCaseProvider,
      Provider<RampBlockGeneratorUseCase> rampBlockGeneratorUseCaseProvider) {
    return new RampBulkEditorViewModel_Factory(savedStateHandleProvider, workoutBuilderUseCaseProvider, rampBlockGeneratorUseCaseProvider);
  }

  public static RampBulkEditorViewModel newInstance(SavedStateHandle savedStateHandle,
      WorkoutBuilderUseCase workoutBuilderUseCase,
      RampBlockGeneratorUseCase rampBlockGeneratorUseCase) {
    return new RampBulkEditorViewModel(savedStateHandle, workoutBuilderUseCase, rampBlockGeneratorUseCase);
  }
}
