package com.bellevel.powerapp.fit;

import java.util.Date;
import java.util.Objects;

/**
 * Holds one weight value and the time it was recorded in Fit.
 */
public class FitWeightData {

    private final Date dateUpdated;
    private final float weight;

    /**
     * The date is kept as the given reference, not copied.
     */
    FitWeightData(float weight, Date dateUpdated) {
        this.dateUpdated = dateUpdated;
        this.weight = weight;
    }

    public Date getDateUpdated() {
        return dateUpdated;
    }

    public float getWeight() {
        return weight;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FitWeightData that = (FitWeightData) o;
        // Float.compare treats NaN as equal to NaN and separates 0.0 from -0.0, unlike ==, which
        // keeps equals consistent with hashCode.
        return Float.compare(that.weight, weight) == 0 &&
                dateUpdated.equals(that.dateUpdated);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal objects hash alike.
        return Objects.hash(dateUpdated, weight);
    }

    @Override
    public String toString() {
        return "FitWeightData{" +
                "dateUpdated=" + dateUpdated +
                ", weight=" + weight +
                '}';
    }
}
