/*
 * Builds FtpViewModel instances for Dagger from four providers: the validator, the user service,
 * the onboarding-data upload use case and analytics. create only stores the providers and resolves
 * none of them. get resolves all four on every call, in constructor order, and passes them to
 * newInstance, which calls the FtpViewModel constructor directly.
 */
package com.bellevel.powerapp.ui.onboarding.yourtraining.ftp;

import com.bellevel.powerapp.core.analytics.AnalyticDelegate;
import com.bellevel.powerapp.core.service.UserService;
import com.bellevel.powerapp.ui.onboarding.UploadOnboardingDataUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FtpViewModel_Factory implements Factory<FtpViewModel> {
  private final Provider<FtpValidator> ftpValidatorProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<UploadOnboardingDataUseCase> updateUserFromOnboardingUseCaseProvider;

  private final Provider<AnalyticDelegate> analyticsDelegateProvider;

  public FtpViewModel_Factory(Provider<FtpValidator> ftpValidatorProvider,
      Provider<UserService> userServiceProvider,
      Provider<UploadOnboardingDataUseCase> updateUserFromOnboardingUseCaseProvider,
      Provider<AnalyticDelegate> analyticsDelegateProvider) {
    this.ftpValidatorProvider = ftpValidatorProvider;
    this.userServiceProvider = userServiceProvider;
    this.updateUserFromOnboardingUseCaseProvider = updateUserFromOnboardingUseCaseProvider;
    this.analyticsDelegateProvider = analyticsDelegateProvider;
  }

  @Override
  public FtpViewModel get() {
    // The validator also comes through a provider rather than being built inline. Its binding
    // therefore decides whether each view model gets its own FtpValidator; with
    // FtpValidator_Factory, every call gets a new one.
    return newInstance(ftpValidatorProvider.get(), userServiceProvider.get(), updateUserFromOnboardingUseCaseProvider.get(), analyticsDelegateProvider.get());
  }

  public static FtpViewModel_Factory create(Provider<FtpValidator> ftpValidatorProvider,
      Provider<UserService> userServiceProvider,
      Provider<UploadOnboardingDataUseCase> updateUserFromOnboardingUseCaseProvider,
      Provider<AnalyticDelegate> analyticsDelegateProvider) {
    return new FtpViewModel_Factory(ftpValidatorProvider, userServiceProvider, updateUserFromOnboardingUseCaseProvider, analyticsDelegateProvider);
  }

  /**
   * This static entry point, which get uses, builds the view model from dependencies that are
   * already resolved. It can be called without any providers.
   */
  public static FtpViewModel newInstance(FtpValidator ftpValidator, UserService userService,
      UploadOnboardingDataUseCase updateUserFromOnboardingUseCase,
      AnalyticDelegate analyticsDelegate) {
    return new FtpViewModel(ftpValidator, userService, updateUserFromOnboardingUseCase, analyticsDelegate);
  }
}
