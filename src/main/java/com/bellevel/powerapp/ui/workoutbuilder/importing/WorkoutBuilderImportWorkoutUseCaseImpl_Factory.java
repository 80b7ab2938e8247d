/*
 * Builds WorkoutBuilderImportWorkoutUseCaseImpl instances for Dagger from three providers held as
 * fields. get pulls a value from each provider on every call and hands them to newInstance, which
 * calls the constructor. create wraps the given providers in a new factory without resolving them.
 * The provider order (user service, id generator, file API) must match the constructor's parameter
 * order.
 */
package com.bellevel.powerapp.ui.workoutbuilder.importing;

import com.bellevel.powerapp.core.fileManagement.FileApi;
import com.bellevel.powerapp.core.service.UserService;
import com.bellevel.powerapp.core.util.UUIDProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkoutBuilderImportWorkoutUseCaseImpl_Factory implements Factory<WorkoutBuilderImportWorkoutUseCaseImpl> {
  private final Provider<UserService> userServiceProvider;

  private final Provider<UUIDProvider> idGeneratorProvider;

  private final Provider<FileApi> fileApiProvider;

  public WorkoutBuilderImportWorkoutUseCaseImpl_Factory(Provider<UserService> userServiceProvider,
      Provider<UUIDProvider> idGeneratorProvider, Provider<FileApi> fileApiProvider) {
    this.userServiceProvider = userServiceProvider;
    this.idGeneratorProvider = idGeneratorProvider;
    this.fileApiProvider = fileApiProvider;
  }

  @Override
  public WorkoutBuilderImportWorkoutUseCaseImpl get() {
    // Each call asks every provider again, so whether dependencies are shared depends on the
    // providers' own scoping, and each call returns a new use case.
    return newInstance(userServiceProvider.get(), idGeneratorProvider.get(), fileApiProvider.get());
  }

  public static WorkoutBuilderImportWorkoutUseCaseImpl_Factory create(
      Provider<UserService> userServiceProvider, Provider<UUIDProvider> idGeneratorProvider,
      Provider<FileApi> fileApiProvider) {
    return new WorkoutBuilderImportWorkoutUseCaseImpl_Factory(userServiceProvider, idGeneratorProvider, fileApiProvider);
  }

  public static WorkoutBuilderImportWorkoutUseCaseImpl newInstance(UserService userService,
      UUIDProvider idGenerator, FileApi fileApi) {
    return new WorkoutBuilderImportWorkoutUseCaseImpl(userService, idGenerator, fileApi);
  }
}
