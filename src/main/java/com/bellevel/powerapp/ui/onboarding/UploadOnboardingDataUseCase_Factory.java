/*
 * Creates UploadOnboardingDataUseCase objects from a UserService provider: get reads the provider
 * and passes the service to newInstance, which calls the constructor. Each get builds a new use
 * case; create only wraps the provider.
 */
package com.bellevel.powerapp.ui.onboarding;

import com.bellevel.powerapp.core.service.UserService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadOnboardingDataUseCase_Factory implements Factory<UploadOnboardingDataUseCase> {
  private final Provider<UserService> userServiceProvider;

  public UploadOnboardingDataUseCase_Factory(Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public UploadOnboardingDataUseCase get() {
    return newInstance(userServiceProvider.get());
  }

  public static UploadOnboardingDataUseCase_Factory create(
      Provider<UserService> userServiceProvider) {
    return new UploadOnboardingDataUseCase_Factory(userServiceProvider);
  }

  /**
   * Takes an already resolved service, skipping the provider.
   */
  public static UploadOnboardingDataUseCase newInstance(UserService userService) {
    return new UploadOnboardingDataUseCase(userService);
  }
}
