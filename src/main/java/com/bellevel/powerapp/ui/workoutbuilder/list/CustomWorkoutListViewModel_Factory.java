/*
 * Supplies CustomWorkoutListViewModel instances for Dagger from nine providers, one per
 * constructor dependency. The providers are stored at construction. Each get call pulls one value
 * from every provider and forwards them in a fixed order to newInstance, which calls the view
 * model constructor directly. create is the static entry point that wraps given providers in a new
 * factory, and newInstance lets callers that already hold the dependencies skip the providers.
 */
package com.bellevel.powerapp.ui.workoutbuilder.list;

import android.content.res.Resources;

import com.bellevel.powerapp.core.subscriptions.SubscriptionsRepository;
import com.bellevel.powerapp.core.util.UUIDProvider;
import com.bellevel.powerapp.engine.deeplink.DeepLinkRepository;
import com.bellevel.powerapp.ui.main.ride.training.TrainingActionsHandler;
import com.bellevel.powerapp.ui.workoutbuilder.WorkoutBuilderDeleteUseCase;
import com.bellevel.powerapp.ui.workoutbuilder.WorkoutBuilderSaveUseCase;
import com.bellevel.powerapp.utils.OpenExternally;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomWorkoutListViewModel_Factory implements Factory<CustomWorkoutListViewModel> {
  /**
   * Each field pairs with one constructor parameter of the view model; renaming or reordering one
   * requires the constructor, create and newInstance to change together.
   */
  private final Provider<CustomWorkoutLoadUseCase> loadUseCaseProvider;

  private final Provider<WorkoutBuilderSaveUseCase> saveUseCaseProvider;

  private final Provider<WorkoutBuilderDeleteUseCase> deleteUseCaseProvider;

  private final Provider<TrainingActionsHandler> trainingActionsHandlerProvider;

  private final Provider<SubscriptionsRepository> subscriptionsRepositoryProvider;

  private final Provider<OpenExternally> openExternallyProvider;

  private final Provider<UUIDProvider> uuidProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<DeepLinkRepository> deepLinkRepositoryProvider;

  public CustomWorkoutListViewModel_Factory(
      Provider<CustomWorkoutLoadUseCase> loadUseCaseProvider,
      Provider<WorkoutBuilderSaveUseCase> saveUseCaseProvider,
      Provider<WorkoutBuilderDeleteUseCase> deleteUseCaseProvider,
      Provider<TrainingActionsHandler> trainingActionsHandlerProvider,
      Provider<SubscriptionsRepository> subscriptionsRepositoryProvider,
      Provider<OpenExternally> openExternallyProvider, Provider<UUIDProvider> uuidProvider,
      Provider<Resources> resourcesProvider,
      Provider<DeepLinkRepository> deepLinkRepositoryProvider) {
    this.loadUseCaseProvider = loadUseCaseProvider;
    this.saveUseCaseProvider = saveUseCaseProvider;
    this.deleteUseCaseProvider = deleteUseCaseProvider;
    this.trainingActionsHandlerProvider = trainingActionsHandlerProvider;
    this.subscriptionsRepositoryProvider = subscriptionsRepositoryProvider;
    this.openExternallyProvider = openExternallyProvider;
    this.uuidProvider = uuidProvider;
    // Resources comes through a provider like the rest, so it is resolved at each get rather than
    // when the factory is built.
    this.resourcesProvider = resourcesProvider;
    this.deepLinkRepositoryProvider = deepLinkRepositoryProvider;
  }

  @Override
  public CustomWorkoutListViewModel get() {
    // Providers are read in constructor order: load, save, delete, training actions,
    // subscriptions, external opener, UUID, resources, deep links. This line must track any change
    // to the view model's constructor signature, and every call creates a new view model since
    // nothing here caches the result.
    return newInstance(loadUseCaseProvider.get(), saveUseCaseProvider.get(), deleteUseCaseProvider.get(), trainingActionsHandlerProvider.get(), subscriptionsRepositoryProvider.get(), openExternallyProvider.get(), uuidProvider.get(), resourcesProvider.get(), deepLinkRepositoryProvider.get());
  }

  /**
   * Static counterpart of the constructor; it stores the providers without calling them, so no
   * dependency is resolved until get runs.
   */
  public static CustomWorkoutListViewModel_Factory create(
      Provider<CustomWorkoutLoadUseCase> loadUseCaseProvider,
      Provider<WorkoutBuilderSaveUseCase> saveUseCaseProvider,
      Provider<WorkoutBuilderDeleteUseCase> deleteUseCaseProvider,
      Provider<TrainingActionsHandler> trainingActionsHandlerProvider,
      Provider<SubscriptionsRepository> subscriptionsRepositoryProvider,
      Provider<OpenExternally> openExternallyProvider, Provider<UUIDProvider> uuidProvider,
      Provider<Resources> resourcesProvider,
      Provider<DeepLinkRepository> deepLinkRepositoryProvider) {
    return new CustomWorkoutListViewModel_Factory(loadUseCaseProvider, saveUseCaseProvider, deleteUseCaseProvider, trainingActionsHandlerProvider, subscriptionsRepositoryProvider, openExternallyProvider, uuidProvider, resourcesProvider, deepLinkRepositoryProvider);
  }

  /**
   * Builds the view model directly from ready values, bypassing the providers; arguments are
   * passed through unchanged in the same order.
   */
  public static CustomWorkoutListViewModel newInstance(CustomWorkoutLoadUseCase loadUseCase,
      WorkoutBuilderSaveUseCase saveUseCase, WorkoutBuilderDeleteUseCase deleteUseCase,
      TrainingActionsHandler trainingActionsHandler,
      SubscriptionsRepository subscriptionsRepository, OpenExternally openExternally,
      UUIDProvider uuidProvider, Resources resources, DeepLinkRepository deepLinkRepository) {
    return new CustomWorkoutListViewModel(loadUseCase, saveUseCase, deleteUseCase, trainingActionsHandler, subscriptionsRepository, openExternally, uuidProvider, resources, deepLinkRepository);
  }
}
