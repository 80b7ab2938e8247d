/*
 * Builds SegmentEditorViewModelImpl objects for dependency injection, holding one Provider per
 * constructor argument. The instance path asks each provider at every get() call and hands the
 * results to newInstance. The static create and newInstance methods let callers wire the factory,
 * or build the view model directly without a factory object.
 */
package com.bellevel.powerapp.ui.workoutbuilder.segmenteditor;

import androidx.lifecycle.SavedStateHandle;

import com.bellevel.powerapp.ui.workoutbuilder.WorkoutBuilderUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SegmentEditorViewModelImpl_Factory implements Factory<SegmentEditorViewModelImpl> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<WorkoutBuilderUseCase> workoutBuilderUseCaseProvider;

  public SegmentEditorViewModelImpl_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<WorkoutBuilderUseCase> workoutBuilderUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.workoutBuilderUseCaseProvider = workoutBuilderUseCaseProvider;
  }

  @Override
  public SegmentEditorViewModelImpl get() {
    // Each call resolves both providers anew; whether the SavedStateHandle or the use case is
    // shared across calls depends on the providers.
    return newInstance(savedStateHandleProvider.get(), workoutBuilderUseCaseProvider.get());
  }

  public static SegmentEditorViewModelImpl_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<WorkoutBuilderUseCase> workoutBuilderUseCaseProvider) {
    return new SegmentEditorViewModelImpl_Factory(savedStateHandleProvider, workoutBuilderUseCaseProvider);
  }

  public static SegmentEditorViewModelImpl newInstance(SavedStateHandle savedStateHandle,
      WorkoutBuilderUseCase workoutBuilderUseCase) {
    return new SegmentEditorViewModelImpl(savedStateHandle, workoutBuilderUseCase);
  }
}
