/*
 * Exposes KeyModule's key-set entry for FtpViewModel as a Dagger factory. get boxes the result of
 * provide, which forwards to KeyModule.provide and always yields true.
 */
package com.bellevel.powerapp.ui.onboarding.yourtraining.ftp;

import dagger.internal.Factory;

public final class FtpViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FtpViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FtpViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays creating the one shared factory until create first reads it.
   */
  private static final class InstanceHolder {
    private static final FtpViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FtpViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
