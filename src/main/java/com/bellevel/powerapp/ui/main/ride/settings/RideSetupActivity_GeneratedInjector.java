/*
 * Injection entry point that Hilt_RideSetupActivity's inject casts its component to.
 */
package com.bellevel.powerapp.ui.main.ride.settings;

public interface RideSetupActivity_GeneratedInjector {
  void injectRideSetupActivity(RideSetupActivity rideSetupActivity);
}
