/*
 * Supplies CurrentGearPresetUseCaseImpl instances for Dagger. The constructor and create keep
 * three providers: gearing manager, gearing service and user service. Each get call pulls one
 * value from each provider and hands them to newInstance, which calls the use case constructor.
 * Nothing is cached here, so every get builds a new use case unless the providers themselves
 * return shared objects.
 */
package com.bellevel.powerapp.core.communication.manager.training.gearing;

import com.bellevel.powerapp.communication.manager.gearing.GearingManager;
import com.bellevel.powerapp.core.service.GearingService;
import com.bellevel.powerapp.core.service.UserService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CurrentGearPresetUseCaseImpl_Factory implements Factory<CurrentGearPresetUseCaseImpl> {
  /**
   * Providers are held rather than values, so each dependency is resolved only when get runs.
   */
  private final Provider<GearingManager> gearingManagerProvider;

  private final Provider<GearingService> gearingServiceProvider;

  private final Provider<UserService> userServiceProvider;

  public CurrentGearPresetUseCaseImpl_Factory(
      Provider<GearingManager> gearingManagerProvider,
      Provider<GearingService> gearingServiceProvider,
      Provider<UserService> userServiceProvider) {
    this.gearingManagerProvider = gearingManagerProvider;
    this.gearingServiceProvider = gearingServiceProvider;
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public CurrentGearPresetUseCaseImpl get() {
    // Java evaluates these arguments left to right, so the gearing manager is requested before the
    // gearing service and the user service.
    return newInstance(gearingManagerProvider.get(), gearingServiceProvider.get(), userServiceProvider.get());
  }

  public static CurrentGearPresetUseCaseImpl_Factory create(
      Provider<GearingManager> gearingManagerProvider,
      Provider<GearingService> gearingServiceProvider, Provider<UserService> userServiceProvider) {
    return new CurrentGearPresetUseCaseImpl_Factory(gearingManagerProvider, gearingServiceProvider, userServiceProvider);
  }

  public static CurrentGearPresetUseCaseImpl newInstance(GearingManager gearingManager,
      GearingService gearingService, UserService userService) {
    return new CurrentGearPresetUseCaseImpl(gearingManager, gearingService, userService);
  }
}
