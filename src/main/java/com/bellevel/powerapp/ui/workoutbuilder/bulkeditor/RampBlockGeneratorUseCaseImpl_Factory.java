/*
 * Makes RampBlockGeneratorUseCaseImpl, which takes no dependencies. One shared factory is returned
 * by create(), and get() or newInstance() builds a new implementation each time.
 */
package com.bellevel.powerapp.ui.workoutbuilder.bulkeditor;

import dagger.internal.Factory;

public final class RampBlockGeneratorUseCaseImpl_Factory implements Factory<RampBlockGeneratorUseCaseImpl> {
  @Override
  public RampBlockGeneratorUseCaseImpl get() {
    return newInstance();
  }

  public static RampBlockGeneratorUseCaseImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RampBlockGeneratorUseCaseImpl newInstance() {
    return new RampBlockGeneratorUseCaseImpl();
  }

  /**
   * Holder idiom: the factory is built once, on first access to create().
   */
  private static final class InstanceHolder {
    private static final RampBlockGeneratorUseCaseImpl_Factory INSTANCE = new RampBlockGeneratorUseCaseImpl_Factory();
  }
}
