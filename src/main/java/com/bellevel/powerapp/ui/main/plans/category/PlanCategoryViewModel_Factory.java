/*
 * Builds PlanCategoryViewModel instances for Dagger from three providers: a deep link repository,
 * Android Resources and a TrainingService typed to Plan. The constructor and create only store the
 * providers. get resolves each one in constructor order and passes the values to newInstance,
 * which calls the view model's constructor, so every get yields a new view model.
 */
package com.bellevel.powerapp.ui.main.plans.category;

import android.content.res.Resources;

import com.bellevel.powerapp.core.model.Plan;
import com.bellevel.powerapp.core.service.TrainingService;
import com.bellevel.powerapp.engine.deeplink.DeepLinkRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PlanCategoryViewModel_Factory implements Factory<PlanCategoryViewModel> {
  private final Provider<DeepLinkRepository> deepLinkRepositoryProvider;

  private final Provider<Resources> resourcesProvider;

  // Dagger keys this dependency by its full generic type, so only a TrainingService bound for Plan
  // satisfies it.
  private final Provider<TrainingService<Plan>> trainingServiceProvider;

  public PlanCategoryViewModel_Factory(Provider<DeepLinkRepository> deepLinkRepositoryProvider,
      Provider<Resources> resourcesProvider,
      Provider<TrainingService<Plan>> trainingServiceProvider) {
    this.deepLinkRepositoryProvider = deepLinkRepositoryProvider;
    this.resourcesProvider = resourcesProvider;
    this.trainingServiceProvider = trainingServiceProvider;
  }

  @Override
  public PlanCategoryViewModel get() {
    return newInstance(deepLinkRepositoryProvider.get(), resourcesProvider.get(), trainingServiceProvider.get());
  }

  public static PlanCategoryViewModel_Factory create(
      Provider<DeepLinkRepository> deepLinkRepositoryProvider,
      Provider<Resources> resourcesProvider,
      Provider<TrainingService<Plan>> trainingServiceProvider) {
    return new PlanCategoryViewModel_Factory(deepLinkRepositoryProvider, resourcesProvider, trainingServiceProvider);
  }

  // Lets the view model be built without Dagger when the three dependencies are already at hand.
  public static PlanCategoryViewModel newInstance(DeepLinkRepository deepLinkRepository,
      Resources resources, TrainingService<Plan> trainingService) {
    return new PlanCategoryViewModel(deepLinkRepository, resources, trainingService);
  }
}
