/*
 * Supplies the FirebaseRemoteConfig instance to Dagger through ApplicationModule. get() and the
 * static helper share one path, so both apply the same null check to the module's result.
 */
package com.bellevel.powerapp.di;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationModule_ProvidesFirebaseRemoteConfigFactory
    implements Factory<FirebaseRemoteConfig> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidesFirebaseRemoteConfigFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public FirebaseRemoteConfig get() {
    // Nothing is cached in this class; each call reaches the module method again.
    return providesFirebaseRemoteConfig(module);
  }

  public static ApplicationModule_ProvidesFirebaseRemoteConfigFactory create(
      ApplicationModule module) {
    return new ApplicationModule_ProvidesFirebaseRemoteConfigFactory(module);
  }

  public static FirebaseRemoteConfig providesFirebaseRemoteConfig(ApplicationModule instance) {
    // Throws NullPointerException if the module yields null.
    return Preconditions.checkNotNullFromProvides(instance.providesFirebaseRemoteConfig());
  }
}
