/*
 * Builds BlockLibraryViewModel instances for Dagger from five dependencies. The constructor only
 * stores the five providers, so nothing is resolved when the factory is made. Each get() pulls one
 * value from every provider and hands them to newInstance, which calls the view model constructor.
 * create() is the static entry the component uses to wire the providers, and newInstance() lets a
 * caller that already holds the values skip the providers.
 */
package com.bellevel.powerapp.ui.workoutbuilder.blocklibrary;

import android.content.res.Resources;

import com.squareup.moshi.Moshi;
import com.bellevel.powerapp.core.util.UUIDProvider;
import com.bellevel.powerapp.ui.workoutbuilder.WorkoutBuilderUseCase;
import com.bellevel.powerapp.ui.workoutbuilder.list.CustomWorkoutLoadUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BlockLibraryViewModel_Factory implements Factory<BlockLibraryViewModel> {
  /**
   * The providers are kept rather than their values, so each get() resolves its dependencies at
   * that moment.
   */
  private final Provider<Moshi> moshiProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<UUIDProvider> uuidProvider;

  private final Provider<WorkoutBuilderUseCase> workoutBuilderUseCaseProvider;

  private final Provider<CustomWorkoutLoadUseCase> loadUseCaseProvider;

  public BlockLibraryViewModel_Factory(Provider<Moshi> moshiProvider,
      Provider<Resources> resourcesProvider, Provider<UUIDProvider> uuidProvider,
      Provider<WorkoutBuilderUseCase> workoutBuilderUseCaseProvider,
      Provider<CustomWorkoutLoadUseCase> loadUseCaseProvider) {
    this.moshiProvider = moshiProvider;
    this.resourcesProvider = resourcesProvider;
    this.uuidProvider = uuidProvider;
    this.workoutBuilderUseCaseProvider = workoutBuilderUseCaseProvider;
    this.loadUseCaseProvider = loadUseCaseProvider;
  }

  /**
   * Asks each provider at call time, in constructor parameter order. Whether two view models share
   * a Moshi or a use case depends on how those providers are scoped, not on this factory.
   */
  @Override
  public BlockLibraryViewModel get() {
    return newInstance(moshiProvider.get(), resourcesProvider.get(), uuidProvider.get(), workoutBuilderUseCaseProvider.get(), loadUseCaseProvider.get());
  }

  public static BlockLibraryViewModel_Factory create(Provider<Moshi> moshiProvider,
      Provider<Resources> resourcesProvider, Provider<UUIDProvider> uuidProvider,
      Provider<WorkoutBuilderUseCase> workoutBuilderUseCaseProvider,
      Provider<CustomWorkoutLoadUseCase> loadUseCaseProvider) {
    return new BlockLibraryViewModel_Factory(moshiProvider, resourcesProvider, uuidProvider, workoutBuilderUseCaseProvider, loadUseCaseProvider);
  }

  public static BlockLibraryViewModel newInstance(Moshi moshi, Resources resources,
      UUIDProvider uuidProvider, WorkoutBuilderUseCase workoutBuilderUseCase,
      CustomWorkoutLoadUseCase loadUseCase) {
    return new BlockLibraryViewModel(moshi, resources, uuidProvider, workoutBuilderUseCase, loadUseCase);
  }
}
