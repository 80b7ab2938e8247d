/*
 * Creates HeightValidator objects with its no-argument constructor. The factory holds no state, so
 * create returns one shared instance, while each get still builds a new validator.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou;

import dagger.internal.Factory;

public final class HeightValidator_Factory implements Factory<HeightValidator> {
  @Override
  public HeightValidator get() {
    return newInstance();
  }

  public static HeightValidator_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HeightValidator newInstance() {
    return new HeightValidator();
  }

  private static final class InstanceHolder {
    private static final HeightValidator_Factory INSTANCE = new HeightValidator_Factory();
  }
}
