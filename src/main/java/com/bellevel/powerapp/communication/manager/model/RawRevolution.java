package com.bellevel.powerapp.communication.manager.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.ValidationUtils;
import com.bellevel.powerapp.communication.gearing.GearConfiguration;
import com.bellevel.powerapp.communication.gearing.GearSelection;
import com.bellevel.powerapp.communication.monitor.Monitor;
import com.bellevel.powerapp.communication.util.ConvertUtils;
import com.bellevel.powerapp.communication.util.DataValidation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.functions.Function2;

import static com.bellevel.powerapp.common.utils.CommonUtils.compareDouble;
import static com.bellevel.powerapp.common.utils.CommonUtils.compareFloat;
import static com.bellevel.powerapp.communication.util.ConvertUtils.getValidValueOrDefault;

/**
 * Represents raw revolution data.
 */
public class RawRevolution implements Revolution, Serializable {

    public static final double SPEED_COEFFICIENT_MODEL_B_1 = 5.2252;
    public static final double SPEED_COEFFICIENT_MODEL_B_2 = 0.3695;

    public static final int SPEED_COEFFICIENT_ATOM_MAX_GEAR = 22;

    public static final double SPEED_COEFFICIENT_ATOM_1 = 10.2582;
    public static final double SPEED_COEFFICIENT_ATOM_2 = 2.79;

    private final FirstStroke firstStroke;
    private final SecondStroke secondStroke;
    private final RawRevolution.PolarData polar;

    private final double time;
    private final Double heartRate;
    private final double balance;
    private final double force;
    private final double work;
    private final double power;
    private final double speed;
    private final double distance;
    private final double cadence;

    // new calculated values
    private final Double anglePeakForceLeft; // in degrees
    private final Integer anglePeakForceLeftNewtons; // in newtons

    private final Double anglePeakForceRight; // in degrees
    private final Integer anglePeakForceRightNewtons; // in newtons

    private final RawRevolution.PedalEffectivenessScore pes; // custom pedal effectiveness score

    RawRevolution(FirstStroke f, SecondStroke s, RawRevolution.PolarData polar, double time, Double heartRate, double balance,
                  double force, double work, double power, double speed, double distance, double cadence) {
        this.firstStroke = f;
        this.secondStroke = s;
        this.polar = polar;
        this.time = time;
        this.heartRate = heartRate;
        this.balance = balance;
        this.force = force;
        this.work = work;
        this.power = power;
        this.speed = speed;
        this.distance = distance;
        this.cadence = cadence;

        if (polar != null) {
            // build polar data and other structures from it
            RawRevolution.SampledPolarData polarData = new RawRevolution.SampledPolarData(polar);
            // Peaks are optional per leg. When a half has no qualifying sample, its angle and
            // newton fields stay null and getAnglePeakForceDif returns null.
            final RawRevolution.Sample leftPeak = polarData.getLeftPeak();
            this.anglePeakForceLeft = leftPeak != null ? (double) leftPeak.getAngle() : null;
            this.anglePeakForceLeftNewtons = leftPeak != null ? leftPeak.getForceInt() : null;

            final RawRevolution.Sample rightPeak = polarData.getRightPeak();
            this.anglePeakForceRight = rightPeak != null ? (double) rightPeak.getAngle() : null;
            this.anglePeakForceRightNewtons = rightPeak != null ? rightPeak.getForceInt() : null;

            // Requires firstStroke to be non-null whenever polar is given. The score is computed
            // once, here, and may be null if the sample windows do not all find data.
            this.pes = RawRevolution.PedalEffectivenessScore.create(polarData.getSamples(), firstStroke.getTime());
        } else {
            this.anglePeakForceLeft = null;
            this.anglePeakForceLeftNewtons = null;
            this.anglePeakForceRight = null;
            this.anglePeakForceRightNewtons = null;
            this.pes = null;
        }
    }

    @Override
    public RawRevolution.PolarData getPolar() {
        return polar;
    }

    @Override
    public double getTime() {
        return time;
    }

    @Override
    public Double getHeartRate() {
        return heartRate;
    }

    @Override
    public double getBalance() {
        return balance;
    }

    @Override
    public double getForce() {
        return force;
    }

    @Override
    public double getWork() {
        return work;
    }

    @Override
    public double getPower() {
        return power;
    }

    @Override
    public double getSpeed() {
        return speed;
    }

    @Override
    public double getDistance() {
        return distance;
    }

    @Override
    public double getCadence() {
        return cadence;
    }

    @Override
    public boolean hasHeartRate() {
        return heartRate != null;
    }

    @Override
    public Double getAnglePeakForceLeft() {
        return anglePeakForceLeft;
    }

    @Override
    public Integer getAnglePeakForceLeftNewtons() {
        return anglePeakForceLeftNewtons;
    }

    @Override
    public Double getAnglePeakForceRight() {
        return anglePeakForceRight;
    }

    @Override
    public Integer getAnglePeakForceRightNewtons() {
        return anglePeakForceRightNewtons;
    }

    @Override
    public RawRevolution.PedalEffectivenessScore getPedalEffectivenessScore() {
        return pes;
    }

    @Override
    public Double getAnglePeakForceDif() {
        if (anglePeakForceLeft != null && anglePeakForceRight != null) {
            // Absolute gap between the two peak angles. For example, 90 and 270 give 180.
            return Math.abs((anglePeakForceLeft - anglePeakForceRight));
        } else {
            return null;
        }
    }

    /**
     * firstStroke and secondStroke are left out of equality, and hashCode leaves them out too, so
     * the two stay consistent. Doubles are compared with Double.compare, so NaN equals NaN, while
     * 0.0 and -0.0 differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RawRevolution that = (RawRevolution) o;

        if (Double.compare(that.time, time) != 0) return false;
        if (Double.compare(that.balance, balance) != 0) return false;
        if (Double.compare(that.force, force) != 0) return false;
        if (Double.compare(that.work, work) != 0) return false;
        if (Double.compare(that.power, power) != 0) return false;
        if (Double.compare(that.speed, speed) != 0) return false;
        if (Double.compare(that.distance, distance) != 0) return false;
        if (Double.compare(that.cadence, cadence) != 0) return false;
        if (polar != null ? !polar.equals(that.polar) : that.polar != null) return false;
        if (heartRate != null ? !heartRate.equals(that.heartRate) : that.heartRate != null) return false;
        if (pes != null ? !pes.equals(that.pes) : that.pes != null) return false;
        if (anglePeakForceLeft != null ? !anglePeakForceLeft.equals(that.anglePeakForceLeft) : that.anglePeakForceLeft != null) return false;
        if (anglePeakForceLeftNewtons != null ? !anglePeakForceLeftNewtons.equals(that.anglePeakForceLeftNewtons) : that.anglePeakForceLeftNewtons != null)
            return false;
        if (anglePeakForceRight != null ? !anglePeakForceRight.equals(that.anglePeakForceRight) : that.anglePeakForceRight != null)
            return false;
        return anglePeakForceRightNewtons != null ? anglePeakForceRightNewtons.equals(that.anglePeakForceRightNewtons) : that.anglePeakForceRightNewtons == null;

    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        result = polar != null ? polar.hashCode() : 0;
        temp = Double.doubleToLongBits(time);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (heartRate != null ? heartRate.hashCode() : 0);
        temp = Double.doubleToLongBits(balance);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(force);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(work);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(power);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(speed);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(distance);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(cadence);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (pes != null ? pes.hashCode() : 0);
        result = 31 * result + (anglePeakForceLeft != null ? anglePeakForceLeft.hashCode() : 0);
        result = 31 * result + (anglePeakForceLeftNewtons != null ? anglePeakForceLeftNewtons.hashCode() : 0);
        result = 31 * result + (anglePeakForceRight != null ? anglePeakForceRight.hashCode() : 0);
        result = 31 * result + (anglePeakForceRightNewtons != null ? anglePeakForceRightNewtons.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Revolution{" +
                "firstStroke=" + firstStroke +
                ", secondStroke=" + secondStroke +
                ", polar=" + polar +
                ", time=" + time +
                ", heartRate=" + heartRate +
                ", balance=" + balance +
                ", force=" + force +
                ", work=" + work +
                ", power=" + power +
                ", speed=" + speed +
                ", distance=" + distance +
                ", cadence=" + cadence +
                ", pes=" + pes +
                ", anglePeakForceLeft=" + anglePeakForceLeft +
                ", anglePeakForceLeftNewtons=" + anglePeakForceLeftNewtons +
                ", anglePeakForceRight=" + anglePeakForceRight +
                ", anglePeakForceRightNewtons=" + anglePeakForceRightNewtons +
                '}';
    }

    /**
     * Represents {@link SecondStroke} data of revolution
     */
    public static class SecondStroke implements Serializable {
        private final Double forceMax;
        private final Double timeLeftPeak;
        private final Double timeRightPeak;
        private final Double heartRate;  // bpm

        /**
         * Each value is normalised by getValidValueOrDefault. Heart rate is kept only if
         * DataValidation.isValidHr accepts it and is null otherwise, which makes hasHeartRate
         * report false.
         */
        public SecondStroke(double forceMax, double timeLeftPeak, double timeRightPeak, double heartRate) {
            this.forceMax = getValidValueOrDefault(forceMax);
            this.timeLeftPeak = getValidValueOrDefault(timeLeftPeak);
            this.timeRightPeak = getValidValueOrDefault(timeRightPeak);
            final Double validHeartRate = ConvertUtils.getValidValueOrDefault(heartRate, 0d);
            this.heartRate = DataValidation.isValidHr(validHeartRate) ? validHeartRate : null;
        }

        public SecondStroke(SecondStroke secondStroke) {
            this.forceMax = secondStroke.getForceMax();
            this.timeLeftPeak = secondStroke.getTimeLeftPeak();
            this.timeRightPeak = secondStroke.getTimeRightPeak();
            this.heartRate = secondStroke.getHeartRate();
        }

        public Double getForceMax() {
            return forceMax;
        }

        public Double getTimeLeftPeak() {
            return timeLeftPeak;
        }

        public Double getTimeRightPeak() {
            return timeRightPeak;
        }

        public Double getHeartRate() {
            return heartRate;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            SecondStroke that = (SecondStroke) o;

            if (!Objects.equals(forceMax, that.forceMax)) return false;
            if (!Objects.equals(timeLeftPeak, that.timeLeftPeak))
                return false;
            if (!Objects.equals(timeRightPeak, that.timeRightPeak))
                return false;
            return Objects.equals(heartRate, that.heartRate);

        }

        @Override
        public int hashCode() {
            int result = forceMax != null ? forceMax.hashCode() : 0;
            result = 31 * result + (timeLeftPeak != null ? timeLeftPeak.hashCode() : 0);
            result = 31 * result + (timeRightPeak != null ? timeRightPeak.hashCode() : 0);
            result = 31 * result + (heartRate != null ? heartRate.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "SecondStroke{" +
                    "forceMax=" + forceMax +
                    ", timeLeftPeak=" + timeLeftPeak +
                    ", timeRightPeak=" + timeRightPeak +
                    ", heartRate=" + heartRate +
                    '}';
        }
    }

    /**
     * Represents {@link PolarData} converted to Samples which has corresponding force values [N] to angles of pedal rotation [deg].
     * This class also provides methods to establish peak force of both left and right leg effort.
     */
    public static class SampledPolarData {
        private Sample leftPeak;
        private Sample rightPeak;
        private final List<Sample> samples;

        public SampledPolarData(RawRevolution.PolarData polarData) {
            this.samples = RawRevolution.Sample.createSamples(polarData);
        }

        public List<RawRevolution.Sample> getSamples() {
            return samples;
        }

        /**
         * Returns left peak sample. Peek is most effective pedal force applied to pedal. If leftPeak is missing returns null
         *
         * @return peak force on left effort or null if missing
         */
        public RawRevolution.Sample getLeftPeak() {
            // The result is computed once and cached. Null means "not searched yet", and
            // Sample.EMPTY means "searched, nothing found"; that sentinel is returned to callers
            // as null. The left half is [0, 180), and the first of several equal maxima wins.
            if (leftPeak == null) {
                RawRevolution.Sample peak = RawRevolution.Sample.EMPTY;
                for (RawRevolution.Sample sample : samples) {
                    if (compareDouble(sample.angle, 0d) >= 0 && compareDouble(sample.angle, 180d) < 0) {      // included left peak only
                        if (compareDouble(sample.force, peak.force) > 0) {
                            peak = sample;
                        }
                    }
                }
                // store info about the peak so we don't look for it anytime
                leftPeak = peak;
            }
            return (leftPeak != RawRevolution.Sample.EMPTY) ? leftPeak : null;
        }

        /**
         * Returns right peak sample. Peek is most effective pedal force applied to pedal. If rightPeak is missing returns null
         *
         * @return peak force on right effort or null if missing
         */
        public RawRevolution.Sample getRightPeak() {
            // Same caching as getLeftPeak, over the right half [180, 360).
            if (rightPeak == null) {
                RawRevolution.Sample peak = RawRevolution.Sample.EMPTY;
                for (RawRevolution.Sample sample : samples) {
                    if (compareDouble(sample.angle, 180d) >= 0 && compareDouble(sample.angle, 360d) < 0) {      // include right peak only
                        if (compareDouble(sample.force, peak.force) > 0) {
                            peak = sample;
                        }
                    }
                }
                // store info about the peak so we don't look for it anytime
                rightPeak = peak;
            }
            return rightPeak != RawRevolution.Sample.EMPTY ? rightPeak : null;
        }
    }

    /**
     * Sample is force value [N] corresponding to angle of pedal rotation [deg]
     */
    public static class Sample {
        /**
         * Sentinel used by the peak search. Its force of -1 is the starting value to beat, so a
         * half with no force above -1 reports no peak. It is compared by identity, never by
         * equals.
         */
        public static final RawRevolution.Sample EMPTY = new RawRevolution.Sample(-1, -1d);

        private final float angle;  // degrees [deg]
        private final double force; // Newtons [N]

        public Sample(float angle, double force) {
            this.angle = angle;
            this.force = force;
        }

        public float getAngle() {
            return angle;
        }

        public double getForce() {
            return force;
        }

        public int getForceInt() {
            // Rounds half up. For example, 12.5 gives 13 and -12.5 gives -12.
            return (int) Math.round(force);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            RawRevolution.Sample sample = (RawRevolution.Sample) o;

            if (Float.compare(sample.angle, angle) != 0) return false;
            return Double.compare(sample.force, force) == 0;

        }

        @Override
        public int hashCode() {
            // -0.0f also compares equal to +0.0f with !=, so it hashes to 0 as well. That keeps
            // hashCode consistent with equals, which still treats the two as different.
            int result = (angle != +0.0f ? Float.floatToIntBits(angle) : 0);
            long temp = Double.doubleToLongBits(force);
            result = 31 * result + (int) (temp ^ (temp >>> 32));
            return result;
        }

        @Override
        public String toString() {
            return "Sample{" +
                    "angle=" + angle +
                    ", force=" + force +
                    '}';
        }

        /**
         * Creates samples from polar data.
         * <p>
         * leftCount is equal to amount of samples taken on left effort of puddle versus rightCount valid samples count on right effort
         *
         * @return samples representation of polar data
         */
        public static List<RawRevolution.Sample> createSamples(RawRevolution.PolarData polarData) {
            // Spreads the samples evenly over each half: the first leftCount values cover 0 to 180
            // degrees and the rest cover 180 to 360, each half with its own step. For example,
            // count 7 and leftCount 4 give a left step of 45 and a right step of 60, so the angles
            // are 0, 45, 90, 135, 180, 240 and 300. The last sample always sits one step short of
            // 180 or 360.
            final int count = polarData.getCount();
            final int leftCount = polarData.getLeftCount();
            final double[] force = polarData.getForce();

            float angleScaleLeft = 180f / leftCount;
            // The PolarData constructor requires force.length > leftCount, so count - leftCount is
            // at least 1 here. With leftCount 0 the left step becomes infinite, but no index falls
            // on the left branch then.
            float angleScaleRight = 180f / (count - leftCount);
            List<RawRevolution.Sample> samples = new ArrayList<>(polarData.getCount());
            for (int i = 0; i < count; i++) {
                float angle;
                if (i >= leftCount) {     // this is right leg effort
                    angle = 180f + (i - leftCount) * angleScaleRight;
                } else {
                    angle = i * angleScaleLeft;
                }
                final RawRevolution.Sample sample = new RawRevolution.Sample(angle, force[i]);
                samples.add(sample);
            }

            return samples;
        }
    }

    /**
     * Represents polar force data of a revolution, left effort values first.
     */
    public static class PolarData implements Serializable {

        private final int count;
        private final int leftCount;
        private final double[] force;

        public PolarData(int leftCount, double[] force) {
            // At least one value must belong to the right half, and every force value must pass
            // validation, or construction throws. The array is stored as given, so it must not be
            // modified afterwards; equals and hashCode read it directly.
            if (force.length == 0 || force.length <= leftCount) {
                throw new IllegalArgumentException("Invalid force data length");
            }
            // validate force data
            for (double forceValue : force) {
                if (getValidValueOrDefault(forceValue) == null) {
                    throw new IllegalArgumentException("Contains invalid polar force value of: " + forceValue);
                }
            }

            this.count = force.length;
            this.leftCount = leftCount;
            this.force = force;
        }

        /**
         * Gets full count of valid force values in revolution data made in a complete cycle. All ordered values starting at angle 0 and ending on 360 (with right effort included).
         *
         * @return gets full count of force values
         */
        public int getCount() {
            return count;
        }

        /**
         * Gets count of valid force samples made on left effort.
         *
         * @return gets count of left effort force samples
         */
        public int getLeftCount() {
            return leftCount;
        }

        /**
         * Gets force data in [N]. All ordered values starting at angle 0 and ending on 360 (with right effort included).
         *
         * @return pedal force at angle for current revolution
         */
        public double[] getForce() {
            return force;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            RawRevolution.PolarData polarData = (RawRevolution.PolarData) o;

            if (count != polarData.count) return false;
            if (leftCount != polarData.leftCount) return false;
            return Arrays.equals(force, polarData.force);

        }

        @Override
        public int hashCode() {
            int result = count;
            result = 31 * result + leftCount;
            result = 31 * result + Arrays.hashCode(force);
            return result;
        }

        @Override
        public String toString() {
            return "PolarData{" +
                    "count=" + count +
                    ", leftCount=" + leftCount +
                    ", force=" + Arrays.toString(force) +
                    '}';
        }
    }

    /**
     * Custom Pedal Effectiveness Score
     */
    public static class PedalEffectivenessScore implements Serializable {
        private final double leftCoefficient;
        private final double rightCoefficient;

        private static final double PES_SHIFT_COEFFICIENT_1 = 1.118;
        private static final double PES_SHIFT_COEFFICIENT_2 = 0.2;

        /**
         * Creates PES. Values will be clamped in range of <0, 100>
         *
         * @param leftCoefficient  left leg effort coefficient
         * @param rightCoefficient right leg effort coefficient
         */
        public PedalEffectivenessScore(double leftCoefficient, double rightCoefficient) {
            // clamp coefficients to <0, 100>
            if (leftCoefficient < 0) {
                leftCoefficient = 0;
            }
            if (leftCoefficient > 100) {
                leftCoefficient = 100;
            }
            if (rightCoefficient < 0) {
                rightCoefficient = 0;
            }
            if (rightCoefficient > 100) {
                rightCoefficient = 100;
            }
            // The clamp is applied to the coefficient, not the score. getLeftScore and
            // getRightScore multiply by 100, so a coefficient of 0.918 reports as 91.8.
            this.leftCoefficient = leftCoefficient;
            this.rightCoefficient = rightCoefficient;
        }

        public double getLeftCoefficient() {
            return leftCoefficient;
        }

        public double getRightCoefficient() {
            return rightCoefficient;
        }

        public double getLeftScore() {
            return leftCoefficient * 100;
        }

        public double getRightScore() {
            return rightCoefficient * 100;
        }

        /**
         * Gets average from left and right coefficients.
         *
         * @return average of both coefficients
         */
        public double getCombinedCoefficient() {
            // Plain mean; it is not weighted by how many samples each leg has.
            return 0.5 * (leftCoefficient + rightCoefficient);
        }

        /**
         * Gets average from left and right scores.
         *
         * @return average of both scores
         */
        public double getCombinedScore() {
            return getCombinedCoefficient() * 100;
        }

        /**
         * Convenience overload; returns null for null polar data instead of throwing.
         */
        public static RawRevolution.PedalEffectivenessScore create(RawRevolution.PolarData polarData, double time) {
            if (polarData == null) return null;
            final List<RawRevolution.Sample> samples;
            samples = RawRevolution.Sample.createSamples(polarData);
            return create(samples, time);
        }

        /**
         * Creates PES
         *
         * @param samples list of samples used for calculation of these values. Must be non null
         * @param time    normalized time, i.e. 60 / cadence
         */
        public static RawRevolution.PedalEffectivenessScore create(List<RawRevolution.Sample> samples, double time) {
            // determine maximal and minimal force for left and right leg effort
            double polarMaxLeft = Double.MIN_VALUE;
            // Each leg gets its own search window, and the windows overlap the other leg's half on
            // purpose. The left maximum is taken over 50..180 and the left minimum over 150..270.
            // The right maximum is taken over 230..360, and the right minimum over 330..360
            // together with 0..90, which wraps through zero. All bounds are inclusive. Strict
            // comparisons keep the first sample on ties.
            double polarMinLeft = Double.MAX_VALUE;

            double polarMaxRight = Double.MIN_VALUE;
            double polarMinRight = Double.MAX_VALUE;

            Sample maxSampleLeft = null;
            Sample minSampleLeft = null;

            Sample maxSampleRight = null;
            Sample minSampleRight = null;


            for (final RawRevolution.Sample sample : samples) {
                final float angle = sample.getAngle();  // [deg]
                final double force = sample.getForce();       // [N]

                // first get max of left leg effort
                if (compareFloat(angle, 50) >= 0 && compareFloat(angle, 180) <= 0) {
                    if (polarMaxLeft < force) {
                        polarMaxLeft = force;
                        maxSampleLeft = sample;
                    }
                }

                // first get max of right leg effort
                if (compareFloat(angle, 230) >= 0 && compareFloat(angle, 360) <= 0) {
                    if (polarMaxRight < force) {
                        polarMaxRight = force;
                        maxSampleRight = sample;
                    }
                }

                if (compareFloat(angle, 150) >= 0 && compareFloat(angle, 270) <= 0) {
                    // determine min force for left leg effort
                    if (polarMinLeft > force) {
                        polarMinLeft = force;
                        minSampleLeft = sample;
                    }
                }

                if (compareFloat(angle, 330) >= 0 || compareFloat(angle, 90) <= 0) {
                    // determine min force for right leg effort
                    if (polarMinRight > force) {
                        polarMinRight = force;
                        minSampleRight = sample;
                    }
                }
            }

            // sanity test
            if (minSampleLeft == null
                    || minSampleRight == null
                    || maxSampleLeft == null
                    || maxSampleRight == null) {
                // Null is returned when any window holds no sample, for instance when the polar
                // data is too sparse to land in one of them. Callers must accept a null score.
                TLog.w("Could not find max or min sample!");
                return null;
            }

            // get peak bounds
            final float[] boundsArcMaxLeft = findArcBounds(maxSampleLeft.getAngle()); // get bounds for left leg effort
            final float[] boundsArcMinLeft = findArcBounds(minSampleLeft.getAngle()); // get bounds for left leg effort
            final float[] boundsArcMaxRight = findArcBounds(maxSampleRight.getAngle()); // get bounds for right leg effort
            final float[] boundsArcMinRight = findArcBounds(minSampleRight.getAngle()); // get bounds for right leg effort

            // determine average force sums and count of force for left and right leg effort in arcs surrounding local maximums of force from left and right leg
            double localSumMaxLeft = 0;
            // A sample can be added to several arcs at once, because the four arcs are independent
            // and may overlap.
            double localSumMinLeft = 0;
            double localSumMaxRight = 0;
            double localSumMinRight = 0;

            int localCountMaxLeft = 0;
            int localCountMinLeft = 0;
            int localCountMaxRight = 0;
            int localCountMinRight = 0;
            for (RawRevolution.Sample sample : samples) {
                final float angle = sample.getAngle();
                final double force = sample.getForce();

                if (isAngleInBounds(angle, boundsArcMaxLeft)) {
                    localSumMaxLeft += force;
                    localCountMaxLeft++;
                }
                if (isAngleInBounds(angle, boundsArcMinLeft)) {
                    localSumMinLeft += force;
                    localCountMinLeft++;
                }
                if (isAngleInBounds(angle, boundsArcMaxRight)) {
                    localSumMaxRight += force;
                    localCountMaxRight++;
                }
                if (isAngleInBounds(angle, boundsArcMinRight)) {
                    localSumMinRight += force;
                    localCountMinRight++;
                }
            }

            // sanity test
            if (localCountMaxLeft == 0
                    || localCountMinLeft == 0
                    || localCountMaxRight == 0
                    || localCountMinRight == 0) {
                TLog.w("Could not find max or min sample in arc bounds!");
                return null;
            }

            // get avg values
            final double localAvgMaxLeft = localSumMaxLeft / localCountMaxLeft;
            final double localAvgMinLeft = localSumMinLeft / localCountMinLeft;

            final double localAvgMaxRight = localSumMaxRight / localCountMaxRight;
            final double localAvgMinRight = localSumMinRight / localCountMinRight;

            // calculate normalized force ratio parts
            final double leftNormalizedForceRatioPart1 = localAvgMaxLeft / maxSampleLeft.getForce();
            // Part 1 compares the average around the peak with the peak itself. Part 2 compares
            // the trough with the average around the trough. Both ratios approach 1 for a flat,
            // even force curve.
            final double leftNormalizedForceRatioPart2 = minSampleLeft.getForce() / localAvgMinLeft;

            final double rightNormalizedForceRatioPart1 = localAvgMaxRight / maxSampleRight.getForce();
            final double rightNormalizedForceRatioPart2 = minSampleRight.getForce() / localAvgMinRight;

            // finally calculate the scores for both left and right separately
            double leftScore = leftNormalizedForceRatioPart1 * leftNormalizedForceRatioPart2;
            // Linear rescale of the raw product. A raw score of 1.0 gives 1.118 - 0.2 = 0.918, and
            // a raw score of 0.5 gives 0.359. The constructor then clamps the result.
            double leftShiftedScore = PES_SHIFT_COEFFICIENT_1 * leftScore - PES_SHIFT_COEFFICIENT_2;

            double rightScore = rightNormalizedForceRatioPart1 * rightNormalizedForceRatioPart2;
            double rightShiftedScore = PES_SHIFT_COEFFICIENT_1 * rightScore - PES_SHIFT_COEFFICIENT_2;

            return new RawRevolution.PedalEffectivenessScore(leftShiftedScore, rightShiftedScore);
        }

        /**
         * Constructs arc bounds from center of arc which is specified as angle.
         *
         * @param centerOfArcAngle angle of the arc center point
         * @return float array with bottom and upper bounds of arc as [low, high]
         */
        private static float[] findArcBounds(float centerOfArcAngle) {
            // Builds a 45 degree arc centred on the angle and wraps each end into 0..360. A centre
            // of 10 gives [347.5, 32.5], where low is greater than high; isAngleInBounds reads
            // that as an arc crossing zero.
            final float CROP_RANGE_DEG = 22.5f; // in degrees
            final float angleBoundsLow = normalizeAngle(centerOfArcAngle - CROP_RANGE_DEG);
            final float angleBoundsHigh = normalizeAngle(centerOfArcAngle + CROP_RANGE_DEG);

            return new float[]{angleBoundsLow, angleBoundsHigh};
        }

        /**
         * Normalizes angle to convenient form.
         *
         * @param angle angle to be normalized
         * @return normalized angle
         */
        private static float normalizeAngle(float angle) {
            // correct with full circle if over bounds
            if (compareFloat(angle, 0f) < 0) {
                // Only one correction of 360 is applied. Inputs must stay within one turn of the
                // range, which holds for angles in 0..360 plus or minus 22.5.
                angle = angle + 360f;
            } else if (compareFloat(angle, 360f) > 0) {
                angle = angle - 360f;
            }

            return angle;
        }

        /**
         * Tests if angle is contained in bounds
         *
         * @param theAngle angle to test
         * @param bounds   bounds of arc as [bottom, high]
         * @return returns true if angle fits bounds otherwise false
         */
        private static boolean isAngleInBounds(float theAngle, float[] bounds) {
            // Both ends of the arc are inclusive. When from is greater than to, the arc is treated
            // as wrapping through 0/360.
            boolean result = false;

            // test args.
            if (bounds == null
                    || bounds.length != 2
                    || Float.isNaN(bounds[0]) || Float.isNaN(bounds[1])) {
                throw new IllegalArgumentException("Invalid bounds: " + Arrays.toString(bounds));
            }

            // get final values
            float from = bounds[0];
            float to = bounds[1];

            if (compareFloat(from, to) <= 0) {   // arc does not wrap around 0/360: angle must lie within <from, to>
                result = compareFloat(theAngle, from) >= 0 && compareFloat(theAngle, to) <= 0;
            } else {   // arc wraps around 0/360: angle must lie within <from, 360> or <0, to>
                result = compareFloat(theAngle, from) >= 0 || compareFloat(theAngle, to) <= 0;
            }

            return result;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            RawRevolution.PedalEffectivenessScore that = (RawRevolution.PedalEffectivenessScore) o;

            if (Double.compare(that.leftCoefficient, leftCoefficient) != 0) return false;
            return Double.compare(that.rightCoefficient, rightCoefficient) == 0;

        }

        @Override
        public int hashCode() {
            long temp;
            temp = Double.doubleToLongBits(leftCoefficient);
            int result = (int) (temp ^ (temp >>> 32));
            temp = Double.doubleToLongBits(rightCoefficient);
            result = 31 * result + (int) ((temp >>> 32) ^ temp);
            return result;
        }

        @Override
        public String toString() {
            return "PedalEffectivenessScore{" +
                    "leftCoefficient=" + leftCoefficient +
                    ", rightCoefficient=" + rightCoefficient +
                    '}';
        }
    }

    /**
     * Represents first stroke data
     */
    public static class FirstStroke implements Serializable {
        private final Double forceSum;          // in Newtons, this is SUMMED force
        private final double time;          // in seconds
        private final Double forceLeftSum;      // this is a SUMMED force for LEFT effort in Newtons
        private final Double timeHalfTurn;  // this in seconds

        /**
         * Constructor
         * @param forceSum summary force in the revolution in Newtons
         * @param time time of the revolution in seconds
         * @param forceLeftSum summary left force in the revolution in Newtons
         * @param timeHalfTurn time it took to turn 180 degrees in seconds
         */
        public FirstStroke(double forceSum, double time, double forceLeftSum, double timeHalfTurn) {
            // Time is mandatory because every derived value divides by it. The other fields are
            // optional and pass through getValidValueOrDefault.
            if (getValidValueOrDefault(time) == null) {
                throw new IllegalArgumentException("First stroke revolution data contains invalid time data: " + time);
            }

            this.forceSum = getValidValueOrDefault(forceSum);
            this.time = time;
            this.forceLeftSum = getValidValueOrDefault(forceLeftSum);
            this.timeHalfTurn = getValidValueOrDefault(timeHalfTurn);
        }

        public FirstStroke(FirstStroke fs) {
            this.forceSum = fs.getForceSum();
            this.time = fs.getTime();
            this.forceLeftSum = fs.getForceLeftSum();
            this.timeHalfTurn = fs.getTimeHalfTurn();
        }

        public Double getForceSum() {
            return forceSum;
        }

        public double getTime() {
            return time;
        }

        public Double getForceLeftSum() {
            return forceLeftSum;
        }

        public Double getTimeHalfTurn() {
            return timeHalfTurn;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            FirstStroke that = (FirstStroke) o;

            if (Double.compare(that.time, time) != 0) return false;
            if (!Objects.equals(forceSum, that.forceSum)) return false;
            if (!Objects.equals(forceLeftSum, that.forceLeftSum))
                return false;
            return Objects.equals(timeHalfTurn, that.timeHalfTurn);

        }

        @Override
        public int hashCode() {
            int result = forceSum != null ? forceSum.hashCode() : 0;
            long temp;
            temp = Double.doubleToLongBits(time);
            result = 31 * result + (int) (temp ^ (temp >>> 32));
            result = 31 * result + (forceLeftSum != null ? forceLeftSum.hashCode() : 0);
            result = 31 * result + (timeHalfTurn != null ? timeHalfTurn.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "FirstStroke{" +
                    "forceSum=" + forceSum +
                    ", time=" + time +
                    ", forceLeftSum=" + forceLeftSum +
                    ", timeHalfTurn=" + timeHalfTurn +
                    '}';
        }
    }

    /**
     * Factory for building {@link RawRevolution}s
     */
    public static final class Factory {

        /**
         * Only static factory methods; no instances.
         */
        private Factory() {
        }

        /**
         * Method to handle the logic of how we convert raw and limited packets to common data structure.
         *
         * @param bellevelType   type of monitor
         * @param subtypeType    subytep of monitor
         * @param fs             first revolution data
         * @param ss             second revolution data
         * @param polarData      revolution polar 3D data
         * @param crankLength    current crank length
         * @param selection      current gearing selection.
         * @param configuration  current configuration of gearing.
         * @param angularWheelCorrection correction factor passed on for Atom revolutions.
         * @param useIconAlwaysHack whether Atom revolutions always use the icon speed formula.
         * @return a new revolution representation
         */
        public static RawRevolution buildRevolution(@NonNull Monitor.BellevelType bellevelType,
                                                    @Nullable Monitor.SubType.Type subtypeType,
                                                    @NonNull FirstStroke fs, @Nullable SecondStroke ss,
                                                    @Nullable RawRevolution.PolarData polarData, double crankLength,
                                                    @Nullable GearSelection selection,
                                                    @Nullable GearConfiguration configuration,
                                                    float angularWheelCorrection,
                                                    boolean useIconAlwaysHack) {
            // Chooses the formula by monitor type. Model B uses its own speed curve. Atom-like
            // bikes use gear-based speed. Air, and any Commercial Monitor or PTS2 subtype not
            // listed, use the icon curve. The result is null when the Atom path finds no speed
            // calculation for the gear selection.
            final RawRevolution revolution;
            switch (bellevelType) {
                case MODEL_B:
                    revolution = buildModelBRevolution(fs, ss, polarData, crankLength);
                    break;
                case ATOM:
                case ATOM_2020:
                case PROTON:
                    revolution = buildAtomRevolution(fs, ss, polarData, crankLength, selection,
                            configuration, angularWheelCorrection, useIconAlwaysHack);
                    break;
                case COMMERCIAL_MONITOR:
                case PTS2:
                    // Commercial Monitor and PTS2 need a subtype to pick the formula; a null
                    // subtype is rejected here before the switch.
                    ValidationUtils.notNull(subtypeType, "Cannot build a revolution for CM or PTS2 " +
                            "without a subtype.");
                    switch (subtypeType) {
                        case Proton:
                        case AtomX:
                        case Atom_2020:
                            revolution = buildAtomRevolution(fs, ss, polarData, crankLength, selection,
                                    configuration, angularWheelCorrection, useIconAlwaysHack);
                            break;
                        default:
                            // Force icon calculations on anything unknown.
                            revolution = buildIconRevolution(fs, ss, polarData, crankLength);
                            break;
                    }
                    break;
                case AIR:
                    revolution = buildIconRevolution(fs, ss, polarData, crankLength);
                    break;
                default:
                    // Any type not covered above is rejected rather than given a default formula.
                    throw new IllegalArgumentException();
            }
            return revolution;
        }

        private static RawRevolution buildIconRevolution(@NonNull FirstStroke fs,
                                                         @Nullable SecondStroke ss,
                                                         @Nullable RawRevolution.PolarData polarData,
                                                         double crankLength) {
            // Reuses the Model B results for everything except speed and distance, which are
            // replaced by the icon curve.
            final RawRevolution modelBRevolution = buildModelBRevolution(fs, ss, polarData,
                    crankLength);

            // Get required local data.
            final double time = modelBRevolution.time;
            final double power = modelBRevolution.power;

            // Both stay 0 when power is zero or negative, because log10 is undefined there.
            double distance = 0.0, adjustedSpeed = 0.0;
            // Set default speed if >zero-power.
            if (power > 0) {
                // Calculate speed.
                final double log = Math.log10(power);
                // Cubic in log10(power). At 100 W, log is 2, giving 10.505 + 0.623 + 13.967 -
                // 1.198, or about 23.9. At 1 W the result is -1.198, so a negative result is
                // replaced by zero speed and zero distance.
                double speed = Math.pow(log, 3) * 1.31306 + Math.pow(log, 2) * 0.15582 + log * 6.98362 - 1.19845;
                // Set adjusted speed if value does not fall bellow zero.
                if (speed >= 0) {
                    adjustedSpeed = speed;
                    // Calculate distance.
                    distance = speed * time / 3.6;
                }
            }
            // Return icon revolution.
            return new RawRevolution(fs, ss, polarData, time, modelBRevolution.heartRate, modelBRevolution.balance,
                    modelBRevolution.force, modelBRevolution.work, power, adjustedSpeed, distance, modelBRevolution.cadence);
        }

        private static RawRevolution buildModelBRevolution(@NonNull FirstStroke fs,
                                                           @Nullable SecondStroke ss,
                                                           @Nullable RawRevolution.PolarData polarData,
                                                           double crankLength) {
            // crankLength must be positive; a zero or negative length is rejected before any work
            // is computed.
            com.bellevel.powerapp.common.utils.ValidationUtils.isTrue(crankLength > 0, "Invalid crankLength value.");

            final double time = fs.getTime();
            final Double heartRate = ss != null ? ss.getHeartRate() : null;

            final double balance, work, power, force;
            double cadence;
            final Double forceSum = fs.getForceSum();
            if (forceSum != null) {
                final double balance_left = (fs.getForceLeftSum() != null) ? fs.getForceLeftSum() : 0;
                balance = balance_left / forceSum * 100.0;
                // Balance is the left share of the summed force, in percent; without a force sum
                // it defaults to 50, an even split. For example, forceSum 30000 over time 0.75 s
                // gives force 30000 / 75 = 400.
                force = forceSum / (100.0 * time);
            } else {
                balance = 50.0;
                force = 0.0;
            }
            // Calculate work and power.
            work = force * 2.0 * Math.PI * crankLength;
            // Work is force over one crank circle of radius crankLength, and power is work per
            // revolution time. For instance, force 400 with crankLength 0.17 gives work of about
            // 427.3 and power of about 569.7 over 0.75 s.
            power = work / time;
            // One revolution takes time seconds, so 0.75 s gives a cadence of 80.
            cadence = 60.0 / time;

            // Calculate distance and speed.
            final double distance, speed;
            if (power > 0) {
                // The exp/log form equals 5.2252 * power^0.3695. At 100 W that is about 5.2252 *
                // 5.48, or 28.6. Distance then divides speed times time by 3.6, the factor between
                // km/h and m/s, so 28.6 over 0.75 s gives about 5.96.
                speed = SPEED_COEFFICIENT_MODEL_B_1 * Math.exp(Math.log(power) * SPEED_COEFFICIENT_MODEL_B_2);
                // Assign distance.
                distance = speed * time / 3.6;
            } else {
                // With no positive power, both speed and distance are zero, and no log of zero or
                // a negative number is taken.
                speed = distance = 0;
            }

            return new RawRevolution(fs, ss, polarData, time, heartRate, balance, force, work, power,
                    speed, distance, cadence);
        }

        /**
         * Shares the Model B force, work, power and cadence steps. Only speed differs: it comes
         * from the gear configuration unless useIconAlwaysHack forces the icon curve.
         */
        private static RawRevolution buildAtomRevolution(@NonNull FirstStroke fs,
                                                         @Nullable SecondStroke ss,
                                                         @Nullable RawRevolution.PolarData polarData,
                                                         double crankLength,
                                                         @NonNull GearSelection gearSelection,
                                                         @NonNull GearConfiguration gearConfiguration,
                                                         float angularWheelCorrection,
                                                         boolean useIconAlwaysHack) {
            com.bellevel.powerapp.common.utils.ValidationUtils.isTrue(crankLength > 0, "Invalid crankLength value.");

            final double time = fs.getTime();
            final Double heartRate = ss != null ? ss.getHeartRate() : null;

            final double balance, work, power, force;
            double cadence;
            final Double forceSum = fs.getForceSum();
            if (forceSum != null) {
                final double balance_left = (fs.getForceLeftSum() != null) ? fs.getForceLeftSum() : 0;
                balance = balance_left / forceSum * 100.0;
                force = forceSum / (100.0 * time);
            } else {
                balance = 50.0;
                force = 0.0;
            }
            // Calculate work and power.
            work = force * 2.0 * Math.PI * crankLength;
            power = work / time;
            cadence = 60.0 / time;

            // Calculate distance and speed.
            final double distance, speed;
            if (power > 0) {

                if (!useIconAlwaysHack) {
                    final kotlin.jvm.functions.Function2<Double, Double, Double> calculateSpeed
                            = gearConfiguration.getSpeedCalculationFromSelection(gearSelection);

                    // Bail out if no speed calculation is available for the selection.
                    if (calculateSpeed == null) {
                        // The whole revolution is dropped, not just its speed, so callers of
                        // buildRevolution must handle null.
                        return null;
                    }

                    // Calculate the current speed.
                    speed = calculateSpeed.invoke(power, cadence);


                    // Assign distance.
                    distance = speed * time / 3.6;
                } else {
                    // Use the icon speed formula.
                    final double log = Math.log10(power);
                    // Same icon curve as in buildIconRevolution, with negative results clamped to
                    // 0.
                    double value = Math.pow(log, 3) * 1.31306 + Math.pow(log, 2) * 0.15582 + log * 6.98362 - 1.19845;
                    if (value < 0) {
                        value = 0;
                    }
                    // Apply value to speed.
                    speed = value;
                    // Calculate distance.
                    distance = speed * time / 3.6;
                }
            } else {
                // Zero or negative power skips the gear lookup, so no null can be returned on this
                // branch.
                speed = distance = 0;
            }

            return new RawRevolution(fs, ss, polarData, time, heartRate, balance, force, work, power,
                    speed, distance, cadence);
        }

    }
}
