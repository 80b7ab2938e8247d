/*
 * Builds CustomWorkoutRepository instances for Dagger. get() asks the two stored providers for a
 * RealmWrapper and a UUIDProvider and passes them to newInstance, which calls the repository
 * constructor. create() only wraps the two providers in a new factory.
 */
package com.bellevel.powerapp.core.model.realm;

import com.bellevel.powerapp.core.util.UUIDProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomWorkoutRepository_Factory implements Factory<CustomWorkoutRepository> {
  private final Provider<RealmWrapper> realmWrapperProvider;

  private final Provider<UUIDProvider> uuidProvider;

  public CustomWorkoutRepository_Factory(
      Provider<RealmWrapper> realmWrapperProvider,
      Provider<UUIDProvider> uuidProvider) {
    this.realmWrapperProvider = realmWrapperProvider;
    this.uuidProvider = uuidProvider;
  }

  @Override
  public CustomWorkoutRepository get() {
    // Both providers are queried on every get() call rather than once in the constructor, so
    // whether instances are reused is left to the providers.
    return newInstance(realmWrapperProvider.get(), uuidProvider.get());
  }

  public static CustomWorkoutRepository_Factory create(
      Provider<RealmWrapper> realmWrapperProvider,
      Provider<UUIDProvider> uuidProvider) {
    return new CustomWorkoutRepository_Factory(realmWrapperProvider, uuidProvider);
  }

  public static CustomWorkoutRepository newInstance(
      RealmWrapper realmWrapper, UUIDProvider uuidProvider) {
    return new CustomWorkoutRepository(realmWrapper, uuidProvider);
  }
}
