/*
 * Builds SubfocusViewModel instances for Dagger. The factory holds one provider per constructor
 * argument, a user service and an analytics delegate. Every get() takes a value from each and
 * hands them to newInstance. create wraps providers, and newInstance builds the view model from
 * objects the caller already has.
 */
package com.bellevel.powerapp.ui.onboarding.yourtraining.subfocus;

import com.bellevel.powerapp.core.analytics.AnalyticDelegate;
import com.bellevel.powerapp.core.service.UserService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SubfocusViewModel_Factory implements Factory<SubfocusViewModel> {
  private final Provider<UserService> userServiceProvider;

  private final Provider<AnalyticDelegate> analyticDelegateProvider;

  public SubfocusViewModel_Factory(Provider<UserService> userServiceProvider,
      Provider<AnalyticDelegate> analyticDelegateProvider) {
    this.userServiceProvider = userServiceProvider;
    this.analyticDelegateProvider = analyticDelegateProvider;
  }

  @Override
  public SubfocusViewModel get() {
    // Each call yields a new view model. The argument order follows the SubfocusViewModel
    // constructor, so swapping providers would not compile.
    return newInstance(userServiceProvider.get(), analyticDelegateProvider.get());
  }

  public static SubfocusViewModel_Factory create(Provider<UserService> userServiceProvider,
      Provider<AnalyticDelegate> analyticDelegateProvider) {
    return new SubfocusViewModel_Factory(userServiceProvider, analyticDelegateProvider);
  }

  public static SubfocusViewModel newInstance(UserService userService,
      AnalyticDelegate analyticDelegate) {
    return new SubfocusViewModel(userService, analyticDelegate);
  }
}
