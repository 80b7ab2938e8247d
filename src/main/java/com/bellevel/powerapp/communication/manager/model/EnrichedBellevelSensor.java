/*
 * Wraps a sensor with a signal strength and a value, so scan results can be sorted and
 * deduplicated. Ordering puts the stronger signal first, then compares display names ignoring
 * case, with unnamed sensors first; equality and hashing use only the wrapped sensor.
 */
package com.bellevel.powerapp.communication.manager.model;

import com.bellevel.powerapp.common.utils.CommonUtils;

import java.io.Serializable;

/**
 * Enriched sensor information.
 * <p/>
 */
public class EnrichedBellevelSensor implements Serializable, Comparable<EnrichedBellevelSensor> {
    /**
     * compareTo orders rssi descending, so a sensor holding this value sorts after every sensor
     * with a higher rssi.
     */
    public static final int NO_RSSI = -1000;

    private final BellevelSensor sensor;
    private final int rssi;
    private final int value;

    public EnrichedBellevelSensor(final BellevelSensor sensor, final int rssi, final int value) {
        this.sensor = sensor;
        this.rssi = rssi;
        this.value = value;
    }

    public BellevelSensor getSensor() {
        return sensor;
    }

    public int getRssi() {
        return rssi;
    }

    public int getValue() {
        return value;
    }

    @Override
    public int compareTo(final EnrichedBellevelSensor another) {
        // Example: rssi -40 against -70 gives Integer.compare 1, negated to -1, so the -40 sensor
        // comes first.
        final int compareByRssiResult = Integer.compare(rssi, another.rssi) * (-1); // Here we want to reverse logic. We want greater signal at the top of the list
        if (compareByRssiResult == 0) {
            final String compareString = sensor.getDisplayName();
            final String anotherString = another.getSensor().getDisplayName();
            if (CommonUtils.isNullOrEmpty(compareString)) {
                // A sensor without display name is treated as less than one that has a display name
                // empty_objs < any_other_object
                return CommonUtils.isNullOrEmpty(anotherString) ? 0 : -1;
            }
            if (CommonUtils.isNullOrEmpty(anotherString)) {
                return 1;
            }

            // Case is ignored, so "Left" and "left" compare as 0 even for different sensors.
            return compareString.compareToIgnoreCase(anotherString);
        } else {
            return compareByRssiResult;
        }
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final EnrichedBellevelSensor that = (EnrichedBellevelSensor) o;

        // rssi and value are ignored, so one sensor seen with different readings counts as a
        // single entry in sets.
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
