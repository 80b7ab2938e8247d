/*
 * Makes StandardBlockGeneratorUseCaseImpl, which needs no dependencies. create() returns one
 * shared stateless factory, while get() and newInstance() return a new implementation on every
 * call.
 */
package com.bellevel.powerapp.ui.workoutbuilder.bulkeditor;

import dagger.internal.Factory;

public final class StandardBlockGeneratorUseCaseImpl_Factory implements Factory<StandardBlockGeneratorUseCaseImpl> {
  @Override
  public StandardBlockGeneratorUseCaseImpl get() {
    return newInstance();
  }

  public static StandardBlockGeneratorUseCaseImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static StandardBlockGeneratorUseCaseImpl newInstance() {
    return new StandardBlockGeneratorUseCaseImpl();
  }

  /**
   * Created once, on the first create() call, through class initialization.
   */
  private static final class InstanceHolder {
    private static final StandardBlockGeneratorUseCaseImpl_Factory INSTANCE = new StandardBlockGeneratorUseCaseImpl_Factory();
  }
}
