/*
 * Makes IntervalBlockGeneratorUseCaseImpl, which takes no dependencies. One stateless factory is
 * shared through create(), while get() and newInstance() return a new implementation on every
 * call.
 */
package com.bellevel.powerapp.ui.workoutbuilder.bulkeditor;

import dagger.internal.Factory;

public final class IntervalBlockGeneratorUseCaseImpl_Factory implements Factory<IntervalBlockGeneratorUseCaseImpl> {
  @Override
  public IntervalBlockGeneratorUseCaseImpl get() {
    return newInstance();
  }

  public static IntervalBlockGeneratorUseCaseImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IntervalBlockGeneratorUseCaseImpl newInstance() {
    return new IntervalBlockGeneratorUseCaseImpl();
  }

  /**
   * Built on the first create() call; class initialization guarantees a single factory.
   */
  private static final class InstanceHolder {
    private static final IntervalBlockGeneratorUseCaseImpl_Factory INSTANCE = new IntervalBlockGeneratorUseCaseImpl_Factory();
  }
}
