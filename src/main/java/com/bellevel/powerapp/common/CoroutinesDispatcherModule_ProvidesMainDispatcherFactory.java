/*
 * Dagger factory with no inputs that supplies the main CoroutineDispatcher from the
 * CoroutinesDispatcherModule singleton.
 */
package com.bellevel.powerapp.common;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CoroutinesDispatcherModule_ProvidesMainDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return providesMainDispatcher();
  }

  public static CoroutinesDispatcherModule_ProvidesMainDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher providesMainDispatcher() {
    // Throws when the module yields null, rather than injecting null.
    return Preconditions.checkNotNullFromProvides(CoroutinesDispatcherModule.INSTANCE.providesMainDispatcher());
  }

  /**
   * The one shared factory is built by class initialization the first time create() reads it.
   */
  private static final class InstanceHolder {
    private static final CoroutinesDispatcherModule_ProvidesMainDispatcherFactory INSTANCE = new CoroutinesDispatcherModule_ProvidesMainDispatcherFactory();
  }
}
