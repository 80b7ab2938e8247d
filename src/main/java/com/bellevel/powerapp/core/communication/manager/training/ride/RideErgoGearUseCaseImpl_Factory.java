/*
 * Supplies RideErgoGearUseCaseImpl instances for Dagger from four providers: an analytics
 * delegate, a gearing manager, Android Resources and a coroutine dispatcher. The constructor and
 * create only store the providers. get resolves all four and passes them to newInstance, which
 * calls the use case constructor in that same parameter order. No instance is kept, so each get
 * call yields a new use case.
 */
package com.bellevel.powerapp.core.communication.manager.training.ride;

import android.content.res.Resources;

import com.bellevel.powerapp.communication.manager.gearing.GearingManager;
import com.bellevel.powerapp.core.analytics.AnalyticDelegate;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class RideErgoGearUseCaseImpl_Factory implements Factory<RideErgoGearUseCaseImpl> {
  private final Provider<AnalyticDelegate> analyticsDelegateProvider;

  private final Provider<GearingManager> gearingManagerProvider;

  private final Provider<Resources> resourcesProvider;

  /**
   * The dispatcher is injected rather than fixed here, so the use case receives whichever
   * CoroutineDispatcher the graph binds.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public RideErgoGearUseCaseImpl_Factory(
      Provider<AnalyticDelegate> analyticsDelegateProvider,
      Provider<GearingManager> gearingManagerProvider, Provider<Resources> resourcesProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.analyticsDelegateProvider = analyticsDelegateProvider;
    this.gearingManagerProvider = gearingManagerProvider;
    this.resourcesProvider = resourcesProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public RideErgoGearUseCaseImpl get() {
    return newInstance(analyticsDelegateProvider.get(), gearingManagerProvider.get(), resourcesProvider.get(), dispatcherProvider.get());
  }

  public static RideErgoGearUseCaseImpl_Factory create(
      Provider<AnalyticDelegate> analyticsDelegateProvider,
      Provider<GearingManager> gearingManagerProvider, Provider<Resources> resourcesProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new RideErgoGearUseCaseImpl_Factory(analyticsDelegateProvider, gearingManagerProvider, resourcesProvider, dispatcherProvider);
  }

  /**
   * Works without any provider, so callers can pass values they built themselves. get also goes
   * through this method, so both paths construct the use case the same way.
   */
  public static RideErgoGearUseCaseImpl newInstance(AnalyticDelegate analyticsDelegate,
      GearingManager gearingManager, Resources resources, CoroutineDispatcher dispatcher) {
    return new RideErgoGearUseCaseImpl(analyticsDelegate, gearingManager, resources, dispatcher);
  }
}
