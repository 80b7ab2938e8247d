/*
 * Fills three fields of a PlanDetailsFragment from Dagger providers: a training actions handler, a
 * plan service and an analytics delegate. The providers are captured once at construction, but
 * injectMembers calls get() on each of them every time it runs. Whether the fragment receives
 * shared or fresh objects therefore depends on how those bindings are scoped. Each static inject
 * method assigns one field directly and can be called on its own, which requires those fields to
 * be reachable from this package.
 */
package com.bellevel.powerapp.ui.main.plans.details;

import com.bellevel.powerapp.core.analytics.AnalyticDelegate;
import com.bellevel.powerapp.core.service.PlanService;
import com.bellevel.powerapp.ui.main.ride.training.TrainingActionsHandler;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PlanDetailsFragment_MembersInjector implements MembersInjector<PlanDetailsFragment> {
  private final Provider<TrainingActionsHandler> trainingActionsHandlerProvider;

  private final Provider<PlanService> planServiceProvider;

  private final Provider<AnalyticDelegate> analyticsProvider;

  public PlanDetailsFragment_MembersInjector(
      Provider<TrainingActionsHandler> trainingActionsHandlerProvider,
      Provider<PlanService> planServiceProvider, Provider<AnalyticDelegate> analyticsProvider) {
    this.trainingActionsHandlerProvider = trainingActionsHandlerProvider;
    this.planServiceProvider = planServiceProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<PlanDetailsFragment> create(
      Provider<TrainingActionsHandler> trainingActionsHandlerProvider,
      Provider<PlanService> planServiceProvider, Provider<AnalyticDelegate> analyticsProvider) {
    return new PlanDetailsFragment_MembersInjector(trainingActionsHandlerProvider, planServiceProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(PlanDetailsFragment instance) {
    // Fields are set in this order: training handler, then plan service, then analytics. Each
    // get() runs before its field is assigned, so a provider that throws leaves the later fields
    // unset.
    injectTrainingActionsHandler(instance, trainingActionsHandlerProvider.get());
    injectPlanService(instance, planServiceProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  @InjectedFieldSignature("com.bellevel.powerapp.ui.main.plans.details.PlanDetailsFragment.trainingActionsHandler")
  public static void injectTrainingActionsHandler(PlanDetailsFragment instance,
      TrainingActionsHandler trainingActionsHandler) {
    // Plain field assignment with no null check; a null from the provider is stored as null.
    instance.trainingActionsHandler = trainingActionsHandler;
  }

  @InjectedFieldSignature("com.bellevel.powerapp.ui.main.plans.details.PlanDetailsFragment.planService")
  public static void injectPlanService(PlanDetailsFragment instance, PlanService planService) {
    instance.planService = planService;
  }

  @InjectedFieldSignature("com.bellevel.powerapp.ui.main.plans.details.PlanDetailsFragment.analytics")
  public static void injectAnalytics(PlanDetailsFragment instance, AnalyticDelegate analytics) {
    instance.analytics = analytics;
  }
}
