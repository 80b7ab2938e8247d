/*
 * Pairs a sensor with a signal strength (rssi) and a reading value, as delivered by scans and
 * notifications. Its natural ordering puts the strongest signal first and breaks ties by display
 * name. Equality and hashing depend only on the wrapped sensor, so two readings of the same sensor
 * with different rssi or value are equal, yet compareTo can still order them apart.
 */
package com.bellevel.powerapp.communication.sensor.model;

import com.bellevel.powerapp.common.utils.CommonUtils;

import java.io.Serializable;
import java.util.Arrays;

public class EnrichedBellevelSensor implements Serializable, Comparable<EnrichedBellevelSensor> {

    // ======================================================================
    // == Inner Fields
    // ======================================================================

    public static final int NO_RSSI = -1000;

    // ======================================================================
    // == Instance Fields
    // ======================================================================

    private final BellevelSensor sensor;
    /**
     * NO_RSSI (-1000) is a value that can be stored here, and under compareTo it sorts after any
     * higher rssi.
     */
    private final int rssi;
    private final int value;

    // ======================================================================
    // == Constructors
    // ======================================================================

    public EnrichedBellevelSensor(BellevelSensor sensor, int rssi, int value) {
        this.sensor = sensor;
        this.rssi = rssi;
        this.value = value;
    }

    // ======================================================================
    // == Public Methods
    // ======================================================================

    public BellevelSensor getSensor() {
        return sensor;
    }

    public int getRssi() {
        return rssi;
    }

    public int getValue() {
        return value;
    }

    /**
     * Compares only address bytes, ignoring channel and type. It is therefore looser than equals,
     * and it reads the wrapped sensor's address, so that sensor must be non-null.
     */
    public boolean matches(BellevelSensor sensor) {
        return Arrays.equals(this.sensor.getAddress(), sensor.getAddress());
    }

    // ======================================================================
    // == Comparable Implementation
    // ======================================================================

    @Override
    public int compareTo(EnrichedBellevelSensor o) {
        // Negating the comparison sorts rssi in descending order. For example, with -40 and -70,
        // Integer.compare gives 1, which becomes -1, so the -40 sensor comes first.
        final int rssiCompare = -1 *
                                Integer.compare(this.rssi, o.rssi);

        if (rssiCompare == 0) {
            final String thisName = this.sensor.getDisplayName();
            final String otherName = o.sensor.getDisplayName();
            // getDisplayName never returns null for a non-null sensor, so this fallback branch is
            // reached only when a name comes out empty.
            if (!CommonUtils.isNullOrEmpty(thisName) && !CommonUtils.isNullOrEmpty(otherName)) {
                return thisName.compareToIgnoreCase(otherName);
            }

            // A sensor with no display name is placed ahead of any named peer with equal rssi.
            return CommonUtils.isNullOrEmpty(thisName) ? (CommonUtils.isNullOrEmpty(otherName) ? 0 : -1) : 1;
        }

        return rssiCompare;
    }

    // ======================================================================
    // == Object
    // ======================================================================

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EnrichedBellevelSensor that = (EnrichedBellevelSensor) o;

        // Two instances wrapping equal sensors are equal even if their rssi and value differ.
        return sensor != null ? sensor.equals(that.sensor) : that.sensor == null;

    }

    @Override
    public int hashCode() {
        return sensor != null ? sensor.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "EnrichedBellevelSensor{" +
               "sensor=" + sensor +
               ", rssi=" + rssi +
               ", value=" + value +
               '}';
    }
}
