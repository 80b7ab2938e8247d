/*
 * Supplies WeightValidator instances through a factory with no state, shared through a lazily
 * loaded holder. Every get call builds a new validator with the no-argument constructor.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou;

import dagger.internal.Factory;

public final class WeightValidator_Factory implements Factory<WeightValidator> {
  @Override
  public WeightValidator get() {
    return newInstance();
  }

  public static WeightValidator_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WeightValidator newInstance() {
    return new WeightValidator();
  }

  private static final class InstanceHolder {
    private static final WeightValidator_Factory INSTANCE = new WeightValidator_Factory();
  }
}
