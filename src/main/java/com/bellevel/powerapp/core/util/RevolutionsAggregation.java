/*
 * Accumulates per-revolution ride samples into running totals and maxima, from which the getters
 * derive averages, per-weight power and an energy estimate. Callers feed revolutions one at a time
 * through addRevolution. Every getter reads the current totals, so its result changes as more
 * revolutions are added. The heart-rate totals stay null until a revolution with a heart rate
 * arrives.
 */
package com.bellevel.powerapp.core.util;

import com.bellevel.powerapp.core.model.realm.user.RSessionLapData;

public class RevolutionsAggregation {

    /**
     * Divisor for the per-weight getters; a weight of 0 gives infinite or NaN results.
     */
    private final double weight;

    private int revolutions;

    /**
     * Sum of revolution times divided by 1000; the speed, power, energy and cadence averages all
     * divide by it.
     */
    private double time;
    private double distance;

    private double workSum;
    private double powerMax;

    private double speedMax;

    /**
     * Cadence weighted by each revolution's undivided time, which makes getCadenceAvg a
     * time-weighted mean.
     */
    private double cadenceSum;
    private double cadenceMax;
    private double balanceSum;

    /**
     * Null until a revolution with a heart rate is added. hrSum is heart rate weighted by
     * undivided time, and hrSumTime is the time covered by heart-rate samples only.
     */
    private Double hrSum;
    private Double hrSumTime;
    private Double hrMax;

    public RevolutionsAggregation(double weight) {
        this.weight = weight;
    }

    public void addRevolution(RSessionLapData revolution) {
        if (revolution == null) {
            return;
        }
        revolutions++;

        time += revolution.getTime() / 1000d;
        distance += revolution.getDistance();
        workSum += revolution.getWork();
        // Maxima start at 0, so if every value is negative the maximum stays 0.
        powerMax = Math.max(revolution.getPower(), powerMax);

        speedMax = Math.max(revolution.getSpeed(), speedMax);

        cadenceSum += revolution.getCadence() * revolution.getTime();
        cadenceMax = Math.max(revolution.getCadence(), cadenceMax);
        balanceSum += revolution.getBalance();

        if (revolution.getHeartrate() != null) {
            double hr = revolution.getHeartrate();
            // Example: heart rate 120 over time 1000, then 150 over 1000, gives hrSum 270000,
            // hrSumTime 2000 and getHrAvg 135.
            hrSum = revolution.getTime() * hr + (hrSum != null ? hrSum : 0);
            hrSumTime = revolution.getTime() + (hrSumTime != null ? hrSumTime : 0);
            hrMax = Math.max(hr, (hrMax != null ? hrMax : 0));
        }
    }

    public int getRevolutions() {
        return revolutions;
    }

    public double getTime() {
        return time;
    }

    public double getDistance() {
        return distance;
    }

    public double getWorkSum() {
        return workSum;
    }

    public double getPowerAvg() {
        // With no revolutions this is 0.0 / 0.0, which yields NaN rather than throwing;
        // getSpeedAvg and getBalanceAvg behave the same way.
        return workSum / time;
    }

    public double getPowerMax() {
        return powerMax;
    }

    public double getPowerKgAvg() {
        return getPowerAvg() / weight;
    }

    public double getPowerKrMax() {
        return powerMax / weight;
    }

    public double getEnergy() {
        // Example: workSum 36000 over time 3600 gives 144000 / (1.1639 × 3600) ≈ 34.4. Adding 219
        // gives ≈ 253.4, and multiplying by 3600 / 3600 = 1 leaves ≈ 253.4.
        double powerAvg = workSum * 4.0;
        return (powerAvg / (1.1639 * time)
                + 219.0) * (time / 3600);
    }

    public double getSpeedMax() {
        return speedMax;
    }

    public double getSpeedAvg() {
        return distance / time * 3.6d;
    }

    public double getCadenceSum() {
        return cadenceSum;
    }

    public double getCadenceAvg() {
        // Multiplying time back by 1000 undoes the division in addRevolution. For example, cadence
        // 90 over time 1000 and 60 over 500 give 120000 / 1500 = 80.
        return cadenceSum / (time * 1000d);
    }

    public double getCadenceMax() {
        return cadenceMax;
    }

    public double getBalanceSum() {
        return balanceSum;
    }

    public double getBalanceAvg() {
        return balanceSum / revolutions;
    }

    public Double getHrSum() {
        return hrSum;
    }

    public Double getHrSumTime() {
        return hrSumTime;
    }

    public Double getHrAvg() {
        // Returns null instead of dividing when no heart-rate time has been recorded or the sum is
        // not positive.
        return hrSumTime != null && hrSumTime > 0 && hrSum != null && hrSum > 0 ? hrSum / hrSumTime : null;
    }

    public Double getHrMax() {
        return hrMax;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        RevolutionsAggregation that = (RevolutionsAggregation) o;

        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, which
        // matches doubleToLongBits in hashCode.
        if (Double.compare(that.weight, weight) != 0)
            return false;
        if (revolutions != that.revolutions)
            return false;
        if (Double.compare(that.time, time) != 0)
            return false;
        if (Double.compare(that.distance, distance) != 0)
            return false;
        if (Double.compare(that.workSum, workSum) != 0)
            return false;
        if (Double.compare(that.powerMax, powerMax) != 0)
            return false;
        if (Double.compare(that.speedMax, speedMax) != 0)
            return false;
        if (Double.compare(that.cadenceSum, cadenceSum) != 0)
            return false;
        if (Double.compare(that.cadenceMax, cadenceMax) != 0)
            return false;
        if (Double.compare(that.balanceSum, balanceSum) != 0)
            return false;
        if (hrSum != null ? !hrSum.equals(that.hrSum) : that.hrSum != null)
            return false;
        if (hrSumTime != null ? !hrSumTime.equals(that.hrSumTime) : that.hrSumTime != null)
            return false;
        return hrMax != null ? hrMax.equals(that.hrMax) : that.hrMax == null;

    }

    @Override
    public int hashCode() {
        // Hashes every field that equals compares, so equal objects hash alike. The value changes
        // after addRevolution, so instances should not be mutated while held in hash-based
        // collections.
        int result;
        long temp;
        temp = Double.doubleToLongBits(weight);
        result = (int) (temp ^ (temp >>> 32));
        result = 31 * result + revolutions;
        temp = Double.doubleToLongBits(time);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(distance);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(workSum);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(powerMax);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(speedMax);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(cadenceSum);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(cadenceMax);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(balanceSum);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (hrSum != null ? hrSum.hashCode() : 0);
        result = 31 * result + (hrSumTime != null ? hrSumTime.hashCode() : 0);
        result = 31 * result + (hrMax != null ? hrMax.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "RevolutionsAggregation{" +
                "weight=" + weight +
                ", revolutions=" + revolutions +
                ", time=" + time +
                ", distance=" + distance +
                ", workSum=" + workSum +
                ", powerMax=" + powerMax +
                ", speedMax=" + speedMax +
                ", cadenceSum=" + cadenceSum +
                ", cadenceMax=" + cadenceMax +
                ", balanceSum=" + balanceSum +
                ", hrSum=" + hrSum +
                ", hrSumTime=" + hrSumTime +
                ", hrMax=" + hrMax +
                '}';
    }
}
