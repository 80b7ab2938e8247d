/*
 * Supplies RemoteConfigRepositoryImpl instances for Dagger. On each get it resolves a
 * FirebaseRemoteConfig and a Moshi from their providers and passes them to newInstance. create and
 * the constructor only store the providers, and no instance is kept, so repeated get calls build
 * separate repositories.
 */
package com.bellevel.powerapp.core.config;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteConfigRepositoryImpl_Factory implements Factory<RemoteConfigRepositoryImpl> {
  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  private final Provider<Moshi> moshiProvider;

  public RemoteConfigRepositoryImpl_Factory(
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider, Provider<Moshi> moshiProvider) {
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public RemoteConfigRepositoryImpl get() {
    return newInstance(firebaseRemoteConfigProvider.get(), moshiProvider.get());
  }

  public static RemoteConfigRepositoryImpl_Factory create(
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider, Provider<Moshi> moshiProvider) {
    return new RemoteConfigRepositoryImpl_Factory(firebaseRemoteConfigProvider, moshiProvider);
  }

  /**
   * Takes ready values, so callers holding their own FirebaseRemoteConfig and Moshi can build the
   * repository without providers.
   */
  public static RemoteConfigRepositoryImpl newInstance(FirebaseRemoteConfig firebaseRemoteConfig,
      Moshi moshi) {
    return new RemoteConfigRepositoryImpl(firebaseRemoteConfig, moshi);
  }
}
