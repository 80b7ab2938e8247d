/*
 * The fragment's generated component is cast to this entry point to inject
 * RideShifterSetupFragment.
 */
package com.bellevel.powerapp.ui.main.ride.settings.shifter;

public interface RideShifterSetupFragment_GeneratedInjector {
  void injectRideShifterSetupFragment(RideShifterSetupFragment rideShifterSetupFragment);
}
