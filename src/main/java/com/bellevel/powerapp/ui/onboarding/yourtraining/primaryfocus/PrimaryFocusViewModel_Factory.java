/*
 * Builds PrimaryFocusViewModel instances for Dagger. The factory holds one provider per
 * constructor argument, and each get() pulls a value from both providers and passes them to
 * newInstance. The static create wraps existing providers, while newInstance builds the view model
 * directly from ready objects.
 */
package com.bellevel.powerapp.ui.onboarding.yourtraining.primaryfocus;

import com.bellevel.powerapp.core.analytics.AnalyticDelegate;
import com.bellevel.powerapp.core.service.UserService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PrimaryFocusViewModel_Factory implements Factory<PrimaryFocusViewModel> {
  private final Provider<UserService> userServiceProvider;

  private final Provider<AnalyticDelegate> analyticsProvider;

  public PrimaryFocusViewModel_Factory(Provider<UserService> userServiceProvider,
      Provider<AnalyticDelegate> analyticsProvider) {
    this.userServiceProvider = userServiceProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public PrimaryFocusViewModel get() {
    // Each call builds a new view model. The argument order must match the PrimaryFocusViewModel
    // constructor: user service first, then analytics.
    return newInstance(userServiceProvider.get(), analyticsProvider.get());
  }

  public static PrimaryFocusViewModel_Factory create(
      Provider<UserService> userServiceProvider, Provider<AnalyticDelegate> analyticsProvider) {
    return new PrimaryFocusViewModel_Factory(userServiceProvider, analyticsProvider);
  }

  public static PrimaryFocusViewModel newInstance(UserService userService,
      AnalyticDelegate analytics) {
    return new PrimaryFocusViewModel(userService, analytics);
  }
}
