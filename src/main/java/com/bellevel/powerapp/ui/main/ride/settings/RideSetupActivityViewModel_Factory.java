/*
 * Builds RideSetupActivityViewModel instances for Dagger by pulling a GearingManager from the
 * provider it was given. get goes through newInstance, the only place the constructor is called.
 */
package com.bellevel.powerapp.ui.main.ride.settings;

import com.bellevel.powerapp.communication.manager.gearing.GearingManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RideSetupActivityViewModel_Factory implements Factory<RideSetupActivityViewModel> {
  // Kept as a provider rather than a resolved value, so each get asks it again; whether callers
  // share one manager depends on that binding.
  private final Provider<GearingManager> gearingManagerProvider;

  public RideSetupActivityViewModel_Factory(Provider<GearingManager> gearingManagerProvider) {
    this.gearingManagerProvider = gearingManagerProvider;
  }

  @Override
  public RideSetupActivityViewModel get() {
    return newInstance(gearingManagerProvider.get());
  }

  public static RideSetupActivityViewModel_Factory create(
      Provider<GearingManager> gearingManagerProvider) {
    return new RideSetupActivityViewModel_Factory(gearingManagerProvider);
  }

  // Lets a caller that already holds a GearingManager build the view model without going through a
  // provider.
  public static RideSetupActivityViewModel newInstance(GearingManager gearingManager) {
    return new RideSetupActivityViewModel(gearingManager);
  }
}
