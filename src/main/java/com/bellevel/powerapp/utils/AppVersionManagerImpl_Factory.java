/*
 * Dagger factory for AppVersionManagerImpl. It keeps one provider for the RemoteConfigRepository
 * and one for the AppVersionFinder. Each get call resolves both providers and passes their values
 * to newInstance. A new manager comes back on each call, unless a provider itself returns shared
 * objects.
 */
package com.bellevel.powerapp.utils;

import com.bellevel.powerapp.common.utils.AppVersionFinder;
import com.bellevel.powerapp.core.config.RemoteConfigRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppVersionManagerImpl_Factory implements Factory<AppVersionManagerImpl> {
  private final Provider<RemoteConfigRepository> remoteConfigProvider;

  private final Provider<AppVersionFinder> appVersionFinderProvider;

  public AppVersionManagerImpl_Factory(
      Provider<RemoteConfigRepository> remoteConfigProvider,
      Provider<AppVersionFinder> appVersionFinderProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
    this.appVersionFinderProvider = appVersionFinderProvider;
  }

  @Override
  public AppVersionManagerImpl get() {
    // Both providers are asked again on each call, and their values go to the constructor in the
    // order remote config, then version finder.
    return newInstance(remoteConfigProvider.get(), appVersionFinderProvider.get());
  }

  /**
   * Static entry point that wraps two providers. Nothing is resolved until get is called.
   */
  public static AppVersionManagerImpl_Factory create(
      Provider<RemoteConfigRepository> remoteConfigProvider,
      Provider<AppVersionFinder> appVersionFinderProvider) {
    return new AppVersionManagerImpl_Factory(remoteConfigProvider, appVersionFinderProvider);
  }

  /**
   * Builds the manager directly from values already in hand, without going through any provider.
   */
  public static AppVersionManagerImpl newInstance(RemoteConfigRepository remoteConfig,
                                                  AppVersionFinder appVersionFinder) {
    return new AppVersionManagerImpl(remoteConfig, appVersionFinder);
  }
}
