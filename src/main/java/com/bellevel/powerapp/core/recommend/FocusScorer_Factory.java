/*
 * Dagger factory for FocusScorer with no dependencies. Each get() builds a new scorer, while
 * create() shares one factory.
 */
package com.bellevel.powerapp.core.recommend;

import dagger.internal.Factory;

public final class FocusScorer_Factory implements Factory<FocusScorer> {
  @Override
  public FocusScorer get() {
    return newInstance();
  }

  public static FocusScorer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FocusScorer newInstance() {
    return new FocusScorer();
  }

  private static final class InstanceHolder {
    /**
     * Created lazily when create() first loads the holder.
     */
    private static final FocusScorer_Factory INSTANCE = new FocusScorer_Factory();
  }
}
