/*
 * Stores three providers and builds a new RideShifterSetupViewModel on each get(). create() wraps
 * the providers without resolving them, and newInstance() builds the view model from values
 * already in hand.
 */
package com.bellevel.powerapp.ui.main.ride.settings.shifter;

import com.bellevel.powerapp.communication.manager.gearing.GearingManager;
import com.bellevel.powerapp.core.analytics.AnalyticDelegate;
import com.bellevel.powerapp.core.service.UserService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates RideShifterSetupViewModel, reading each dependency from its provider when get() runs.
 */
public final class RideShifterSetupViewModel_Factory implements Factory<RideShifterSetupViewModel> {
  /**
   * Held unresolved, so a failing provider only shows up when get() runs.
   */
  private final Provider<AnalyticDelegate> analyticDelegateProvider;

  private final Provider<GearingManager> gearingManagerProvider;

  private final Provider<UserService> userServiceProvider;

  public RideShifterSetupViewModel_Factory(Provider<AnalyticDelegate> analyticDelegateProvider, Provider<GearingManager> gearingManagerProvider, Provider<UserService> userServiceProvider) {
    this.analyticDelegateProvider = analyticDelegateProvider;
    this.gearingManagerProvider = gearingManagerProvider;
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public RideShifterSetupViewModel get() {
    // The arguments follow the constructor's order: analytics, gearing manager, then user service.
    // The gear-preset use case factory takes the same types in a different order, so the two
    // argument lists cannot be swapped.
    return newInstance(analyticDelegateProvider.get(), gearingManagerProvider.get(), userServiceProvider.get());
  }

  /**
   * A static entry point that returns a new factory on each call and resolves nothing.
   */
  public static RideShifterSetupViewModel_Factory create(Provider<AnalyticDelegate> analyticDelegateProvider, Provider<GearingManager> gearingManagerProvider, Provider<UserService> userServiceProvider) {
    return new RideShifterSetupViewModel_Factory(analyticDelegateProvider, gearingManagerProvider, userServiceProvider);
  }

  public static RideShifterSetupViewModel newInstance(AnalyticDelegate analyticDelegate, GearingManager gearingManager, UserService userService) {
    return new RideShifterSetupViewModel(analyticDelegate, gearingManager, userService);
  }
}
