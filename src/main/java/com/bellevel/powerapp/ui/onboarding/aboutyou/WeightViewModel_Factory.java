/*
 * Builds WeightViewModel instances for Dagger from two providers: a user service and a weight
 * validator. Each get call resolves both and passes them to newInstance in that order. create
 * wraps the providers, and newInstance is the plain constructor call.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou;

import com.bellevel.powerapp.core.service.UserService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WeightViewModel_Factory implements Factory<WeightViewModel> {
  private final Provider<UserService> userServiceProvider;

  /**
   * Only two dependencies are injected here, where HeightViewModel_Factory also injects an upload
   * use case.
   */
  private final Provider<WeightValidator> weightValidatorProvider;

  public WeightViewModel_Factory(Provider<UserService> userServiceProvider,
      Provider<WeightValidator> weightValidatorProvider) {
    this.userServiceProvider = userServiceProvider;
    this.weightValidatorProvider = weightValidatorProvider;
  }

  @Override
  public WeightViewModel get() {
    // Argument order must match the WeightViewModel constructor: user service first, then
    // validator.
    return newInstance(userServiceProvider.get(), weightValidatorProvider.get());
  }

  public static WeightViewModel_Factory create(Provider<UserService> userServiceProvider,
      Provider<WeightValidator> weightValidatorProvider) {
    return new WeightViewModel_Factory(userServiceProvider, weightValidatorProvider);
  }

  public static WeightViewModel newInstance(UserService userService,
      WeightValidator weightValidator) {
    return new WeightViewModel(userService, weightValidator);
  }
}
