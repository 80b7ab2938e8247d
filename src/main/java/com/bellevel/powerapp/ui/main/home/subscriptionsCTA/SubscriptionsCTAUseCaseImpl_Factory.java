/*
 * Creates SubscriptionsCTAUseCaseImpl objects for Dagger from a subscriptions repository provider
 * and a remote config repository provider. The constructor and create only keep the providers as
 * fields, so building the factory resolves nothing. get reads both providers in constructor order
 * and passes the results to newInstance.
 */
package com.bellevel.powerapp.ui.main.home.subscriptionsCTA;

import com.bellevel.powerapp.core.config.RemoteConfigRepository;
import com.bellevel.powerapp.core.subscriptions.SubscriptionsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SubscriptionsCTAUseCaseImpl_Factory implements Factory<SubscriptionsCTAUseCaseImpl> {
  private final Provider<SubscriptionsRepository> subscriptionsRepositoryProvider;

  private final Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;

  public SubscriptionsCTAUseCaseImpl_Factory(
      Provider<SubscriptionsRepository> subscriptionsRepositoryProvider,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider) {
    this.subscriptionsRepositoryProvider = subscriptionsRepositoryProvider;
    this.remoteConfigRepositoryProvider = remoteConfigRepositoryProvider;
  }

  @Override
  public SubscriptionsCTAUseCaseImpl get() {
    return newInstance(subscriptionsRepositoryProvider.get(), remoteConfigRepositoryProvider.get());
  }

  public static SubscriptionsCTAUseCaseImpl_Factory create(
      Provider<SubscriptionsRepository> subscriptionsRepositoryProvider,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider) {
    return new SubscriptionsCTAUseCaseImpl_Factory(subscriptionsRepositoryProvider, remoteConfigRepositoryProvider);
  }

  // Calls the constructor directly, so code that already holds both repositories can skip the
  // providers; it adds no checks of its own, so any null goes straight to the constructor.
  public static SubscriptionsCTAUseCaseImpl newInstance(
      SubscriptionsRepository subscriptionsRepository,
      RemoteConfigRepository remoteConfigRepository) {
    return new SubscriptionsCTAUseCaseImpl(subscriptionsRepository, remoteConfigRepository);
  }
}
