/*
 * Builds NameViewModel instances for Dagger from a UserService provider. get resolves the provider
 * on each call and delegates to newInstance. newInstance runs the constructor directly, so it can
 * be called without any provider.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou;

import com.bellevel.powerapp.core.service.UserService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NameViewModel_Factory implements Factory<NameViewModel> {
  private final Provider<UserService> userServiceProvider;

  public NameViewModel_Factory(Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public NameViewModel get() {
    // The provider is resolved per call, not cached in this factory.
    return newInstance(userServiceProvider.get());
  }

  public static NameViewModel_Factory create(Provider<UserService> userServiceProvider) {
    return new NameViewModel_Factory(userServiceProvider);
  }

  public static NameViewModel newInstance(UserService userService) {
    return new NameViewModel(userService);
  }
}
