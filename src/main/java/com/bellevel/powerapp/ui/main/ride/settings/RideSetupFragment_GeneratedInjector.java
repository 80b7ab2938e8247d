/*
 * Injection entry point through which a RideSetupFragment's dependencies are filled.
 */
package com.bellevel.powerapp.ui.main.ride.settings;

public interface RideSetupFragment_GeneratedInjector {
  void injectRideSetupFragment(RideSetupFragment rideSetupFragment);
}
