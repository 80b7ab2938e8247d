/*
 * Builds DeviceAwareViewModel instances for the dependency graph from a Bluetooth initialization
 * use case and the application configuration.
 */
package com.bellevel.powerapp.ui.base;

import com.bellevel.powerapp.core.ApplicationConfiguration;
import com.bellevel.powerapp.ui.bluetooth.BluetoothInitializationUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceAwareViewModel_Factory implements Factory<DeviceAwareViewModel> {
  private final Provider<BluetoothInitializationUseCase> bluetoothInitializationUseCaseProvider;

  private final Provider<ApplicationConfiguration> applicationConfigurationProvider;

  public DeviceAwareViewModel_Factory(
      Provider<BluetoothInitializationUseCase> bluetoothInitializationUseCaseProvider,
      Provider<ApplicationConfiguration> applicationConfigurationProvider) {
    this.bluetoothInitializationUseCaseProvider = bluetoothInitializationUseCaseProvider;
    this.applicationConfigurationProvider = applicationConfigurationProvider;
  }

  /**
   * Each call asks both providers for a value and creates a new view model; no instance is cached
   * here.
   */
  @Override
  public DeviceAwareViewModel get() {
    return newInstance(bluetoothInitializationUseCaseProvider.get(), applicationConfigurationProvider.get());
  }

  /**
   * Wraps the two providers without calling either of them.
   */
  public static DeviceAwareViewModel_Factory create(
      Provider<BluetoothInitializationUseCase> bluetoothInitializationUseCaseProvider,
      Provider<ApplicationConfiguration> applicationConfigurationProvider) {
    return new DeviceAwareViewModel_Factory(bluetoothInitializationUseCaseProvider, applicationConfigurationProvider);
  }

  /**
   * Creates the view model from values already in hand, with no provider involved, passing them in
   * constructor order.
   */
  public static DeviceAwareViewModel newInstance(
      BluetoothInitializationUseCase bluetoothInitializationUseCase,
      ApplicationConfiguration applicationConfiguration) {
    return new DeviceAwareViewModel(bluetoothInitializationUseCase, applicationConfiguration);
  }
}
