/*
 * Builds a CustomWorkoutMapper from a UUIDProvider. create() wraps a provider into a factory. Each
 * get() fetches the UUIDProvider and makes a new mapper, and newInstance constructs one from a
 * value the caller already has.
 */
package com.bellevel.powerapp.ui.workoutbuilder;

import com.bellevel.powerapp.core.util.UUIDProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomWorkoutMapper_Factory implements Factory<CustomWorkoutMapper> {
  private final Provider<UUIDProvider> uuidProvider;

  public CustomWorkoutMapper_Factory(Provider<UUIDProvider> uuidProvider) {
    this.uuidProvider = uuidProvider;
  }

  @Override
  public CustomWorkoutMapper get() {
    return newInstance(uuidProvider.get());
  }

  public static CustomWorkoutMapper_Factory create(Provider<UUIDProvider> uuidProvider) {
    return new CustomWorkoutMapper_Factory(uuidProvider);
  }

  public static CustomWorkoutMapper newInstance(UUIDProvider uuidProvider) {
    return new CustomWorkoutMapper(uuidProvider);
  }
}
