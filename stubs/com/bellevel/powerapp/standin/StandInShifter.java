/*
 * Stand-in for one BLE shifter (left or right) paired to a StandInBike. A shifter paired for the
 * app makes the bike pass its button presses on (AppShifterEvent); one paired for the bike makes
 * the bike shift its own gear and report it.
 */
package com.bellevel.powerapp.standin;

import com.bellevel.powerapp.communication.manager.MonitorManager;
import com.bellevel.powerapp.communication.sensor.SensorManager;

public final class StandInShifter {

    /** Status codes the bike reports for a shifter (GetShifters / GetShifterData). */
    static final int STATUS_DISCONNECTED = 1;
    static final int STATUS_CONNECTED_TO_APP = 2;
    static final int STATUS_CONNECTED_TO_BIKE = 3;

    private final SensorManager.SensorType side;
    private final byte[] address;
    private final boolean forApp;
    private final int batteryLevel;
    private final int firmwareVersion;
    private final int serialNumber;
    private volatile StandInBike bike;

    public StandInShifter(SensorManager.SensorType side, byte[] address, boolean forApp, int batteryLevel,
                          int firmwareVersion, int serialNumber) {
        if (side != SensorManager.SensorType.LeftShifter && side != SensorManager.SensorType.RightShifter) {
            throw new IllegalArgumentException("A shifter is left or right: " + side);
        }
        if (address.length != 6) {
            throw new IllegalArgumentException("A BLE address has 6 bytes");
        }
        this.side = side;
        this.address = address.clone();
        this.forApp = forApp;
        this.batteryLevel = batteryLevel;
        this.firmwareVersion = firmwareVersion;
        this.serialNumber = serialNumber;
    }

    public SensorManager.SensorType getSide() {
        return side;
    }

    byte[] getAddress() {
        return address.clone();
    }

    int getStatus() {
        if (bike == null) {
            return STATUS_DISCONNECTED;
        }
        return forApp ? STATUS_CONNECTED_TO_APP : STATUS_CONNECTED_TO_BIKE;
    }

    int getBatteryLevel() {
        return batteryLevel;
    }

    int getFirmwareVersion() {
        return firmwareVersion;
    }

    int getSerialNumber() {
        return serialNumber;
    }

    void pairedWith(StandInBike bike) {
        this.bike = bike;
    }

    /** The rider presses a button of this shifter. */
    public void press(MonitorManager.AppButtonEvent.Button button, MonitorManager.AppButtonEvent.Action action) {
        StandInBike pairedBike = bike;
        if (pairedBike != null) {
            pairedBike.onShifterPressed(this, forApp, button, action);
        }
    }
}
