/*
 * Dagger factory with no inputs that returns the main-immediate CoroutineDispatcher from the
 * CoroutinesDispatcherModule singleton.
 */
package com.bellevel.powerapp.common;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CoroutinesDispatcherModule_ProvidesMainImmediateDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return providesMainImmediateDispatcher();
  }

  public static CoroutinesDispatcherModule_ProvidesMainImmediateDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher providesMainImmediateDispatcher() {
    // The non-null check fails fast if the module ever returns null.
    return Preconditions.checkNotNullFromProvides(CoroutinesDispatcherModule.INSTANCE.providesMainImmediateDispatcher());
  }

  /**
   * Lazily creates the single factory on first access through create(), relying on JVM
   * class-initialization guarantees.
   */
  private static final class InstanceHolder {
    private static final CoroutinesDispatcherModule_ProvidesMainImmediateDispatcherFactory INSTANCE = new CoroutinesDispatcherModule_ProvidesMainImmediateDispatcherFactory();
  }
}
