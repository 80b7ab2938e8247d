/*
 * Declares the hook through which a component injects a RideSettingsFragment's dependencies.
 */
package com.bellevel.powerapp.ui.main.settings.profile.ridesettings;

public interface RideSettingsFragment_GeneratedInjector {
    void injectRideSettingsFragment(RideSettingsFragment rideSettingsFragment);
}
