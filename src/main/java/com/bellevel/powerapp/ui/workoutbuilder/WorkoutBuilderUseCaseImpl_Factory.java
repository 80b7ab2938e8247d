/*
 * Builds WorkoutBuilderUseCaseImpl from a UUIDProvider and a CustomWorkoutMapper. Both are fetched
 * from their providers on each get() and passed to newInstance, which calls the constructor.
 */
package com.bellevel.powerapp.ui.workoutbuilder;

import com.bellevel.powerapp.core.util.UUIDProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkoutBuilderUseCaseImpl_Factory implements Factory<WorkoutBuilderUseCaseImpl> {
  private final Provider<UUIDProvider> uuidProvider;

  private final Provider<CustomWorkoutMapper> customWorkoutMapperProvider;

  public WorkoutBuilderUseCaseImpl_Factory(Provider<UUIDProvider> uuidProvider,
      Provider<CustomWorkoutMapper> customWorkoutMapperProvider) {
    this.uuidProvider = uuidProvider;
    this.customWorkoutMapperProvider = customWorkoutMapperProvider;
  }

  @Override
  public WorkoutBuilderUseCaseImpl get() {
    // Both providers are queried on every call, so each new use case gets whatever instances the
    // bindings return at that moment.
    return newInstance(uuidProvider.get(), customWorkoutMapperProvider.get());
  }

  public static WorkoutBuilderUseCaseImpl_Factory create(Provider<UUIDProvider> uuidProvider,
      Provider<CustomWorkoutMapper> customWorkoutMapperProvider) {
    return new WorkoutBuilderUseCaseImpl_Factory(uuidProvider, customWorkoutMapperProvider);
  }

  public static WorkoutBuilderUseCaseImpl newInstance(UUIDProvider uuidProvider,
      CustomWorkoutMapper customWorkoutMapper) {
    return new WorkoutBuilderUseCaseImpl(uuidProvider, customWorkoutMapper);
  }
}
