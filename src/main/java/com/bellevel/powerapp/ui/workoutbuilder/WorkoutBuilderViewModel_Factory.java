/*
 * Builds WorkoutBuilderViewModel from nine dependencies: the builder, save, custom-load,
 * template-load and import use cases, a UUIDProvider, the activities and activity-result APIs, and
 * the SavedStateHandle. The factory stores only providers. get() resolves each one once per call
 * and passes the values by position to newInstance, which calls the view model constructor.
 * create() wraps the nine providers, and newInstance serves callers that already hold the values.
 */
package com.bellevel.powerapp.ui.workoutbuilder;

import androidx.lifecycle.SavedStateHandle;

import com.bellevel.powerapp.core.activities.api.ActivitiesApi;
import com.bellevel.powerapp.core.util.UUIDProvider;
import com.bellevel.powerapp.ui.utils.ActivityResultApi;
import com.bellevel.powerapp.ui.workoutbuilder.importing.WorkoutBuilderImportWorkoutUseCase;
import com.bellevel.powerapp.ui.workoutbuilder.list.CustomWorkoutLoadUseCase;
import com.bellevel.powerapp.ui.workoutbuilder.list.TemplateWorkoutLoadUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkoutBuilderViewModel_Factory implements Factory<WorkoutBuilderViewModel> {
  /**
   * Typed by WorkoutBuilderUseCase rather than WorkoutBuilderUseCaseImpl, so the object supplied
   * comes from the component's binding for that type.
   */
  private final Provider<WorkoutBuilderUseCase> workoutBuilderUseCaseProvider;

  /**
   * Likewise typed by WorkoutBuilderSaveUseCase rather than its Impl class, so the save use case
   * is resolved through the component's binding.
   */
  private final Provider<WorkoutBuilderSaveUseCase> workoutBuilderSaveUseCaseProvider;

  private final Provider<CustomWorkoutLoadUseCase> loadUseCaseProvider;

  private final Provider<TemplateWorkoutLoadUseCase> templateLoadUseCaseProvider;

  private final Provider<UUIDProvider> uuidProvider;

  private final Provider<WorkoutBuilderImportWorkoutUseCase> importWorkoutUseCaseProvider;

  /**
   * Supplies ActivitiesApi, the same type that BaseActivity_MembersInjector injects into
   * activities.
   */
  private final Provider<ActivitiesApi> activitiesApiProvider;

  private final Provider<ActivityResultApi> activitiesResultApiProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public WorkoutBuilderViewModel_Factory(
      Provider<WorkoutBuilderUseCase> workoutBuilderUseCaseProvider,
      Provider<WorkoutBuilderSaveUseCase> workoutBuilderSaveUseCaseProvider,
      Provider<CustomWorkoutLoadUseCase> loadUseCaseProvider,
      Provider<TemplateWorkoutLoadUseCase> templateLoadUseCaseProvider,
      Provider<UUIDProvider> uuidProvider,
      Provider<WorkoutBuilderImportWorkoutUseCase> importWorkoutUseCaseProvider,
      Provider<ActivitiesApi> activitiesApiProvider,
      Provider<ActivityResultApi> activitiesResultApiProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.workoutBuilderUseCaseProvider = workoutBuilderUseCaseProvider;
    this.workoutBuilderSaveUseCaseProvider = workoutBuilderSaveUseCaseProvider;
    this.loadUseCaseProvider = loadUseCaseProvider;
    this.templateLoadUseCaseProvider = templateLoadUseCaseProvider;
    this.uuidProvider = uuidProvider;
    this.importWorkoutUseCaseProvider = importWorkoutUseCaseProvider;
    this.activitiesApiProvider = activitiesApiProvider;
    this.activitiesResultApiProvider = activitiesResultApiProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public WorkoutBuilderViewModel get() {
    // Each provider is asked once per call, in field order, so each new view model gets fresh
    // values from unscoped bindings and shared ones from scoped bindings.
    return newInstance(workoutBuilderUseCaseProvider.get(), workoutBuilderSaveUseCaseProvider.get(), loadUseCaseProvider.get(), templateLoadUseCaseProvider.get(), uuidProvider.get(), importWorkoutUseCaseProvider.get(), activitiesApiProvider.get(), activitiesResultApiProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Static entry that only captures the nine providers; nothing is resolved until get() runs.
   */
  public static WorkoutBuilderViewModel_Factory create(
      Provider<WorkoutBuilderUseCase> workoutBuilderUseCaseProvider,
      Provider<WorkoutBuilderSaveUseCase> workoutBuilderSaveUseCaseProvider,
      Provider<CustomWorkoutLoadUseCase> loadUseCaseProvider,
      Provider<TemplateWorkoutLoadUseCase> templateLoadUseCaseProvider,
      Provider<UUIDProvider> uuidProvider,
      Provider<WorkoutBuilderImportWorkoutUseCase> importWorkoutUseCaseProvider,
      Provider<ActivitiesApi> activitiesApiProvider,
      Provider<ActivityResultApi> activitiesResultApiProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new WorkoutBuilderViewModel_Factory(workoutBuilderUseCaseProvider, workoutBuilderSaveUseCaseProvider, loadUseCaseProvider, templateLoadUseCaseProvider, uuidProvider, importWorkoutUseCaseProvider, activitiesApiProvider, activitiesResultApiProvider, savedStateHandleProvider);
  }

  /**
   * Builds the view model directly from values the caller already holds, without touching
   * providers; the parameters follow the constructor's order.
   */
  public static WorkoutBuilderViewModel newInstance(
      WorkoutBuilderUseCase workoutBuilderUseCase,
      WorkoutBuilderSaveUseCase workoutBuilderSaveUseCase,
      CustomWorkoutLoadUseCase loadUseCase, TemplateWorkoutLoadUseCase templateLoadUseCase,
      UUIDProvider uuidProvider,
      WorkoutBuilderImportWorkoutUseCase importWorkoutUseCase, ActivitiesApi activitiesApi,
      ActivityResultApi activitiesResultApi, SavedStateHandle savedStateHandle) {
    return new WorkoutBuilderViewModel(workoutBuilderUseCase, workoutBuilderSaveUseCase, loadUseCase, templateLoadUseCase, uuidProvider, importWorkoutUseCase, activitiesApi, activitiesResultApi, savedStateHandle);
  }
}
