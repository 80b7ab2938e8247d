/*
 * Dagger factory for ReviewRequesterImpl. It holds four providers: remote config, activities API,
 * analytics delegate and the Play review manager. Each get call resolves all four and passes them
 * to newInstance, which calls the constructor with the values in that order. A new requester comes
 * back on each call, unless a provider itself returns shared objects. create and the public
 * constructor both only store the providers, and nothing is resolved before get.
 */
package com.bellevel.powerapp.utils;

import com.google.android.play.core.review.ReviewManager;
import com.bellevel.powerapp.core.activities.api.ActivitiesApi;
import com.bellevel.powerapp.core.analytics.AnalyticDelegate;
import com.bellevel.powerapp.core.config.RemoteConfigRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReviewRequesterImpl_Factory implements Factory<ReviewRequesterImpl> {
  private final Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;

  private final Provider<ActivitiesApi> activitiesApiProvider;

  private final Provider<AnalyticDelegate> analyticsDelegateProvider;

  private final Provider<ReviewManager> managerProvider;

  public ReviewRequesterImpl_Factory(
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider,
      Provider<ActivitiesApi> activitiesApiProvider,
      Provider<AnalyticDelegate> analyticsDelegateProvider,
      Provider<ReviewManager> managerProvider) {
    this.remoteConfigRepositoryProvider = remoteConfigRepositoryProvider;
    this.activitiesApiProvider = activitiesApiProvider;
    this.analyticsDelegateProvider = analyticsDelegateProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public ReviewRequesterImpl get() {
    // All four providers are asked again on each call. The argument order here must match
    // newInstance and the constructor: remote config, activities API, analytics delegate, review
    // manager. Swapping two arguments of different types would fail to compile.
    return newInstance(remoteConfigRepositoryProvider.get(), activitiesApiProvider.get(), analyticsDelegateProvider.get(), managerProvider.get());
  }

  /**
   * Static entry point that wraps the four providers in a new factory. No provider is called until
   * get.
   */
  public static ReviewRequesterImpl_Factory create(
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider,
      Provider<ActivitiesApi> activitiesApiProvider,
      Provider<AnalyticDelegate> analyticsDelegateProvider,
      Provider<ReviewManager> managerProvider) {
    return new ReviewRequesterImpl_Factory(remoteConfigRepositoryProvider, activitiesApiProvider, analyticsDelegateProvider, managerProvider);
  }

  /**
   * Builds the requester straight from values already in hand, without any provider. Code that has
   * the dependencies can call this without wrapping them in providers first.
   */
  public static ReviewRequesterImpl newInstance(RemoteConfigRepository remoteConfigRepository,
      ActivitiesApi activitiesApi, AnalyticDelegate analyticsDelegate, ReviewManager manager) {
    return new ReviewRequesterImpl(remoteConfigRepository, activitiesApi, analyticsDelegate, manager);
  }
}
