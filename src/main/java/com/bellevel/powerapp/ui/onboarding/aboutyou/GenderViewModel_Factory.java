/*
 * Creates GenderViewModel instances from a user service provider and an analytics provider. get
 * reads both on every call and passes them, user service first, to newInstance, which calls the
 * constructor; create only stores the providers.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou;

import com.bellevel.powerapp.core.analytics.AnalyticDelegate;
import com.bellevel.powerapp.core.service.UserService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GenderViewModel_Factory implements Factory<GenderViewModel> {
  private final Provider<UserService> userServiceProvider;

  private final Provider<AnalyticDelegate> analyticsDelegateProvider;

  public GenderViewModel_Factory(Provider<UserService> userServiceProvider,
      Provider<AnalyticDelegate> analyticsDelegateProvider) {
    this.userServiceProvider = userServiceProvider;
    this.analyticsDelegateProvider = analyticsDelegateProvider;
  }

  @Override
  public GenderViewModel get() {
    // Both providers are read again on each call, so two view models share a dependency only if
    // its provider returns the same object.
    return newInstance(userServiceProvider.get(), analyticsDelegateProvider.get());
  }

  public static GenderViewModel_Factory create(Provider<UserService> userServiceProvider,
      Provider<AnalyticDelegate> analyticsDelegateProvider) {
    return new GenderViewModel_Factory(userServiceProvider, analyticsDelegateProvider);
  }

  public static GenderViewModel newInstance(UserService userService,
      AnalyticDelegate analyticsDelegate) {
    return new GenderViewModel(userService, analyticsDelegate);
  }
}
