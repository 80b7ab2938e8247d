/*
 * Dagger factory for TimeScorer with no dependencies. Each get() constructs a new scorer through
 * one shared factory.
 */
package com.bellevel.powerapp.core.recommend;

import dagger.internal.Factory;

public final class TimeScorer_Factory implements Factory<TimeScorer> {
  @Override
  public TimeScorer get() {
    return newInstance();
  }

  public static TimeScorer_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TimeScorer newInstance() {
    return new TimeScorer();
  }

  private static final class InstanceHolder {
    /**
     * Built lazily, on create()'s first access.
     */
    private static final TimeScorer_Factory INSTANCE = new TimeScorer_Factory();
  }
}
