/*
 * Dagger factory that builds a ConnectionSplashViewModel from a BluetoothInitializationUseCase
 * held behind a provider; get resolves that provider on every call, so each call constructs a new
 * view model.
 */
package com.bellevel.powerapp.ui.onboarding.connection;

import com.bellevel.powerapp.ui.bluetooth.BluetoothInitializationUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectionSplashViewModel_Factory implements Factory<ConnectionSplashViewModel> {
  private final Provider<BluetoothInitializationUseCase> blueToothInitializationUseCaseProvider;

  public ConnectionSplashViewModel_Factory(
      Provider<BluetoothInitializationUseCase> blueToothInitializationUseCaseProvider) {
    this.blueToothInitializationUseCaseProvider = blueToothInitializationUseCaseProvider;
  }

  @Override
  public ConnectionSplashViewModel get() {
    // The provider is queried here rather than in the constructor, so the use case is resolved
    // only when a view model is actually requested.
    return newInstance(blueToothInitializationUseCaseProvider.get());
  }

  public static ConnectionSplashViewModel_Factory create(
      Provider<BluetoothInitializationUseCase> blueToothInitializationUseCaseProvider) {
    return new ConnectionSplashViewModel_Factory(blueToothInitializationUseCaseProvider);
  }

  /**
   * Static path for callers that already hold the use case and need no provider.
   */
  public static ConnectionSplashViewModel newInstance(
      BluetoothInitializationUseCase blueToothInitializationUseCase) {
    return new ConnectionSplashViewModel(blueToothInitializationUseCase);
  }
}
