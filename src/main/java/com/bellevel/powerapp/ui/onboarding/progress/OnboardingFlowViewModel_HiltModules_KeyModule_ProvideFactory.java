/*
 * Exposes KeyModule's key-set entry for OnboardingFlowViewModel as a Dagger factory. get boxes the
 * result of provide, which forwards to KeyModule.provide and so always yields true.
 */
package com.bellevel.powerapp.ui.onboarding.progress;

import dagger.internal.Factory;

public final class OnboardingFlowViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OnboardingFlowViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OnboardingFlowViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class postpones building the single shared factory until create first touches it.
   */
  private static final class InstanceHolder {
    private static final OnboardingFlowViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OnboardingFlowViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
