/*
 * Builds WorkoutCategoryViewModel from six providers. The constructor and create only keep the
 * providers; each get call pulls one value from every provider and passes them, in constructor
 * order, to newInstance, which calls the view model constructor. newInstance can also be called on
 * its own with ready values, bypassing the providers entirely, so it is the single place tied to
 * the view model's constructor signature.
 */
package com.bellevel.powerapp.ui.main.workouts.category;

import android.content.res.Resources;
import com.bellevel.powerapp.core.model.Workout;
import com.bellevel.powerapp.core.preferences.BellevelUserPreferences;
import com.bellevel.powerapp.core.service.TrainingService;
import com.bellevel.powerapp.core.service.UserService;
import com.bellevel.powerapp.engine.deeplink.DeepLinkRepository;
import com.bellevel.powerapp.ui.main.subscriptions.ShowWorkoutBuilderUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WorkoutCategoryViewModel_Factory implements Factory<WorkoutCategoryViewModel> {
  // Providers are stored rather than values, so dependencies are resolved at each get; whether the
  // same object comes back each time depends on how that provider is bound.
  private final Provider<DeepLinkRepository> deepLinkRepositoryProvider;

  private final Provider<ShowWorkoutBuilderUseCase> showWorkoutBuilderUseCaseProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<BellevelUserPreferences> preferencesProvider;

  private final Provider<Resources> resourcesProvider;

  // The provider keeps the Workout type argument, so only a TrainingService for Workout can be
  // passed here.
  private final Provider<TrainingService<Workout>> trainingServiceProvider;

  public WorkoutCategoryViewModel_Factory(Provider<DeepLinkRepository> deepLinkRepositoryProvider,
      Provider<ShowWorkoutBuilderUseCase> showWorkoutBuilderUseCaseProvider,
      Provider<UserService> userServiceProvider,
      Provider<BellevelUserPreferences> preferencesProvider,
      Provider<Resources> resourcesProvider,
      Provider<TrainingService<Workout>> trainingServiceProvider) {
    this.deepLinkRepositoryProvider = deepLinkRepositoryProvider;
    this.showWorkoutBuilderUseCaseProvider = showWorkoutBuilderUseCaseProvider;
    this.userServiceProvider = userServiceProvider;
    this.preferencesProvider = preferencesProvider;
    this.resourcesProvider = resourcesProvider;
    this.trainingServiceProvider = trainingServiceProvider;
  }

  @Override
  public WorkoutCategoryViewModel get() {
    // Every call builds a new view model; if any provider throws, get fails before the constructor
    // runs.
    return newInstance(deepLinkRepositoryProvider.get(), showWorkoutBuilderUseCaseProvider.get(), userServiceProvider.get(), preferencesProvider.get(), resourcesProvider.get(), trainingServiceProvider.get());
  }

  public static WorkoutCategoryViewModel_Factory create(Provider<DeepLinkRepository> deepLinkRepositoryProvider,
      Provider<ShowWorkoutBuilderUseCase> showWorkoutBuilderUseCaseProvider,
      Provider<UserService> userServiceProvider,
      Provider<BellevelUserPreferences> preferencesProvider,
      Provider<Resources> resourcesProvider,
      Provider<TrainingService<Workout>> trainingServiceProvider) {
    return new WorkoutCategoryViewModel_Factory(deepLinkRepositoryProvider, showWorkoutBuilderUseCaseProvider, userServiceProvider, preferencesProvider, resourcesProvider, trainingServiceProvider);
  }

  // Changing the view model constructor means changing this method, get, the fields and both
  // constructors together, keeping one parameter order throughout.
  public static WorkoutCategoryViewModel newInstance(DeepLinkRepository deepLinkRepository, ShowWorkoutBuilderUseCase showWorkoutBuilderUseCase, UserService userService, BellevelUserPreferences preferences, Resources resources, TrainingService<Workout> trainingService) {
    return new WorkoutCategoryViewModel(deepLinkRepository, showWorkoutBuilderUseCase, userService, preferences, resources, trainingService);
  }
}
