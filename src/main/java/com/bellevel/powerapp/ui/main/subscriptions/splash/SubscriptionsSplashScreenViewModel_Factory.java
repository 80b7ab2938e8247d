/*
 * Builds a SubscriptionsSplashScreenViewModel for Dagger by holding one Provider per constructor
 * dependency and resolving all five only when get is called. The create method wraps providers
 * into a factory, get pulls a value from each provider in the constructor's argument order, and
 * newInstance performs the actual constructor call so other code can build the view model from
 * already-resolved values.
 */
package com.bellevel.powerapp.ui.main.subscriptions.splash;

import com.bellevel.powerapp.core.analytics.AnalyticDelegate;
import com.bellevel.powerapp.core.config.RemoteConfigRepository;
import com.bellevel.powerapp.core.service.NetworkStateService;
import com.bellevel.powerapp.core.subscriptions.SubscriptionsRepository;
import com.bellevel.powerapp.ui.main.subscriptions.formatter.SubscriptionStringFormatter;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SubscriptionsSplashScreenViewModel_Factory implements Factory<SubscriptionsSplashScreenViewModel> {
  // Providers are stored unresolved; nothing is fetched until get runs, so what each get call
  // receives depends on how each provider is scoped.
  private final Provider<SubscriptionsRepository> subscriptionsRepositoryProvider;

  private final Provider<RemoteConfigRepository> remoteConfigProvider;

  private final Provider<SubscriptionStringFormatter> stringFormatterProvider;

  private final Provider<NetworkStateService> networkStateProvider;

  private final Provider<AnalyticDelegate> analyticsProvider;

  public SubscriptionsSplashScreenViewModel_Factory(
      Provider<SubscriptionsRepository> subscriptionsRepositoryProvider,
      Provider<RemoteConfigRepository> remoteConfigProvider,
      Provider<SubscriptionStringFormatter> stringFormatterProvider,
      Provider<NetworkStateService> networkStateProvider,
      Provider<AnalyticDelegate> analyticsProvider) {
    // Construction only stores the providers; no dependency is resolved here.
    this.subscriptionsRepositoryProvider = subscriptionsRepositoryProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.stringFormatterProvider = stringFormatterProvider;
    this.networkStateProvider = networkStateProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public SubscriptionsSplashScreenViewModel get() {
    // Resolves the five providers left to right in the order newInstance expects and passes the
    // results straight through.
    return newInstance(subscriptionsRepositoryProvider.get(), remoteConfigProvider.get(), stringFormatterProvider.get(), networkStateProvider.get(), analyticsProvider.get());
  }

  // Static convenience constructor that creates a new factory on every call rather than reusing
  // one.
  public static SubscriptionsSplashScreenViewModel_Factory create(
      Provider<SubscriptionsRepository> subscriptionsRepositoryProvider,
      Provider<RemoteConfigRepository> remoteConfigProvider,
      Provider<SubscriptionStringFormatter> stringFormatterProvider,
      Provider<NetworkStateService> networkStateProvider,
      Provider<AnalyticDelegate> analyticsProvider) {
    return new SubscriptionsSplashScreenViewModel_Factory(subscriptionsRepositoryProvider, remoteConfigProvider, stringFormatterProvider, networkStateProvider, analyticsProvider);
  }

  // Static entry point that calls the view model constructor directly with already-resolved
  // dependencies, without going through providers.
  public static SubscriptionsSplashScreenViewModel newInstance(
      SubscriptionsRepository subscriptionsRepository, RemoteConfigRepository remoteConfig,
      SubscriptionStringFormatter stringFormatter, NetworkStateService networkState,
      AnalyticDelegate analytics) {
    return new SubscriptionsSplashScreenViewModel(subscriptionsRepository, remoteConfig, stringFormatter, networkState, analytics);
  }
}
