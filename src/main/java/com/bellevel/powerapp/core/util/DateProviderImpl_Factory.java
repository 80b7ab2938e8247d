/*
 * Supplies DateProviderImpl objects to Dagger. get() and newInstance() each build a fresh object,
 * while create() always hands back one shared factory.
 */
package com.bellevel.powerapp.core.util;

import dagger.internal.Factory;

public final class DateProviderImpl_Factory implements Factory<DateProviderImpl> {
  @Override
  public DateProviderImpl get() {
    return newInstance();
  }

  public static DateProviderImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DateProviderImpl newInstance() {
    return new DateProviderImpl();
  }

  /**
   * The JVM initializes this holder class once, on the first create() call, so INSTANCE is built
   * lazily and only once.
   */
  private static final class InstanceHolder {
    private static final DateProviderImpl_Factory INSTANCE = new DateProviderImpl_Factory();
  }
}
