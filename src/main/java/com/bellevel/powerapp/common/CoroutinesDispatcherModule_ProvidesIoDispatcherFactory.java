/*
 * Dagger factory for the IO coroutine dispatcher. Both get and the static providesIoDispatcher ask
 * CoroutinesDispatcherModule.INSTANCE for the dispatcher and fail if it returns null.
 */
package com.bellevel.powerapp.common;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CoroutinesDispatcherModule_ProvidesIoDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return providesIoDispatcher();
  }

  public static CoroutinesDispatcherModule_ProvidesIoDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher providesIoDispatcher() {
    return Preconditions.checkNotNullFromProvides(CoroutinesDispatcherModule.INSTANCE.providesIoDispatcher());
  }

  /**
   * Holder idiom: the single stateless factory is created when create first reads it.
   */
  private static final class InstanceHolder {
    private static final CoroutinesDispatcherModule_ProvidesIoDispatcherFactory INSTANCE = new CoroutinesDispatcherModule_ProvidesIoDispatcherFactory();
  }
}
