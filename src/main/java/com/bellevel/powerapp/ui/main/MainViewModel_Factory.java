/*
 * Builds MainViewModel from five providers. create() wraps them in a factory, and each get() pulls
 * one value from every provider and passes them to newInstance(), which calls the constructor.
 * get() calls every provider each time, so whether two view models share a dependency is up to
 * those providers, not this class.
 */
package com.bellevel.powerapp.ui.main;

import com.bellevel.powerapp.core.analytics.AnalyticDelegate;
import com.bellevel.powerapp.core.subscriptions.SubscriptionsRepository;
import com.bellevel.powerapp.engine.deeplink.DeepLinkRepository;
import com.bellevel.powerapp.ui.main.ride.training.TrainingActionsHandler;
import com.bellevel.powerapp.ui.workoutbuilder.list.TemplateWorkoutLoadUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The warnings are silenced for the class as a whole, covering its fields and its static methods
 * alike.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  // Providers are held rather than resolved, so no dependency is built until get() runs.
  private final Provider<DeepLinkRepository> deepLinkRepositoryProvider;

  private final Provider<AnalyticDelegate> analyticsDelegateProvider;

  private final Provider<SubscriptionsRepository> subscriptionsRepositoryProvider;

  private final Provider<TrainingActionsHandler> trainingActionsHandlerProvider;

  private final Provider<TemplateWorkoutLoadUseCase> templateWorkoutLoadUseCaseProvider;

  public MainViewModel_Factory(Provider<DeepLinkRepository> deepLinkRepositoryProvider,
      Provider<AnalyticDelegate> analyticsDelegateProvider,
      Provider<SubscriptionsRepository> subscriptionsRepositoryProvider,
      Provider<TrainingActionsHandler> trainingActionsHandlerProvider,
      Provider<TemplateWorkoutLoadUseCase> templateWorkoutLoadUseCaseProvider) {
    this.deepLinkRepositoryProvider = deepLinkRepositoryProvider;
    this.analyticsDelegateProvider = analyticsDelegateProvider;
    this.subscriptionsRepositoryProvider = subscriptionsRepositoryProvider;
    this.trainingActionsHandlerProvider = trainingActionsHandlerProvider;
    this.templateWorkoutLoadUseCaseProvider = templateWorkoutLoadUseCaseProvider;
  }

  @Override
  public MainViewModel get() {
    // Providers are resolved left to right in constructor order; if one throws, no view model is
    // created and later providers are not called.
    return newInstance(deepLinkRepositoryProvider.get(), analyticsDelegateProvider.get(), subscriptionsRepositoryProvider.get(), trainingActionsHandlerProvider.get(), templateWorkoutLoadUseCaseProvider.get());
  }

  public static MainViewModel_Factory create(Provider<DeepLinkRepository> deepLinkRepositoryProvider,
      Provider<AnalyticDelegate> analyticsDelegateProvider,
      Provider<SubscriptionsRepository> subscriptionsRepositoryProvider,
      Provider<TrainingActionsHandler> trainingActionsHandlerProvider,
      Provider<TemplateWorkoutLoadUseCase> templateWorkoutLoadUseCaseProvider) {
    // Returns a new factory on every call, unlike the stateless key factories, which share one
    // instance.
    return new MainViewModel_Factory(deepLinkRepositoryProvider, analyticsDelegateProvider, subscriptionsRepositoryProvider, trainingActionsHandlerProvider, templateWorkoutLoadUseCaseProvider);
  }

  // Static, so code that already holds all five dependencies can build the view model without any
  // providers.
  public static MainViewModel newInstance(DeepLinkRepository deepLinkRepository, AnalyticDelegate analyticsDelegate, SubscriptionsRepository subscriptionsRepository, TrainingActionsHandler trainingActionsHandler, TemplateWorkoutLoadUseCase templateWorkoutLoadUseCase) {
    return new MainViewModel(deepLinkRepository, analyticsDelegate, subscriptionsRepository, trainingActionsHandler, templateWorkoutLoadUseCase);
  }
}
