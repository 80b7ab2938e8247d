/*
 * Creates DobViewModel instances from a UserService provider: get reads the provider and calls
 * newInstance, which calls the constructor. Each get returns a new view model; create only wraps
 * the provider without reading it.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou;

import com.bellevel.powerapp.core.service.UserService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DobViewModel_Factory implements Factory<DobViewModel> {
  private final Provider<UserService> userServiceProvider;

  public DobViewModel_Factory(Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public DobViewModel get() {
    return newInstance(userServiceProvider.get());
  }

  public static DobViewModel_Factory create(Provider<UserService> userServiceProvider) {
    return new DobViewModel_Factory(userServiceProvider);
  }

  public static DobViewModel newInstance(UserService userService) {
    return new DobViewModel(userService);
  }
}
