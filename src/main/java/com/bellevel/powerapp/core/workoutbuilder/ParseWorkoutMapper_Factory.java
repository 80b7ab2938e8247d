/*
 * Supplies ParseWorkoutMapper objects for Dagger: get and newInstance build a fresh mapper on
 * every call, while create returns one shared factory that the nested holder class creates lazily
 * on first use.
 */
package com.bellevel.powerapp.core.workoutbuilder;

import dagger.internal.Factory;

public final class ParseWorkoutMapper_Factory implements Factory<ParseWorkoutMapper> {
  @Override
  public ParseWorkoutMapper get() {
    return newInstance();
  }

  public static ParseWorkoutMapper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ParseWorkoutMapper newInstance() {
    return new ParseWorkoutMapper();
  }

  private static final class InstanceHolder {
    private static final ParseWorkoutMapper_Factory INSTANCE = new ParseWorkoutMapper_Factory();
  }
}
