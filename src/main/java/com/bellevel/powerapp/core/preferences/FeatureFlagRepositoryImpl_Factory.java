/*
 * Dagger factory for FeatureFlagRepositoryImpl with no dependencies. get() and newInstance() each
 * construct a new repository, while create() returns one shared factory.
 */
package com.bellevel.powerapp.core.preferences;

import dagger.internal.Factory;

public final class FeatureFlagRepositoryImpl_Factory implements Factory<FeatureFlagRepositoryImpl> {
  @Override
  public FeatureFlagRepositoryImpl get() {
    return newInstance();
  }

  public static FeatureFlagRepositoryImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FeatureFlagRepositoryImpl newInstance() {
    return new FeatureFlagRepositoryImpl();
  }

  /**
   * The holder class is loaded only when create() first reads INSTANCE, so the shared factory is
   * built lazily.
   */
  private static final class InstanceHolder {
    private static final FeatureFlagRepositoryImpl_Factory INSTANCE = new FeatureFlagRepositoryImpl_Factory();
  }
}
