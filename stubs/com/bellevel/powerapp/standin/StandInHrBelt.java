/*
 * Stand-in for one heart-rate belt that a StandInBike can find and pair with (the bike scans ANT+
 * and BLE for belts itself; the app only talks to the bike). The test sets the wearer's heart
 * rate; the bike reports it while connected.
 */
package com.bellevel.powerapp.standin;

import com.bellevel.powerapp.communication.sensor.SensorManager;

public final class StandInHrBelt {

    private final SensorManager.SensorChannel channel;
    private final byte[] identifier;
    private final String name;
    private final int batteryLevel;
    private volatile int heartRate;

    /**
     * @param channel    the radio the belt is found on
     * @param identifier the belt's id on that channel (as many bytes as the channel's id size)
     * @param name       advertised name
     */
    public StandInHrBelt(SensorManager.SensorChannel channel, byte[] identifier, String name, int batteryLevel, int heartRate) {
        if (identifier.length != channel.getSize()) {
            throw new IllegalArgumentException("A " + channel + " id has " + channel.getSize() + " bytes");
        }
        this.channel = channel;
        this.identifier = identifier.clone();
        this.name = name;
        this.batteryLevel = batteryLevel;
        this.heartRate = heartRate;
    }

    public SensorManager.SensorChannel getChannel() {
        return channel;
    }

    public byte[] getIdentifier() {
        return identifier.clone();
    }

    public String getName() {
        return name;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }
}
