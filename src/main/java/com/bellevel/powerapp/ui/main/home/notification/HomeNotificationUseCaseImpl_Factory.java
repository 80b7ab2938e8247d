/*
 * Supplies HomeNotificationUseCaseImpl objects to Dagger by resolving four stored providers: a
 * DeepLinkRepository, a RemoteConfigRepository, a UserService and an AnalyticDelegate. The
 * constructor and create only keep the providers, so none of them is queried until get runs.
 */
package com.bellevel.powerapp.ui.main.home.notification;

import com.bellevel.powerapp.core.analytics.AnalyticDelegate;
import com.bellevel.powerapp.core.config.RemoteConfigRepository;
import com.bellevel.powerapp.core.service.UserService;
import com.bellevel.powerapp.engine.deeplink.DeepLinkRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeNotificationUseCaseImpl_Factory implements Factory<HomeNotificationUseCaseImpl> {
  /**
   * Held unresolved; each get call queries this and the other three providers again.
   */
  private final Provider<DeepLinkRepository> deepLinkRepositoryProvider;

  private final Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<AnalyticDelegate> analyticDelegateProvider;

  public HomeNotificationUseCaseImpl_Factory(Provider<DeepLinkRepository> deepLinkRepositoryProvider,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider,
      Provider<UserService> userServiceProvider,
      Provider<AnalyticDelegate> analyticDelegateProvider) {
    this.deepLinkRepositoryProvider = deepLinkRepositoryProvider;
    this.remoteConfigRepositoryProvider = remoteConfigRepositoryProvider;
    this.userServiceProvider = userServiceProvider;
    this.analyticDelegateProvider = analyticDelegateProvider;
  }

  @Override
  public HomeNotificationUseCaseImpl get() {
    // Resolves the four providers in the same order as the constructor parameters and passes the
    // results straight to newInstance, so every call yields a new use case object.
    return newInstance(deepLinkRepositoryProvider.get(), remoteConfigRepositoryProvider.get(), userServiceProvider.get(), analyticDelegateProvider.get());
  }

  public static HomeNotificationUseCaseImpl_Factory create(
      Provider<DeepLinkRepository> deepLinkRepositoryProvider,
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider,
      Provider<UserService> userServiceProvider,
      Provider<AnalyticDelegate> analyticDelegateProvider) {
    // Equivalent to the public constructor; no provider is queried here.
    return new HomeNotificationUseCaseImpl_Factory(deepLinkRepositoryProvider, remoteConfigRepositoryProvider, userServiceProvider, analyticDelegateProvider);
  }

  public static HomeNotificationUseCaseImpl newInstance(DeepLinkRepository deepLinkRepository,
      RemoteConfigRepository remoteConfigRepository, UserService userService,
      AnalyticDelegate analyticDelegate) {
    // Builds the use case from already resolved values and skips the providers entirely; get
    // relies on it, and it can be called on its own.
    return new HomeNotificationUseCaseImpl(deepLinkRepository, remoteConfigRepository, userService, analyticDelegate);
  }
}
