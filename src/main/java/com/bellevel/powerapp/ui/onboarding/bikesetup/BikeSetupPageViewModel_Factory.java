/*
 * Creates bike setup page view models from a SavedStateHandle and a RemoteConfigRepository,
 * keeping one provider for each. Each get call pulls one value from each provider, in constructor
 * argument order, and passes both to newInstance.
 */
package com.bellevel.powerapp.ui.onboarding.bikesetup;

import androidx.lifecycle.SavedStateHandle;

import com.bellevel.powerapp.core.config.RemoteConfigRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BikeSetupPageViewModel_Factory implements Factory<BikeSetupPageViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;

  public BikeSetupPageViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.remoteConfigRepositoryProvider = remoteConfigRepositoryProvider;
  }

  @Override
  public BikeSetupPageViewModel get() {
    // Both providers are queried on each call rather than at construction, so the factory can be
    // built before either dependency exists, and a SavedStateHandle provider that yields a new
    // handle per call gives each view model its own.
    return newInstance(savedStateHandleProvider.get(), remoteConfigRepositoryProvider.get());
  }

  public static BikeSetupPageViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider) {
    return new BikeSetupPageViewModel_Factory(savedStateHandleProvider, remoteConfigRepositoryProvider);
  }

  public static BikeSetupPageViewModel newInstance(SavedStateHandle savedStateHandle,
      RemoteConfigRepository remoteConfigRepository) {
    // Static path for callers that already hold both values, skipping the providers.
    return new BikeSetupPageViewModel(savedStateHandle, remoteConfigRepository);
  }
}
