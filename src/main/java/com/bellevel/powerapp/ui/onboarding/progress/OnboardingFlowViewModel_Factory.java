/*
 * Builds OnboardingFlowViewModel instances for Dagger from three providers: saved state, analytics
 * and the support use case. create only stores the providers, so nothing is resolved until get
 * runs. get resolves all three and hands them to newInstance, which calls the constructor
 * directly.
 */
package com.bellevel.powerapp.ui.onboarding.progress;

import androidx.lifecycle.SavedStateHandle;

import com.bellevel.powerapp.core.analytics.AnalyticDelegate;
import com.bellevel.powerapp.ui.main.settings.SupportUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardingFlowViewModel_Factory implements Factory<OnboardingFlowViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<AnalyticDelegate> analyticsDelegateProvider;

  private final Provider<SupportUseCase> supportUseCaseProvider;

  public OnboardingFlowViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AnalyticDelegate> analyticsDelegateProvider,
      Provider<SupportUseCase> supportUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.analyticsDelegateProvider = analyticsDelegateProvider;
    this.supportUseCaseProvider = supportUseCaseProvider;
  }

  @Override
  public OnboardingFlowViewModel get() {
    // Every call resolves the three providers again and returns a new view model. Nothing is
    // cached here, so any reuse has to come from the providers themselves.
    return newInstance(savedStateHandleProvider.get(), analyticsDelegateProvider.get(), supportUseCaseProvider.get());
  }

  public static OnboardingFlowViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<AnalyticDelegate> analyticsDelegateProvider,
      Provider<SupportUseCase> supportUseCaseProvider) {
    return new OnboardingFlowViewModel_Factory(savedStateHandleProvider, analyticsDelegateProvider, supportUseCaseProvider);
  }

  public static OnboardingFlowViewModel newInstance(SavedStateHandle savedStateHandle,
      AnalyticDelegate analyticsDelegate, SupportUseCase supportUseCase) {
    return new OnboardingFlowViewModel(savedStateHandle, analyticsDelegate, supportUseCase);
  }
}
