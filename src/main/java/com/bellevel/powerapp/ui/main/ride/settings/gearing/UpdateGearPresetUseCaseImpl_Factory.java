/*
 * Builds the gear-preset update use case from four providers. Its get() resolves each provider
 * once per call, in the order the constructor takes them, and hands the values to newInstance, so
 * every get() makes a new use case. create() and the constructor only store the providers and
 * resolve nothing.
 */
package com.bellevel.powerapp.ui.main.ride.settings.gearing;

import com.bellevel.powerapp.communication.manager.gearing.GearingManager;
import com.bellevel.powerapp.core.analytics.AnalyticDelegate;
import com.bellevel.powerapp.core.service.UserService;
import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates UpdateGearPresetUseCaseImpl. The binding supplies the default dispatcher; this factory
 * does not choose one.
 */
public final class UpdateGearPresetUseCaseImpl_Factory implements Factory<UpdateGearPresetUseCaseImpl> {
  /**
   * The providers are kept unresolved, so a provider that fails does so when get() is called, not
   * in the constructor or in create().
   */
  private final Provider<AnalyticDelegate> analyticDelegateProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<GearingManager> gearingManagerProvider;

  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  public UpdateGearPresetUseCaseImpl_Factory(Provider<AnalyticDelegate> analyticDelegateProvider, Provider<UserService> userServiceProvider, Provider<GearingManager> gearingManagerProvider, Provider<CoroutineDispatcher> defaultDispatcherProvider) {
    this.analyticDelegateProvider = analyticDelegateProvider;
    this.userServiceProvider = userServiceProvider;
    this.gearingManagerProvider = gearingManagerProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
  }

  @Override
  public UpdateGearPresetUseCaseImpl get() {
    // Each call asks all four providers again, so whether two use cases share a dependency depends
    // on how that provider is bound, not on this factory.
    return newInstance(analyticDelegateProvider.get(), userServiceProvider.get(), gearingManagerProvider.get(), defaultDispatcherProvider.get());
  }

  public static UpdateGearPresetUseCaseImpl_Factory create(Provider<AnalyticDelegate> analyticDelegateProvider, Provider<UserService> userServiceProvider, Provider<GearingManager> gearingManagerProvider, Provider<CoroutineDispatcher> defaultDispatcherProvider) {
    return new UpdateGearPresetUseCaseImpl_Factory(analyticDelegateProvider, userServiceProvider, gearingManagerProvider, defaultDispatcherProvider);
  }

  /**
   * Lets a caller that already holds the four values build the use case directly; the argument
   * order matches the constructor one to one.
   */
  public static UpdateGearPresetUseCaseImpl newInstance(AnalyticDelegate analyticDelegate, UserService userService, GearingManager gearingManager, CoroutineDispatcher defaultDispatcher) {
    return new UpdateGearPresetUseCaseImpl(analyticDelegate, userService, gearingManager, defaultDispatcher);
  }
}
