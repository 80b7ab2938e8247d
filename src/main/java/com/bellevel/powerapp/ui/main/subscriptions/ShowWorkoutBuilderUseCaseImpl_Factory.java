/*
 * Dagger factory that builds a ShowWorkoutBuilderUseCaseImpl from two providers, one for
 * CustomWorkoutLoadUseCase and one for SubscriptionsRepository. create stores the providers
 * without calling them. Each get() then pulls a value from both and hands them to newInstance,
 * which calls the constructor.
 */
package com.bellevel.powerapp.ui.main.subscriptions;

import com.bellevel.powerapp.core.subscriptions.SubscriptionsRepository;
import com.bellevel.powerapp.ui.workoutbuilder.list.CustomWorkoutLoadUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ShowWorkoutBuilderUseCaseImpl_Factory implements Factory<ShowWorkoutBuilderUseCaseImpl> {
  private final Provider<CustomWorkoutLoadUseCase> customWorkoutLoadUseCaseProvider;

  private final Provider<SubscriptionsRepository> subscriptionsRepositoryProvider;

  public ShowWorkoutBuilderUseCaseImpl_Factory(Provider<CustomWorkoutLoadUseCase> customWorkoutLoadUseCaseProvider,
      Provider<SubscriptionsRepository> subscriptionsRepositoryProvider) {
    this.customWorkoutLoadUseCaseProvider = customWorkoutLoadUseCaseProvider;
    this.subscriptionsRepositoryProvider = subscriptionsRepositoryProvider;
  }

  @Override
  public ShowWorkoutBuilderUseCaseImpl get() {
    // Nothing is cached here, so every call builds a new use case and asks both providers again.
    return newInstance(customWorkoutLoadUseCaseProvider.get(), subscriptionsRepositoryProvider.get());
  }

  public static ShowWorkoutBuilderUseCaseImpl_Factory create(Provider<CustomWorkoutLoadUseCase> customWorkoutLoadUseCaseProvider,
      Provider<SubscriptionsRepository> subscriptionsRepositoryProvider) {
    return new ShowWorkoutBuilderUseCaseImpl_Factory(customWorkoutLoadUseCaseProvider, subscriptionsRepositoryProvider);
  }

  // Static so that code already holding both dependencies can build the use case without
  // providers.
  public static ShowWorkoutBuilderUseCaseImpl newInstance(CustomWorkoutLoadUseCase customWorkoutLoadUseCase, SubscriptionsRepository subscriptionsRepository) {
    return new ShowWorkoutBuilderUseCaseImpl(customWorkoutLoadUseCase, subscriptionsRepository);
  }
}
