/*
 * Dagger factory for the key-set entry of ConnectionSplashViewModel; it delegates to
 * KeyModule.provide, which always returns true, and is shared as one lazily created instance.
 */
package com.bellevel.powerapp.ui.onboarding.connection;

import dagger.internal.Factory;

public final class ConnectionSplashViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ConnectionSplashViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ConnectionSplashViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: the JVM creates INSTANCE on the first call to create, and class initialization
   * makes that thread-safe.
   */
  private static final class InstanceHolder {
    private static final ConnectionSplashViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConnectionSplashViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
