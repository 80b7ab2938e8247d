/*
 * Creates WorkoutDetailsViewModel instances from four providers, one of them a SavedStateHandle.
 * create wraps the providers, get resolves them in constructor order and passes them to
 * newInstance, which makes the constructor call.
 */
package com.bellevel.powerapp.ui.main.trainingitem;

import androidx.lifecycle.SavedStateHandle;

import com.bellevel.powerapp.core.service.WorkoutService;
import com.bellevel.powerapp.core.subscriptions.SubscriptionsRepository;
import com.bellevel.powerapp.engine.deeplink.DeepLinkRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WorkoutDetailsViewModel_Factory implements Factory<WorkoutDetailsViewModel> {
  // The handle comes from its provider like any other dependency; this factory does not read from
  // it.
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<DeepLinkRepository> deepLinkRepositoryProvider;

  private final Provider<SubscriptionsRepository> subscriptionsRepositoryProvider;

  private final Provider<WorkoutService> workoutServiceProvider;

  public WorkoutDetailsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<DeepLinkRepository> deepLinkRepositoryProvider,
      Provider<SubscriptionsRepository> subscriptionsRepositoryProvider,
      Provider<WorkoutService> workoutServiceProvider) {
    // Only stores the providers; no dependency is resolved during construction.
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.deepLinkRepositoryProvider = deepLinkRepositoryProvider;
    this.subscriptionsRepositoryProvider = subscriptionsRepositoryProvider;
    this.workoutServiceProvider = workoutServiceProvider;
  }

  @Override
  public WorkoutDetailsViewModel get() {
    // Each get call resolves all four providers again and builds a new view model; nothing is
    // cached here.
    return newInstance(savedStateHandleProvider.get(), deepLinkRepositoryProvider.get(), subscriptionsRepositoryProvider.get(), workoutServiceProvider.get());
  }

  // Produces a new factory around the given providers on every call.
  public static WorkoutDetailsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<DeepLinkRepository> deepLinkRepositoryProvider,
      Provider<SubscriptionsRepository> subscriptionsRepositoryProvider,
      Provider<WorkoutService> workoutServiceProvider) {
    return new WorkoutDetailsViewModel_Factory(savedStateHandleProvider, deepLinkRepositoryProvider, subscriptionsRepositoryProvider, workoutServiceProvider);
  }

  // Takes already-resolved values and forwards them unchanged to the constructor, in the same
  // order as get.
  public static WorkoutDetailsViewModel newInstance(SavedStateHandle savedStateHandle,
      DeepLinkRepository deepLinkRepository, SubscriptionsRepository subscriptionsRepository,
      WorkoutService workoutService) {
    return new WorkoutDetailsViewModel(savedStateHandle, deepLinkRepository, subscriptionsRepository, workoutService);
  }
}
