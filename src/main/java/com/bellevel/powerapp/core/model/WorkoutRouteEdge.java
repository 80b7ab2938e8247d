/*
 * Copies the distance, elevation and gradient of two route points into final fields, so a chart
 * can draw the stretch as a TrainingSegment and the edge can be passed through a Parcel.
 * writeToParcel and the Parcel constructor must keep the same field order, because the Parcel
 * holds no field names. equals and hashCode use all five fields.
 */
package com.bellevel.powerapp.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bellevel.chart.model.TrainingSegment;
import com.bellevel.powerapp.core.model.realm.application.RRoutePoint;

import java.util.Objects;

/**
 * The stretch of a ROUTE workout between two consecutive route points. Its x axis is the distance
 * along the route; its value is the elevation, going straight from the first point's to the
 * second's. The gradient is the first point's, the one the stretch is ridden at.
 */
public class WorkoutRouteEdge implements TrainingSegment, Parcelable {

    /**
     * Lets Android rebuild edges from a Parcel through the protected Parcel constructor.
     */
    public static final Creator<WorkoutRouteEdge> CREATOR = new Creator<WorkoutRouteEdge>() {
        @Override
        public WorkoutRouteEdge createFromParcel(Parcel source) {
            return new WorkoutRouteEdge(source);
        }

        @Override
        public WorkoutRouteEdge[] newArray(int size) {
            return new WorkoutRouteEdge[size];
        }
    };

    private final double startDistance;
    private final double endDistance;
    private final double startElevation;
    private final double endElevation;
    /**
     * Boxed, so a route point without a gradient is kept as null.
     */
    private final Double gradient;

    public WorkoutRouteEdge(RRoutePoint start, RRoutePoint end) {
        this.startDistance = start.getDistance();
        this.endDistance = end.getDistance();
        this.startElevation = start.getElevation();
        this.endElevation = end.getElevation();
        // Only the start point's gradient is kept; the end point's gradient belongs to the next
        // edge.
        this.gradient = start.getGradient();
    }

    protected WorkoutRouteEdge(Parcel in) {
        this.startDistance = in.readDouble();
        this.endDistance = in.readDouble();
        this.startElevation = in.readDouble();
        this.endElevation = in.readDouble();
        // readValue pairs with writeValue below, which handle a null gradient, unlike readDouble
        // and writeDouble.
        this.gradient = (Double) in.readValue(Double.class.getClassLoader());
    }

    /**
     * The position runs from 0 at the first point to 1 at the second.
     */
    @Override
    public double getValue(float position) {
        // Straight-line interpolation: with elevations 100 and 120, position 0.25 gives 100 + 20 ×
        // 0.25 = 105. Positions outside 0 to 1 extend the same line past the points.
        return startElevation + (endElevation - startElevation) * position;
    }

    @Override
    public double getSegmentStartPosition() {
        return startDistance;
    }

    @Override
    public double getSegmentEndPosition() {
        return endDistance;
    }

    @Override
    public double getWidth() {
        // For example, points at 1000 and 1250 give a width of 250.
        return endDistance - startDistance;
    }

    public Double getGradient() {
        return gradient;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(startDistance);
        dest.writeDouble(endDistance);
        dest.writeDouble(startElevation);
        dest.writeDouble(endElevation);
        dest.writeValue(gradient);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof WorkoutRouteEdge)) {
            return false;
        }
        WorkoutRouteEdge edge = (WorkoutRouteEdge) o;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // the boxed doubles that hashCode uses.
        return Double.compare(edge.startDistance, startDistance) == 0
                && Double.compare(edge.endDistance, endDistance) == 0
                && Double.compare(edge.startElevation, startElevation) == 0
                && Double.compare(edge.endElevation, endElevation) == 0
                && Objects.equals(gradient, edge.gradient);
    }

    @Override
    public int hashCode() {
        return Objects.hash(startDistance, endDistance, startElevation, endElevation, gradient);
    }
}
