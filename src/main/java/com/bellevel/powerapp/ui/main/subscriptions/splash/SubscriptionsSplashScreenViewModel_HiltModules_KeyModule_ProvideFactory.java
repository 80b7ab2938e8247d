/*
 * Supplies the key-set marker from KeyModule as a Factory<Boolean>, using one lazily created
 * shared instance and delegating provide to KeyModule.provide.
 */
package com.bellevel.powerapp.ui.main.subscriptions.splash;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SubscriptionsSplashScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SubscriptionsSplashScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SubscriptionsSplashScreenViewModel_HiltModules.KeyModule.provide();
  }

  // Holder idiom: INSTANCE is built on first access through create, and JVM class initialization
  // guarantees a single instance.
  private static final class InstanceHolder {
    private static final SubscriptionsSplashScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SubscriptionsSplashScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
