/*
 * Dagger factory for TrainingDurationConverter, which takes no dependencies. get builds a new
 * converter on every call, while create returns one stateless factory that the nested holder class
 * creates lazily.
 */
package com.bellevel.powerapp.ui.main.settings.profile.training;

import dagger.internal.Factory;

public final class TrainingDurationConverter_Factory implements Factory<TrainingDurationConverter> {
  @Override
  public TrainingDurationConverter get() {
    return newInstance();
  }

  public static TrainingDurationConverter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TrainingDurationConverter newInstance() {
    return new TrainingDurationConverter();
  }

  private static final class InstanceHolder {
    private static final TrainingDurationConverter_Factory INSTANCE = new TrainingDurationConverter_Factory();
  }
}
