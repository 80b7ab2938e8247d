/*
 * Dagger factory with no inputs that hands out the default CoroutineDispatcher from the
 * CoroutinesDispatcherModule singleton.
 */
package com.bellevel.powerapp.common;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CoroutinesDispatcherModule_ProvidesDefaultDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return providesDefaultDispatcher();
  }

  public static CoroutinesDispatcherModule_ProvidesDefaultDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher providesDefaultDispatcher() {
    // A null from the module throws here instead of reaching callers.
    return Preconditions.checkNotNullFromProvides(CoroutinesDispatcherModule.INSTANCE.providesDefaultDispatcher());
  }

  /**
   * JVM class initialization creates the single shared factory lazily, on the first create(), with
   * no locking.
   */
  private static final class InstanceHolder {
    private static final CoroutinesDispatcherModule_ProvidesDefaultDispatcherFactory INSTANCE = new CoroutinesDispatcherModule_ProvidesDefaultDispatcherFactory();
  }
}
