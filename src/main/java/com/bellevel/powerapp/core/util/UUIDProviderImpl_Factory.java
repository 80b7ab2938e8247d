/*
 * Dagger-style factory that builds a new UUIDProviderImpl on each get(); create() returns one
 * shared factory held in a lazily loaded nested holder class.
 */
package com.bellevel.powerapp.core.util;

import dagger.internal.Factory;

public final class UUIDProviderImpl_Factory implements Factory<UUIDProviderImpl> {
  @Override
  public UUIDProviderImpl get() {
    return newInstance();
  }

  public static UUIDProviderImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UUIDProviderImpl newInstance() {
    return new UUIDProviderImpl();
  }

  private static final class InstanceHolder {
    private static final UUIDProviderImpl_Factory INSTANCE = new UUIDProviderImpl_Factory();
  }
}
