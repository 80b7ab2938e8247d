/*
 * Declares checks and requests for Bluetooth state, location services and location permission.
 */
package com.bellevel.powerapp.communication;

public interface BlePrerequisitesHandler {
    boolean isBluetoothEnabled();

    boolean enableBluetoothIfNeeded();

    boolean isLocationServicesEnabled();

    void enableLocationServices();

    boolean requestLocationPermissionsIfNeeded();
}
