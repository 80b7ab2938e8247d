/*
 * Accumulates per-revolution pedalling data into running sums, maxima and counts, and derives
 * averages, per-kilogram values, zone and energy from them on demand. Each addRevolution call adds
 * one revolution's values. Cadence and heart rate are weighted by the revolution's time, while
 * balance is summed per revolution. The pedal-effectiveness and force sums grow whenever their own
 * values are present, but their averages divide by polarRevolutions, which counts only revolutions
 * whose getPolar() is non-null. clone, equals and hashCode all cover the rider weight and every
 * accumulator, and leave out the shared zone calculator.
 */
package com.bellevel.powerapp.communication.manager.model;

import com.bellevel.powerapp.common.utils.ValidationUtils;

import java.io.Serializable;

/**
 * Summary of revolutions.
 */
@SuppressWarnings("unused")
public class RevolutionSummary implements Serializable, Cloneable {

    /** Internal zone calculator */
    private final ZoneCalculator zoneCalculator;
    /** Internal rider weight in KG */
    private final double weight;

    //-- attributes --
    private int revolutions;
    /**
     * Total of revolution times; it is the divisor for the power, speed and cadence averages, so
     * those averages are undefined until some time has been added.
     */
    private double time;
    private double distance;
    private double workSum;
    private double powerMax;
    private double speedMax;
    /**
     * Holds cadence multiplied by revolution time, not plain cadence, so dividing by time gives a
     * time-weighted average.
     */
    private double cadenceSum;
    private double cadenceMax;
    /**
     * Plain per-revolution sum, averaged over the revolution count rather than over time.
     */
    private double balanceSum;
    /**
     * The heart-rate fields stay null until a revolution with heart rate arrives, so "no data" can
     * be told apart from zero.
     */
    private Double hrSum;
    private Double hrSumTime;
    private Double hrMax;

    //-- PES only available with Polar --
    private double leftPesCoefficientSum;
    private double rightPesCoefficientSum;
    /**
     * Counts revolutions whose getPolar() is non-null, and is the divisor for every
     * pedal-effectiveness and peak-force average.
     */
    private int polarRevolutions;

    //-- Polar Force Data --
    private double anglePeakForceLeftSum;
    /**
     * The newton sums are ints, fed by intValue(), which drops the fractional part of each
     * revolution's value.
     */
    private int anglePeakForceLeftNewtonsSum;

    private double anglePeakForceRightSum;
    private int anglePeakForceRightNewtonsSum;

    /**
     * Creates summary.
     *
     * @param zoneCalculator the zone calculator (use to fetch zone value)
     * @param weight         rider weight in KG
     */
    public RevolutionSummary(ZoneCalculator zoneCalculator, double weight) {
        // Weight must be positive because the per-kilogram getters divide by it. zoneCalculator is
        // not checked and is used only by getZone.
        ValidationUtils.isTrue(weight > 0);
        this.weight = weight;
        this.zoneCalculator = zoneCalculator;
    }

    /**
     * Aggregates revolution into sum, if revolution is null does nothing.
     */
    public void addRevolution(Revolution revolution) {

        // A null revolution changes no counter, so it does not count toward the revolution total.
        if (revolution == null) return;

        revolutions++;
        time += revolution.getTime();
        distance += revolution.getDistance();
        workSum += revolution.getWork();
        // Maxima start at 0, so only values above 0 can ever show up as a maximum.
        powerMax = Math.max(revolution.getPower(), powerMax);

        speedMax = Math.max(revolution.getSpeed(), speedMax);

        // Weighting by time: cadence 90 over 0.6 s and cadence 100 over 0.5 s add 54 + 50 = 104
        // over 1.1 s, giving an average of about 94.5.
        cadenceSum += (revolution.getCadence() * revolution.getTime());
        cadenceMax = Math.max(revolution.getCadence(), cadenceMax);

        balanceSum += revolution.getBalance();

        if (revolution.hasHeartRate()) {
            double hrValue = revolution.getHeartRate();
            double hrSumLocal = (hrValue * revolution.getTime());
            double hrSumTimeLocal = revolution.getTime();

            // A null total counts as 0 on the first heart-rate revolution. For example, 150 bpm
            // over 0.5 s and then 160 over 0.5 s give 155 over 1.0 s.
            this.hrSum = hrSumLocal + (hrSum != null ? hrSum : 0);
            this.hrSumTime = hrSumTimeLocal + (hrSumTime != null ? hrSumTime : 0);
            // hrMax is compared against 0 on the first heart-rate sample, so the first positive
            // value becomes the maximum.
            this.hrMax = Math.max(hrValue, hrMax != null ? hrMax : 0);
        }

        // Polar Data
        Revolution.PedalEffectivenessScore pes = revolution.getPedalEffectivenessScore();

        // PES sums grow whenever a score is present, independent of the getPolar() check that
        // drives the divisor.
        if (pes != null) {

            this.leftPesCoefficientSum += pes.getLeftCoefficient();
            this.rightPesCoefficientSum += pes.getRightCoefficient();

        }

        // An angle and its newton value are added only as a pair, so a revolution with just one of
        // the two adds neither.
        if (revolution.getAnglePeakForceLeft() != null && revolution.getAnglePeakForceLeftNewtons() != null) {

            this.anglePeakForceLeftSum += revolution.getAnglePeakForceLeft();
            this.anglePeakForceLeftNewtonsSum += revolution.getAnglePeakForceLeftNewtons().intValue();

        }

        if (revolution.getAnglePeakForceRight() != null && revolution.getAnglePeakForceRightNewtons() != null) {

            this.anglePeakForceRightSum += revolution.getAnglePeakForceRight();
            this.anglePeakForceRightNewtonsSum += revolution.getAnglePeakForceRightNewtons().intValue();

        }

        // Increase Polar revolutions if set
        if (revolution.getPolar() != null) {
            // Only this counter decides whether the polar averages return values or null.
            polarRevolutions += 1;
        }
    }

    /**
     * @return number of revolutions included
     */
    public int getRevolutions() {
        return revolutions;
    }

    /**
     * @return sum of time, in seconds
     */
    public double getTime() {
        return time;
    }

    /**
     * @return sum of distance of revolutions included
     */
    public double getDistance() {
        return distance;
    }

    /**
     * @return sum of work
     */
    public double getWorkSum() {
        return workSum;
    }

    /**
     * Calculated (workSum / time)
     *
     * @return average power
     */
    public double getPowerAvg() {
        // Work per unit of time. 36000 over 120 s gives 300; with no time added, 0/0 yields NaN.
        return workSum / time;
    }

    /**
     * @return maximum power from included values
     */
    public double getPowerMax() {
        return powerMax;
    }

    /**
     * @return average power per kg, based of weight given on class creation
     */
    public double getPowerKgAvg() {
        // Average power divided by rider weight, so 300 at 75 kg gives 4.0.
        return getPowerAvg() / weight;
    }

    /**
     * @return maximum power per kg
     */
    public double getPowerKgMax() {
        return powerMax / weight;
    }

    /**
     * @return approximate calories created for passed work
     */
    public double getEnergy() {
        // With 36000 work over 120 s: 144000 / (120 × 1.1639) ≈ 1031.0, plus 219 ≈ 1250.0, times
        // 120/3600 ≈ 41.67.
        return (((workSum * 4) / (time * 1.1639)) + 219) * (time / 3600);
    }

    /**
     * @return maximum speed
     */
    public double getSpeedMax() {
        return speedMax;
    }

    /**
     * @return average speed (based of sum of distance and sum of time)
     */
    public double getSpeedAvg() {
        // Multiplying by 3.6 turns metres per second into km/h, so 1000 over 120 s gives about
        // 8.33 × 3.6 = 30.
        return (distance / time) * 3.6d;
    }

    /**
     * @return cadence sum
     */
    public double getCadenceSum() {
        return cadenceSum;
    }

    /**
     * @return average cadence
     */
    public double getCadenceAvg() {
        // Divides the time-weighted cadence sum by total time, matching how addRevolution builds
        // cadenceSum.
        return cadenceSum / time;
    }

    /**
     * @return maximum cadence
     */
    public double getCadenceMax() {
        return cadenceMax;
    }

    /**
     * @return the balance sum
     */
    public double getBalanceSum() {
        return balanceSum;
    }

    /**
     * @return the balance average
     */
    public double getBalanceAvg() {
        // An unweighted mean over all revolutions, including those without Polar data; with no
        // revolutions it is 0/0, which yields NaN.
        return balanceSum / revolutions;
    }

    /**
     * @return the hr sum
     */
    public Double getHrSum() {
        return hrSum;
    }

    /**
     * @return the time window for hr
     */
    public Double getHrSumTime() {
        return hrSumTime;
    }

    /**
     * @return the hr average (based of passed hr values and time window)
     */
    public Double getHrAvg() {
        // Gives null rather than 0 when there is no heart-rate time or no positive heart-rate
        // total.
        if (hrSumTime == null || hrSumTime <= 0d) return null;
        if (hrSum == null || hrSum <= 0d) return null;

        return hrSum / hrSumTime;
    }

    /**
     * @return the max hr present in passed data
     */
    public Double getHrMax() {
        return hrMax;
    }

    /**
     * Calculates average zone for power over passed data.
     *
     * @return avg zone, as double (ex. 2.234)
     */
    public double getZone() {
        // Rounds average power to the nearest int before asking the zone calculator, so 212.6 is
        // looked up as 213.
        return zoneCalculator.getPowerToZone((int) Math.round(getPowerAvg()));
    }


    /**
     * @return True if this revolutions have polar data
     */
    public boolean hasPolarRevolutions() {
        return polarRevolutions > 0;
    }


    /**
     * @return Left Pes coefficient average over polar data, null if no polar
     */
    public Double getLeftPesCoefficient() {
        // Sum divided by the Polar revolution count, or null when that count is 0, which also
        // avoids dividing by zero.
        return hasPolarRevolutions() ? (leftPesCoefficientSum / polarRevolutions) : null;
    }

    /**
     * @return Right Pes coefficient average over polar data, null if no polar
     */
    public Double getRightPesCoefficient() {
        return hasPolarRevolutions() ? (rightPesCoefficientSum / polarRevolutions) : null;
    }

    /**
     * @return Combined Pes coefficient average over polar data, null if no polar
     */
    public Double getCombinedPesCoefficient() {
        // Plain mean of the left and right averages, so 0.6 and 0.7 give 0.65.
        return hasPolarRevolutions() ? (0.5d * (getLeftPesCoefficient() + getRightPesCoefficient())) : null;
    }

    /**
     * @return Left Pes score over polar data, null if no polar
     */
    public Double getLeftPedalEffectivenessScore() {
        // The score is the coefficient scaled by 100, so 0.65 becomes 65.
        return hasPolarRevolutions() ? 100 * getLeftPesCoefficient() : null;
    }

    /**
     * @return Right Pes score over polar data, null if no polar
     */
    public Double getRightPedalEffectivenessScore() {
        return hasPolarRevolutions() ? 100 * getRightPesCoefficient() : null;
    }

    /**
     * @return Combined Pes score over polar data, null if no polar
     */
    public Double getCombinedPedalEffectivenessScore() {
        // Built from the combined coefficient, so left 0.6 and right 0.7 score 65.
        return hasPolarRevolutions() ? 100 * getCombinedPesCoefficient() : null;
    }

    //-- Average Polar Force Data --

    public Double getAnglePeakForceLeftAvg() {
        // Mean of the left peak-force angles over the Polar revolution count, or null when there
        // are none.
        return hasPolarRevolutions() ? (anglePeakForceLeftSum / polarRevolutions) : null;
    }

    public Integer getAnglePeakForceLeftNewtonsAvg() {
        // Integer division truncates, so newton sums of 700 over 3 revolutions give 233.
        return hasPolarRevolutions() ? (anglePeakForceLeftNewtonsSum / polarRevolutions) : null;
    }

    public Double getAnglePeakForceRightAvg() {
        // Same averaging as the left side, divided by the same Polar revolution count.
        return hasPolarRevolutions() ? (anglePeakForceRightSum / polarRevolutions) : null;
    }

    public Integer getAnglePeakForceRightNewtonsAvg() {
        // Same truncating integer division as the left newton average.
        return hasPolarRevolutions() ? (anglePeakForceRightNewtonsSum / polarRevolutions) : null;
    }

    @Override
    public RevolutionSummary clone() {

        // Builds the copy through the constructor, so weight is checked again, and the zone
        // calculator is shared rather than copied.
        RevolutionSummary clone = new RevolutionSummary(this.zoneCalculator, this.weight);

        clone.revolutions = this.revolutions;
        clone.time = this.time;
        clone.distance = this.distance;
        clone.workSum = this.workSum;
        clone.powerMax = this.powerMax;
        clone.speedMax = this.speedMax;
        clone.cadenceSum = this.cadenceSum;
        clone.cadenceMax = this.cadenceMax;
        clone.balanceSum = this.balanceSum;
        // The Double fields are copied by reference; Double is immutable, so the copy can be
        // updated without affecting the original.
        clone.hrSum = this.hrSum;
        clone.hrSumTime = this.hrSumTime;
        clone.hrMax = this.hrMax;

        clone.leftPesCoefficientSum = this.leftPesCoefficientSum;
        clone.rightPesCoefficientSum = this.rightPesCoefficientSum;
        clone.polarRevolutions = this.polarRevolutions;

        clone.anglePeakForceLeftSum = this.anglePeakForceLeftSum;
        clone.anglePeakForceLeftNewtonsSum = this.anglePeakForceLeftNewtonsSum;

        clone.anglePeakForceRightSum = this.anglePeakForceRightSum;
        clone.anglePeakForceRightNewtonsSum = this.anglePeakForceRightNewtonsSum;

        return clone;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RevolutionSummary that = (RevolutionSummary) o;

        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0. The zone
        // calculator is not compared.
        if (Double.compare(that.weight, weight) != 0) return false;
        if (revolutions != that.revolutions) return false;
        if (Double.compare(that.time, time) != 0) return false;
        if (Double.compare(that.distance, distance) != 0) return false;
        if (Double.compare(that.workSum, workSum) != 0) return false;
        if (Double.compare(that.powerMax, powerMax) != 0) return false;
        if (Double.compare(that.speedMax, speedMax) != 0) return false;
        if (Double.compare(that.cadenceSum, cadenceSum) != 0) return false;
        if (Double.compare(that.cadenceMax, cadenceMax) != 0) return false;
        if (Double.compare(that.balanceSum, balanceSum) != 0) return false;
        if (Double.compare(that.leftPesCoefficientSum, leftPesCoefficientSum) != 0) return false;
        if (Double.compare(that.rightPesCoefficientSum, rightPesCoefficientSum) != 0) return false;
        if (polarRevolutions != that.polarRevolutions) return false;

        if (Double.compare(that.anglePeakForceLeftSum, anglePeakForceLeftSum) != 0) return false;
        if (anglePeakForceLeftNewtonsSum != that.anglePeakForceLeftNewtonsSum) return false;

        if (Double.compare(that.anglePeakForceRightSum, anglePeakForceRightSum) != 0) return false;
        if (anglePeakForceRightNewtonsSum != that.anglePeakForceRightNewtonsSum) return false;

        // The heart-rate fields may be null, so two summaries with no heart-rate data compare
        // equal here.
        if (hrSum != null ? !hrSum.equals(that.hrSum) : that.hrSum != null) return false;
        if (hrSumTime != null ? !hrSumTime.equals(that.hrSumTime) : that.hrSumTime != null)
            return false;
        return hrMax != null ? hrMax.equals(that.hrMax) : that.hrMax == null;

    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // Hashes each double through its long bit pattern, the same basis Double.compare uses, so
        // hashCode stays consistent with equals.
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
        // A null heart-rate field contributes 0 to the hash, matching the null handling in equals.
        result = 31 * result + (hrSum != null ? hrSum.hashCode() : 0);
        result = 31 * result + (hrSumTime != null ? hrSumTime.hashCode() : 0);
        result = 31 * result + (hrMax != null ? hrMax.hashCode() : 0);
        temp = Double.doubleToLongBits(leftPesCoefficientSum);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(rightPesCoefficientSum);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + polarRevolutions;
        temp = Double.doubleToLongBits(anglePeakForceLeftSum);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + anglePeakForceLeftNewtonsSum;
        temp = Double.doubleToLongBits(anglePeakForceRightSum);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + anglePeakForceRightNewtonsSum;
        return result;
    }

    @Override
    public String toString() {
        // Prints only the raw accumulators, not derived averages, so it never divides and never
        // calls the zone calculator.
        return "RevolutionSummary{" +
                "revolutions=" + revolutions +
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
                ", leftPesCoefficientSum=" + leftPesCoefficientSum +
                ", rightPesCoefficientSum=" + rightPesCoefficientSum +
                ", polarRevolutions=" + polarRevolutions +
                ", anglePeakForceLeftSum=" + anglePeakForceLeftSum +
                ", anglePeakForceLeftNewtonsSum=" + anglePeakForceLeftNewtonsSum +
                ", anglePeakForceRightSum=" + anglePeakForceRightSum +
                ", anglePeakForceRightNewtonsSum=" + anglePeakForceRightNewtonsSum +
                '}';
    }
}
