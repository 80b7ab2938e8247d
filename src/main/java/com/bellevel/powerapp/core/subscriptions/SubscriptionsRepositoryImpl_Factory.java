/*
 * Builds SubscriptionsRepositoryImpl instances for Dagger from five providers: the subscriptions
 * API, the SubscriptionsWrapper, the remote config repository, the SubscriptionStateManager and a
 * kotlinx CoroutineDispatcher. The constructor and create() only keep the providers. Each get()
 * resolves all five on the spot and hands them to newInstance, which calls the repository
 * constructor. The state manager is requested through its interface type here, so whichever
 * binding the graph supplies for SubscriptionStateManager is the one the repository receives.
 */
package com.bellevel.powerapp.core.subscriptions;

import com.bellevel.powerapp.core.api.SubscriptionsApi;
import com.bellevel.powerapp.core.config.RemoteConfigRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class SubscriptionsRepositoryImpl_Factory implements Factory<SubscriptionsRepositoryImpl> {
  private final Provider<SubscriptionsApi> subscriptionsApiProvider;

  private final Provider<SubscriptionsWrapper> subscriptionsWrapperProvider;

  private final Provider<RemoteConfigRepository> remoteConfigProvider;

  private final Provider<SubscriptionStateManager> subscriptionStateManagerProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public SubscriptionsRepositoryImpl_Factory(Provider<SubscriptionsApi> subscriptionsApiProvider,
      Provider<SubscriptionsWrapper> subscriptionsWrapperProvider,
      Provider<RemoteConfigRepository> remoteConfigProvider,
      Provider<SubscriptionStateManager> subscriptionStateManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.subscriptionsApiProvider = subscriptionsApiProvider;
    this.subscriptionsWrapperProvider = subscriptionsWrapperProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.subscriptionStateManagerProvider = subscriptionStateManagerProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SubscriptionsRepositoryImpl get() {
    // All five providers are resolved on every call, in constructor order. A provider that fails
    // makes this get() fail before any repository is constructed.
    return newInstance(subscriptionsApiProvider.get(), subscriptionsWrapperProvider.get(), remoteConfigProvider.get(), subscriptionStateManagerProvider.get(), dispatcherProvider.get());
  }

  public static SubscriptionsRepositoryImpl_Factory create(
      Provider<SubscriptionsApi> subscriptionsApiProvider,
      Provider<SubscriptionsWrapper> subscriptionsWrapperProvider,
      Provider<RemoteConfigRepository> remoteConfigProvider,
      Provider<SubscriptionStateManager> subscriptionStateManagerProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new SubscriptionsRepositoryImpl_Factory(subscriptionsApiProvider, subscriptionsWrapperProvider, remoteConfigProvider, subscriptionStateManagerProvider, dispatcherProvider);
  }

  /**
   * Static entry that bypasses the providers entirely. Parameters must stay in the same order as
   * the SubscriptionsRepositoryImpl constructor, since they are forwarded one to one.
   */
  public static SubscriptionsRepositoryImpl newInstance(SubscriptionsApi subscriptionsApi,
      SubscriptionsWrapper subscriptionsWrapper, RemoteConfigRepository remoteConfigRepository,
      SubscriptionStateManager subscriptionStateManager, CoroutineDispatcher dispatcher) {
    return new SubscriptionsRepositoryImpl(subscriptionsApi, subscriptionsWrapper, remoteConfigRepository, subscriptionStateManager, dispatcher);
  }
}
