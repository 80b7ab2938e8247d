/*
 * Creates bike setup view models from an AnalyticDelegate provider kept for the factory's
 * lifetime. Each get call pulls a delegate from the provider at that moment and passes it to the
 * constructor through newInstance.
 */
package com.bellevel.powerapp.ui.onboarding.bikesetup;

import com.bellevel.powerapp.core.analytics.AnalyticDelegate;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BikeSetupViewModel_Factory implements Factory<BikeSetupViewModel> {
  private final Provider<AnalyticDelegate> analyticsDelegateProvider;

  public BikeSetupViewModel_Factory(Provider<AnalyticDelegate> analyticsDelegateProvider) {
    this.analyticsDelegateProvider = analyticsDelegateProvider;
  }

  @Override
  public BikeSetupViewModel get() {
    // The provider is read per call, so the factory can be built before an AnalyticDelegate is
    // available.
    return newInstance(analyticsDelegateProvider.get());
  }

  public static BikeSetupViewModel_Factory create(
      Provider<AnalyticDelegate> analyticsDelegateProvider) {
    return new BikeSetupViewModel_Factory(analyticsDelegateProvider);
  }

  public static BikeSetupViewModel newInstance(AnalyticDelegate analyticsDelegate) {
    // Static path for callers that already hold an AnalyticDelegate, skipping the provider.
    return new BikeSetupViewModel(analyticsDelegate);
  }
}
