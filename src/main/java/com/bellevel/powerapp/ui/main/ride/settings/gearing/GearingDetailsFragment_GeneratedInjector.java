/*
 * Injection entry point through which a GearingDetailsFragment's dependencies are filled.
 */
package com.bellevel.powerapp.ui.main.ride.settings.gearing;

public interface GearingDetailsFragment_GeneratedInjector {
  void injectGearingDetailsFragment(GearingDetailsFragment gearingDetailsFragment);
}
