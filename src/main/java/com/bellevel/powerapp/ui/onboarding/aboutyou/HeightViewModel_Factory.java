/*
 * Builds HeightViewModel instances for Dagger from three providers: a user service, a height
 * validator and an onboarding upload use case. The static create method wraps the providers. Each
 * get call resolves all three and hands them to newInstance, which only runs the constructor. Code
 * that already holds concrete dependencies can call newInstance directly and skip the providers.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou;

import com.bellevel.powerapp.core.service.UserService;
import com.bellevel.powerapp.ui.onboarding.UploadOnboardingDataUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HeightViewModel_Factory implements Factory<HeightViewModel> {
  /**
   * Providers are kept instead of resolved values, so each get call asks them again; whether that
   * returns shared or fresh objects depends on how each provider is scoped.
   */
  private final Provider<UserService> userServiceProvider;

  private final Provider<HeightValidator> heightValidatorProvider;

  private final Provider<UploadOnboardingDataUseCase> updateUserFromOnboardingUseCaseProvider;

  public HeightViewModel_Factory(Provider<UserService> userServiceProvider,
      Provider<HeightValidator> heightValidatorProvider,
      Provider<UploadOnboardingDataUseCase> updateUserFromOnboardingUseCaseProvider) {
    this.userServiceProvider = userServiceProvider;
    this.heightValidatorProvider = heightValidatorProvider;
    this.updateUserFromOnboardingUseCaseProvider = updateUserFromOnboardingUseCaseProvider;
  }

  @Override
  public HeightViewModel get() {
    // Resolves the providers in constructor order (user service, validator, then upload use case);
    // a reordering here must match the HeightViewModel constructor.
    return newInstance(userServiceProvider.get(), heightValidatorProvider.get(), updateUserFromOnboardingUseCaseProvider.get());
  }

  public static HeightViewModel_Factory create(Provider<UserService> userServiceProvider,
      Provider<HeightValidator> heightValidatorProvider,
      Provider<UploadOnboardingDataUseCase> updateUserFromOnboardingUseCaseProvider) {
    return new HeightViewModel_Factory(userServiceProvider, heightValidatorProvider, updateUserFromOnboardingUseCaseProvider);
  }

  public static HeightViewModel newInstance(UserService userService, HeightValidator heightValidator,
      UploadOnboardingDataUseCase uploadOnboardingDataUseCase) {
    return new HeightViewModel(userService, heightValidator, uploadOnboardingDataUseCase);
  }
}
