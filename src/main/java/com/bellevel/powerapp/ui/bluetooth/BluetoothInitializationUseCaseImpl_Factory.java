/*
 * Builds BluetoothInitializationUseCaseImpl objects for Dagger, each around a
 * BluetoothInitializationService taken from the stored provider. create() wraps a provider, get()
 * resolves it, and newInstance() calls the constructor directly.
 */
package com.bellevel.powerapp.ui.bluetooth;

import com.bellevel.powerapp.engine.service.BluetoothInitializationService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BluetoothInitializationUseCaseImpl_Factory implements Factory<BluetoothInitializationUseCaseImpl> {
  private final Provider<BluetoothInitializationService> bluetoothInitializationServiceProvider;

  public BluetoothInitializationUseCaseImpl_Factory(
      Provider<BluetoothInitializationService> bluetoothInitializationServiceProvider) {
    this.bluetoothInitializationServiceProvider = bluetoothInitializationServiceProvider;
  }

  @Override
  public BluetoothInitializationUseCaseImpl get() {
    // The provider is asked again on every get(), so each call makes a new use case. Whether the
    // service is shared depends on how that provider is scoped.
    return newInstance(bluetoothInitializationServiceProvider.get());
  }

  public static BluetoothInitializationUseCaseImpl_Factory create(
      Provider<BluetoothInitializationService> bluetoothInitializationServiceProvider) {
    return new BluetoothInitializationUseCaseImpl_Factory(bluetoothInitializationServiceProvider);
  }

  /**
   * Lets callers that already hold a service skip the provider.
   */
  public static BluetoothInitializationUseCaseImpl newInstance(
      BluetoothInitializationService bluetoothInitializationService) {
    return new BluetoothInitializationUseCaseImpl(bluetoothInitializationService);
  }
}
