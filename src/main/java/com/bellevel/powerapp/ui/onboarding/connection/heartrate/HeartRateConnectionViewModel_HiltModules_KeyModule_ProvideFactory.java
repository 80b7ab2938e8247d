/*
 * Supplies KeyModule.provide's Boolean to Dagger as a Factory. The factory holds no state, so
 * create returns one shared instance kept in InstanceHolder. The JVM sets up that holder only the
 * first time create reaches it.
 */
package com.bellevel.powerapp.ui.onboarding.connection.heartrate;

import dagger.internal.Factory;

public final class HeartRateConnectionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HeartRateConnectionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HeartRateConnectionViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final HeartRateConnectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HeartRateConnectionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
