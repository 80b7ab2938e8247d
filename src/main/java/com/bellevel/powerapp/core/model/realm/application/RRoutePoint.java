package com.bellevel.powerapp.core.model.realm.application;

import com.bellevel.powerapp.core.model.parse.ParseWorkout;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.Map;

/**
 * One point of a ROUTE workout: its distance along the route, position, elevation and gradient.
 * Points have no key of their own; they belong to their workout's route list.
 */
public class RRoutePoint extends RealmObject {

    private double distance;

    private double elevation;

    /**
     * Boxed, so a point without a gradient keeps null rather than 0.
     */
    private Double gradient;

    private double latitude;

    private double longitude;

    public RRoutePoint() {
    }

    /**
     * Creates a managed point from one raw Parse route entry. Must run inside a write transaction.
     */
    public static RRoutePoint create(Realm realm, Map<String, Object> rawPoint) {
        RRoutePoint point = new RRoutePoint();
        point.setDistance(ParseWorkout.ParseWorkoutRoute.getDistance(rawPoint));
        point.setElevation(ParseWorkout.ParseWorkoutRoute.getElevation(rawPoint));
        point.setGradient(ParseWorkout.ParseWorkoutRoute.getGradient(rawPoint));
        point.setLatitude(ParseWorkout.ParseWorkoutRoute.getLatitude(rawPoint));
        point.setLongitude(ParseWorkout.ParseWorkoutRoute.getLongitude(rawPoint));
        return realm.copyToRealm(point);
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getElevation() {
        return elevation;
    }

    public void setElevation(double elevation) {
        this.elevation = elevation;
    }

    public Double getGradient() {
        return gradient;
    }

    public void setGradient(Double gradient) {
        this.gradient = gradient;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
