/*
 * Builds TrainingActionsHandlerImpl for Dagger from six dependency providers. The instance get
 * call fetches one value from each provider and passes them to the static newInstance, which calls
 * the constructor. The static create call wraps the providers in a new factory. Nothing is cached
 * here, so each get returns a new handler, and how long the dependencies live depends only on the
 * supplied providers.
 */
package com.bellevel.powerapp.ui.main.ride.training;

import com.bellevel.powerapp.core.activities.api.ActivitiesApi;
import com.bellevel.powerapp.core.analytics.AnalyticDelegate;
import com.bellevel.powerapp.core.service.PlanService;
import com.bellevel.powerapp.core.service.UserService;
import com.bellevel.powerapp.core.subscriptions.SubscriptionsRepository;
import com.bellevel.powerapp.ui.shortcut.ShortcutHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrainingActionsHandlerImpl_Factory implements Factory<TrainingActionsHandlerImpl> {
  /**
   * Each provider is held unresolved and is queried only when get runs.
   */
  private final Provider<PlanService> planServiceProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<ShortcutHandler> shortcutHandlerProvider;

  private final Provider<ActivitiesApi> activitiesApiProvider;

  private final Provider<SubscriptionsRepository> subscriptionsRepositoryProvider;

  private final Provider<AnalyticDelegate> analyticsProvider;

  /**
   * Stores the providers without calling any of them, so building the factory never resolves a
   * dependency.
   */
  public TrainingActionsHandlerImpl_Factory(Provider<PlanService> planServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<ShortcutHandler> shortcutHandlerProvider,
      Provider<ActivitiesApi> activitiesApiProvider,
      Provider<SubscriptionsRepository> subscriptionsRepositoryProvider,
      Provider<AnalyticDelegate> analyticsProvider) {
    this.planServiceProvider = planServiceProvider;
    this.userServiceProvider = userServiceProvider;
    this.shortcutHandlerProvider = shortcutHandlerProvider;
    this.activitiesApiProvider = activitiesApiProvider;
    this.subscriptionsRepositoryProvider = subscriptionsRepositoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public TrainingActionsHandlerImpl get() {
    // Resolves all six providers on every call, in the order the constructor takes them, and
    // returns a new handler each time.
    return newInstance(planServiceProvider.get(), userServiceProvider.get(), shortcutHandlerProvider.get(), activitiesApiProvider.get(), subscriptionsRepositoryProvider.get(), analyticsProvider.get());
  }

  /**
   * Static entry point equivalent to calling the constructor with the same providers.
   */
  public static TrainingActionsHandlerImpl_Factory create(Provider<PlanService> planServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<ShortcutHandler> shortcutHandlerProvider,
      Provider<ActivitiesApi> activitiesApiProvider,
      Provider<SubscriptionsRepository> subscriptionsRepositoryProvider,
      Provider<AnalyticDelegate> analyticsProvider) {
    return new TrainingActionsHandlerImpl_Factory(planServiceProvider, userServiceProvider, shortcutHandlerProvider, activitiesApiProvider, subscriptionsRepositoryProvider, analyticsProvider);
  }

  /**
   * Builds a handler directly from resolved dependencies. The parameter order must match
   * TrainingActionsHandlerImpl's constructor, since arguments are passed through positionally.
   */
  public static TrainingActionsHandlerImpl newInstance(PlanService planService,
      UserService userService, ShortcutHandler shortcutHandler, ActivitiesApi activitiesApi,
      SubscriptionsRepository subscriptionsRepository, AnalyticDelegate analytics) {
    return new TrainingActionsHandlerImpl(planService, userService, shortcutHandler, activitiesApi, subscriptionsRepository, analytics);
  }
}
