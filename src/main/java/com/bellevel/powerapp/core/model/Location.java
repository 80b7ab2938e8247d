/*
 * Holds a ride's position as immutable values. Since a double cannot be absent, hasAltitude says
 * whether the altitude value is real.
 */
package com.bellevel.powerapp.core.model;

/**
 * Where a ride took place, as the ride screen's location provider reported it.
 */
public class Location {

    private final double latitude;
    private final double longitude;
    private final double altitude;
    private final boolean hasAltitude;

    public Location(double latitude, double longitude, double altitude, boolean hasAltitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.hasAltitude = hasAltitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public boolean hasAltitude() {
        return hasAltitude;
    }

    @Override
    public String toString() {
        // The altitude is added only when present, for example "47.5, 8.2" or "47.5, 8.2, 410.0".
        return latitude + ", " + longitude + (hasAltitude ? ", " + altitude : "");
    }
}
