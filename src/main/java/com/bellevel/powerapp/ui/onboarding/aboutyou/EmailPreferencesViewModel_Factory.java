/*
 * Creates EmailPreferencesViewModel instances from a UserService provider. get reads the provider
 * on each call and hands the service to newInstance, which calls the constructor, so every call
 * returns a new view model; create only wraps the provider, and newInstance bypasses it.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou;

import com.bellevel.powerapp.core.service.UserService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmailPreferencesViewModel_Factory implements Factory<EmailPreferencesViewModel> {
  private final Provider<UserService> userServiceProvider;

  public EmailPreferencesViewModel_Factory(Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public EmailPreferencesViewModel get() {
    return newInstance(userServiceProvider.get());
  }

  public static EmailPreferencesViewModel_Factory create(Provider<UserService> userServiceProvider) {
    return new EmailPreferencesViewModel_Factory(userServiceProvider);
  }

  public static EmailPreferencesViewModel newInstance(UserService userService) {
    return new EmailPreferencesViewModel(userService);
  }
}
