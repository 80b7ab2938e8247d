/*
 * Entry point the activity's generated component is cast to for RideActivity.
 */
package com.bellevel.powerapp.ui.main.ride.training;

public interface RideActivity_GeneratedInjector {
  void injectRideActivity(RideActivity rideActivity);
}
