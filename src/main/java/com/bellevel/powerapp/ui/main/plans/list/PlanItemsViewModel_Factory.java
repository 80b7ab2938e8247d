/*
 * Builds PlanItemsViewModel instances for the Dagger graph from four providers, one per
 * constructor argument. The constructor and create only store the providers. Each get call takes a
 * value from every provider in declaration order and hands them to newInstance, which calls the
 * view model constructor directly.
 */
package com.bellevel.powerapp.ui.main.plans.list;

import androidx.lifecycle.SavedStateHandle;

import com.bellevel.powerapp.core.model.Plan;
import com.bellevel.powerapp.core.service.PlanService;
import com.bellevel.powerapp.core.service.TrainingService;
import com.bellevel.powerapp.engine.deeplink.DeepLinkRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlanItemsViewModel_Factory implements Factory<PlanItemsViewModel> {
  /**
   * Providers are kept instead of values and are only queried inside get, so nothing is resolved
   * when the factory is built.
   */
  private final Provider<DeepLinkRepository> deepLinkRepositoryProvider;

  private final Provider<PlanService> planServiceProvider;

  private final Provider<TrainingService<Plan>> trainingServiceProvider;

  private final Provider<SavedStateHandle> stateHandleProvider;

  public PlanItemsViewModel_Factory(
      Provider<DeepLinkRepository> deepLinkRepositoryProvider,
      Provider<PlanService> planServiceProvider,
      Provider<TrainingService<Plan>> trainingServiceProvider,
      Provider<SavedStateHandle> stateHandleProvider) {
    this.deepLinkRepositoryProvider = deepLinkRepositoryProvider;
    this.planServiceProvider = planServiceProvider;
    this.trainingServiceProvider = trainingServiceProvider;
    this.stateHandleProvider = stateHandleProvider;
  }

  @Override
  public PlanItemsViewModel get() {
    // Each call builds a new PlanItemsViewModel, and the argument order must match the newInstance
    // parameters, which mirror the view model constructor.
    return newInstance(deepLinkRepositoryProvider.get(), planServiceProvider.get(), trainingServiceProvider.get(), stateHandleProvider.get());
  }

  /**
   * Static counterpart of the constructor, which gives a factory without calling new.
   */
  public static PlanItemsViewModel_Factory create(
      Provider<DeepLinkRepository> deepLinkRepositoryProvider,
      Provider<PlanService> planServiceProvider,
      Provider<TrainingService<Plan>> trainingServiceProvider,
      Provider<SavedStateHandle> stateHandleProvider) {
    return new PlanItemsViewModel_Factory(deepLinkRepositoryProvider, planServiceProvider, trainingServiceProvider, stateHandleProvider);
  }

  public static PlanItemsViewModel newInstance(DeepLinkRepository deepLinkRepository,
      PlanService planService, TrainingService<Plan> trainingService, SavedStateHandle stateHandle) {
    return new PlanItemsViewModel(deepLinkRepository, planService, trainingService, stateHandle);
  }
}
