/*
 * Builds WorkoutBuilderDeleteUseCaseImpl from a RealmRepository and a WorkoutLinkingUseCase. The
 * factory constructor only stores the two providers. get() asks both providers each time and
 * passes the results to newInstance, which simply calls the constructor. create() is the static
 * way to wrap the providers.
 */
package com.bellevel.powerapp.ui.workoutbuilder;

import com.bellevel.powerapp.core.model.realm.RealmRepository;
import com.bellevel.powerapp.ui.workoutbuilder.sharing.WorkoutLinkingUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkoutBuilderDeleteUseCaseImpl_Factory implements Factory<WorkoutBuilderDeleteUseCaseImpl> {
  private final Provider<RealmRepository> realmRepositoryProvider;

  private final Provider<WorkoutLinkingUseCase> linkingUseCaseProvider;

  public WorkoutBuilderDeleteUseCaseImpl_Factory(
      Provider<RealmRepository> realmRepositoryProvider,
      Provider<WorkoutLinkingUseCase> linkingUseCaseProvider) {
    this.realmRepositoryProvider = realmRepositoryProvider;
    this.linkingUseCaseProvider = linkingUseCaseProvider;
  }

  @Override
  public WorkoutBuilderDeleteUseCaseImpl get() {
    // Dependencies are fetched here, at each call, not when the factory is built.
    return newInstance(realmRepositoryProvider.get(), linkingUseCaseProvider.get());
  }

  public static WorkoutBuilderDeleteUseCaseImpl_Factory create(
      Provider<RealmRepository> realmRepositoryProvider,
      Provider<WorkoutLinkingUseCase> linkingUseCaseProvider) {
    return new WorkoutBuilderDeleteUseCaseImpl_Factory(realmRepositoryProvider, linkingUseCaseProvider);
  }

  public static WorkoutBuilderDeleteUseCaseImpl newInstance(RealmRepository realmRepository,
      WorkoutLinkingUseCase linkingUseCase) {
    return new WorkoutBuilderDeleteUseCaseImpl(realmRepository, linkingUseCase);
  }
}
