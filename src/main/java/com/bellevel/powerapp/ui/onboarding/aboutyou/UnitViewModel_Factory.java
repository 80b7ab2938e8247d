/*
 * Builds UnitViewModel instances for Dagger from a UserService provider. get resolves the provider
 * on every call and passes the result to newInstance. newInstance is a plain constructor call that
 * can be used without providers.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou;

import com.bellevel.powerapp.core.service.UserService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnitViewModel_Factory implements Factory<UnitViewModel> {
  private final Provider<UserService> userServiceProvider;

  public UnitViewModel_Factory(Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public UnitViewModel get() {
    // Resolved per call; this factory caches nothing.
    return newInstance(userServiceProvider.get());
  }

  public static UnitViewModel_Factory create(Provider<UserService> userServiceProvider) {
    return new UnitViewModel_Factory(userServiceProvider);
  }

  public static UnitViewModel newInstance(UserService userService) {
    return new UnitViewModel(userService);
  }
}
