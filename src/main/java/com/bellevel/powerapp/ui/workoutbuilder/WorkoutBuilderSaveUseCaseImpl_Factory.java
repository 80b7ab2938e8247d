/*
 * Builds WorkoutBuilderSaveUseCaseImpl from four dependencies: a CustomWorkoutMapper, a
 * CustomWorkoutSyncService, a RealmRepository and a WorkoutService. The factory keeps only
 * providers. get() fetches one value from each, in that order, and hands them to newInstance,
 * which calls the constructor. create() wraps the four providers, and newInstance lets callers
 * that already hold the values skip the providers.
 */
package com.bellevel.powerapp.ui.workoutbuilder;

import com.bellevel.powerapp.core.model.realm.RealmRepository;
import com.bellevel.powerapp.core.service.CustomWorkoutSyncService;
import com.bellevel.powerapp.core.service.WorkoutService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkoutBuilderSaveUseCaseImpl_Factory implements Factory<WorkoutBuilderSaveUseCaseImpl> {
  /**
   * Whether this yields a shared or a fresh mapper depends on how the mapper is bound;
   * CustomWorkoutMapper_Factory itself makes a new one on each get().
   */
  private final Provider<CustomWorkoutMapper> customWorkoutMapperProvider;

  private final Provider<CustomWorkoutSyncService> syncServiceProvider;

  private final Provider<RealmRepository> realmRepositoryProvider;

  private final Provider<WorkoutService> workoutServiceProvider;

  public WorkoutBuilderSaveUseCaseImpl_Factory(
      Provider<CustomWorkoutMapper> customWorkoutMapperProvider,
      Provider<CustomWorkoutSyncService> syncServiceProvider,
      Provider<RealmRepository> realmRepositoryProvider,
      Provider<WorkoutService> workoutServiceProvider) {
    this.customWorkoutMapperProvider = customWorkoutMapperProvider;
    this.syncServiceProvider = syncServiceProvider;
    this.realmRepositoryProvider = realmRepositoryProvider;
    this.workoutServiceProvider = workoutServiceProvider;
  }

  @Override
  public WorkoutBuilderSaveUseCaseImpl get() {
    // Arguments follow the constructor's order: mapper, sync service, repository, workout service.
    return newInstance(customWorkoutMapperProvider.get(), syncServiceProvider.get(), realmRepositoryProvider.get(), workoutServiceProvider.get());
  }

  public static WorkoutBuilderSaveUseCaseImpl_Factory create(
      Provider<CustomWorkoutMapper> customWorkoutMapperProvider,
      Provider<CustomWorkoutSyncService> syncServiceProvider,
      Provider<RealmRepository> realmRepositoryProvider,
      Provider<WorkoutService> workoutServiceProvider) {
    return new WorkoutBuilderSaveUseCaseImpl_Factory(customWorkoutMapperProvider, syncServiceProvider, realmRepositoryProvider, workoutServiceProvider);
  }

  public static WorkoutBuilderSaveUseCaseImpl newInstance(CustomWorkoutMapper customWorkoutMapper,
      CustomWorkoutSyncService syncService, RealmRepository realmRepository,
      WorkoutService workoutService) {
    return new WorkoutBuilderSaveUseCaseImpl(customWorkoutMapper, syncService, realmRepository, workoutService);
  }
}
