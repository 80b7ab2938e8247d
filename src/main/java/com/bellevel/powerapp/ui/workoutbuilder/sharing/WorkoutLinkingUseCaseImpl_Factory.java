/*
 * Builds WorkoutLinkingUseCaseImpl objects for dependency injection from providers of the Realm
 * repository, the custom workout mapper and the workout service. get() resolves the three
 * providers in constructor order and passes them to newInstance, the single place that calls the
 * use case constructor. create only stores providers, so nothing is built until get() runs.
 */
package com.bellevel.powerapp.ui.workoutbuilder.sharing;

import com.bellevel.powerapp.core.model.realm.RealmRepository;
import com.bellevel.powerapp.core.service.WorkoutService;
import com.bellevel.powerapp.ui.workoutbuilder.CustomWorkoutMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkoutLinkingUseCaseImpl_Factory implements Factory<WorkoutLinkingUseCaseImpl> {
  private final Provider<RealmRepository> realmRepositoryProvider;

  private final Provider<CustomWorkoutMapper> customWorkoutMapperProvider;

  private final Provider<WorkoutService> workoutServiceProvider;

  public WorkoutLinkingUseCaseImpl_Factory(Provider<RealmRepository> realmRepositoryProvider,
      Provider<CustomWorkoutMapper> customWorkoutMapperProvider,
      Provider<WorkoutService> workoutServiceProvider) {
    this.realmRepositoryProvider = realmRepositoryProvider;
    this.customWorkoutMapperProvider = customWorkoutMapperProvider;
    this.workoutServiceProvider = workoutServiceProvider;
  }

  @Override
  public WorkoutLinkingUseCaseImpl get() {
    // Each call queries all three providers again; whether instances are shared is set by the
    // providers' own scoping.
    return newInstance(realmRepositoryProvider.get(), customWorkoutMapperProvider.get(), workoutServiceProvider.get());
  }

  public static WorkoutLinkingUseCaseImpl_Factory create(
      Provider<RealmRepository> realmRepositoryProvider,
      Provider<CustomWorkoutMapper> customWorkoutMapperProvider,
      Provider<WorkoutService> workoutServiceProvider) {
    return new WorkoutLinkingUseCaseImpl_Factory(realmRepositoryProvider, customWorkoutMapperProvider, workoutServiceProvider);
  }

  public static WorkoutLinkingUseCaseImpl newInstance(RealmRepository realmRepository,
      CustomWorkoutMapper customWorkoutMapper, WorkoutService workoutService) {
    return new WorkoutLinkingUseCaseImpl(realmRepository, customWorkoutMapper, workoutService);
  }
}
