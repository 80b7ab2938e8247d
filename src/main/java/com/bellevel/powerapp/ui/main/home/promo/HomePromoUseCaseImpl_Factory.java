/*
 * Supplies HomePromoUseCaseImpl objects to Dagger from three stored providers: a
 * DeepLinkRepository, a RemoteConfigRepository and an AnalyticDelegate. The constructor and create
 * only keep the providers. get resolves them, and newInstance performs the actual construction.
 */
package com.bellevel.powerapp.ui.main.home.promo;

import com.bellevel.powerapp.core.analytics.AnalyticDelegate;
import com.bellevel.powerapp.core.config.RemoteConfigRepository;
import com.bellevel.powerapp.engine.deeplink.DeepLinkRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomePromoUseCaseImpl_Factory implements Factory<HomePromoUseCaseImpl> {
  /**
   * Held unresolved; this provider is queried anew on each get call.
   */
  private final Provider<DeepLinkRepository> deepLinkRepositoryProvider;

  private final Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;

  private final Provider<AnalyticDelegate> analyticDelegateProvider;

  public HomePromoUseCaseImpl_Factory(Provider<DeepLinkRepository> deepLinkRepositoryProvider,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider,
      Provider<AnalyticDelegate> analyticDelegateProvider) {
    this.deepLinkRepositoryProvider = deepLinkRepositoryProvider;
    this.remoteConfigRepositoryProvider = remoteConfigRepositoryProvider;
    this.analyticDelegateProvider = analyticDelegateProvider;
  }

  @Override
  public HomePromoUseCaseImpl get() {
    // Resolves all three providers in the order newInstance expects and returns a new use case
    // each time; this class does no caching.
    return newInstance(deepLinkRepositoryProvider.get(), remoteConfigRepositoryProvider.get(), analyticDelegateProvider.get());
  }

  public static HomePromoUseCaseImpl_Factory create(
      Provider<DeepLinkRepository> deepLinkRepositoryProvider,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider,
      Provider<AnalyticDelegate> analyticDelegateProvider) {
    // Equivalent to the constructor; no provider is queried yet.
    return new HomePromoUseCaseImpl_Factory(deepLinkRepositoryProvider, remoteConfigRepositoryProvider, analyticDelegateProvider);
  }

  public static HomePromoUseCaseImpl newInstance(DeepLinkRepository deepLinkRepository,
      RemoteConfigRepository remoteConfigRepository, AnalyticDelegate analyticDelegate) {
    // Builds from ready values without any providers; get calls this after resolving them.
    return new HomePromoUseCaseImpl(deepLinkRepository, remoteConfigRepository, analyticDelegate);
  }
}
