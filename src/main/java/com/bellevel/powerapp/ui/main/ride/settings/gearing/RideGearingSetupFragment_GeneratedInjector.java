/*
 * Injection entry point through which a RideGearingSetupFragment's dependencies are filled.
 */
package com.bellevel.powerapp.ui.main.ride.settings.gearing;

public interface RideGearingSetupFragment_GeneratedInjector {
  void injectRideGearingSetupFragment(RideGearingSetupFragment rideGearingSetupFragment);
}
