/*
 * Supplies StatsUseCaseImpl objects to Dagger from three providers: a user service, a stat
 * renderer and Android Resources. create and the constructor only store the providers, so none is
 * queried while the factory is being built. get reads each provider in constructor order and hands
 * the values to newInstance, which calls the constructor.
 */
package com.bellevel.powerapp.ui.main.home.stats;

import android.content.res.Resources;

import com.bellevel.powerapp.core.service.UserService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StatsUseCaseImpl_Factory implements Factory<StatsUseCaseImpl> {
  private final Provider<UserService> userServiceProvider;

  private final Provider<StatRenderer> statRendererProvider;

  private final Provider<Resources> resourcesProvider;

  public StatsUseCaseImpl_Factory(Provider<UserService> userServiceProvider,
      Provider<StatRenderer> statRendererProvider, Provider<Resources> resourcesProvider) {
    this.userServiceProvider = userServiceProvider;
    this.statRendererProvider = statRendererProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public StatsUseCaseImpl get() {
    // Every call constructs a new StatsUseCaseImpl; whether the three dependencies are shared
    // between calls depends on how their providers are scoped.
    return newInstance(userServiceProvider.get(), statRendererProvider.get(), resourcesProvider.get());
  }

  public static StatsUseCaseImpl_Factory create(Provider<UserService> userServiceProvider,
      Provider<StatRenderer> statRendererProvider, Provider<Resources> resourcesProvider) {
    return new StatsUseCaseImpl_Factory(userServiceProvider, statRendererProvider, resourcesProvider);
  }

  public static StatsUseCaseImpl newInstance(UserService userService, StatRenderer statRenderer,
      Resources resources) {
    return new StatsUseCaseImpl(userService, statRenderer, resources);
  }
}
