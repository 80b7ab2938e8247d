/*
 * Builds and grades the AAT test: one segment ridden at a percentage of the rider's max power,
 * with heart-rate and cadence targets. getDefaultConfiguration requires a positive max power and
 * max heart rate. It takes duration, power percentage, heart rate and cadence from an existing
 * test or from Constants, and stores the rider's max power as the test's max power.
 * generateSegments converts the percentage to watts, and getValueMapper returns one of two shared
 * mapper instances chosen by view-mode bits.
 */
package com.bellevel.powerapp.core.model.test;

import com.bellevel.powerapp.core.model.RideUserData;
import com.bellevel.powerapp.core.model.Workout;
import com.bellevel.powerapp.core.model.WorkoutSegment;
import com.bellevel.powerapp.core.training.ValueState;
import com.bellevel.powerapp.core.training.ValueStateMapper;

import java.util.Collections;
import java.util.List;

public class AatDynamicTestGenerator implements TrainingDynamicTestGenerator {

    /**
     * Defaults for values the existing test lacks: 600 seconds, power 65 (a percentage of max
     * power in generateSegments), heart rate 82 and cadence 95.
     */
    interface Constants {
        int SEGMENT_DURATION = 10 * 60;
        int TARGET_WATTS = 65;
        int TARGET_HR = 82;
        int TARGET_CADENCE = 95;
    }

    @Override
    public Workout.DynamicTest getDefaultConfiguration(RideUserData userData, Workout.DynamicTest existing) {
        // Missing values become 0, so the positive check below rejects them.
        final int mmp = userData.getMmp() != null ? userData.getMmp() : 0;
        final int mhr = userData.getMhr() != null ? userData.getMhr() : 0;

        if (mmp <= 0 || mhr <= 0) {
            return null;
        }

        final int duration = existing != null && existing.getDuration() != null ? existing.getDuration() : Constants.SEGMENT_DURATION;
        final int power = existing != null && existing.getPower() != null ? existing.getPower() : Constants.TARGET_WATTS;
        final int hr = existing != null && existing.getHr() != null ? existing.getHr() : Constants.TARGET_HR;
        final int cadence = existing != null && existing.getCadence() != null ? existing.getCadence() : Constants.TARGET_CADENCE;

        // A non-positive value copied from an existing test also makes the configuration null.
        if (duration <= 0 || power <= 0 || hr <= 0 || cadence <= 0) {
            return null;
        }

        // Max power comes from the rider data here, not from the existing test.
        return new Workout.DynamicTest(
                Workout.DynamicTest.Type.AAT,
                userData,
                existing != null ? existing.getRampStart() : null,
                existing != null ? existing.getRamp() : null,
                existing != null ? existing.getA3Standard() : null,
                mmp,
                existing != null ? existing.getPassPower() : null,
                duration,
                power,
                hr,
                cadence
        );
    }

    @Override
    public List<WorkoutSegment> generateSegments(Workout.DynamicTest dynamicTest) {
        final Integer power = dynamicTest.getPower();
        final Integer duration = dynamicTest.getDuration();
        final Integer targetHr = dynamicTest.getHr();
        final Integer targetCadence = dynamicTest.getCadence();
        final Integer mmp = dynamicTest.getMaxPower();

        if (power == null || duration == null || targetHr == null || targetCadence == null || mmp == null) {
            // Every value read above must be set; any null throws IllegalArgumentException.
            throw new IllegalArgumentException();
        }

        // Power is a percentage of max power: max power 300 and power 65 give round(300 × 0.65) =
        // 195 W.
        return Collections.singletonList(new WorkoutSegment(
                duration,
                Math.round(mmp * ((float) power / 100)),
                targetHr,
                targetCadence,
                false,
                "Keep in the green",
                60,
                0
        ));
    }

    @Override
    public ValueStateMapper getValueMapper(Workout.DynamicTest dynamicTest, RideUserData userData,
                                           int viewMode) {
        if (!Workout.DynamicTest.Type.AAT.equals(dynamicTest.getType())) {
            throw new IllegalArgumentException("Incorrect AAT test configuration: " + dynamicTest);
        }

        // heart rate
        if ((viewMode & HR) == HR) {
            // The HR bit is tested before the POWER bit, so a mode carrying both gets the
            // heart-rate mapper.
            return AatHrValueStateMapper.getInstance();
        }

        // power
        if ((viewMode & POWER) == POWER) {
            return AatPowerValueStateMapper.getInstance();
        }

        return null;
    }


    /**
     * Holds no state, so one lazily created instance serves every test. The volatile field, with
     * the null check repeated inside the lock, creates that instance once across threads.
     */
    private static class AatHrValueStateMapper implements ValueStateMapper {

        private static volatile ValueStateMapper INSTANCE;
        private final static Object LOCKER = new Object();

        public static ValueStateMapper getInstance() {
            if (INSTANCE == null) {
                synchronized (LOCKER) {
                    if (INSTANCE == null) {
                        INSTANCE = new AatHrValueStateMapper();
                    }
                }
            }
            return INSTANCE;
        }

        @Override
        public ValueState getValueState(Number value, Number target) {
            if (target == null || value == null) {
                return ValueState.NEUTRAL;
            }

            // A reading at or below the target is GOOD, and up to 3% above it is OK. Target 150
            // gives an OK bound of 154.5, so 150 is GOOD, 154 is OK and 155 is BAD; any reading
            // below the target counts as GOOD.
            final float okBound = target.intValue() * 1.03f;

            if (value.intValue() <= target.intValue()) {
                return ValueState.GOOD;
            } else if (value.floatValue() <= okBound) {
                return ValueState.OK;
            }
            return ValueState.BAD;
        }
    }

    /**
     * Uses the same lazy single-instance scheme as the heart-rate mapper.
     */
    private static class AatPowerValueStateMapper implements ValueStateMapper {


        private static volatile ValueStateMapper INSTANCE;
        private final static Object LOCKER = new Object();

        public static ValueStateMapper getInstance() {
            if (INSTANCE == null) {
                synchronized (LOCKER) {
                    if (INSTANCE == null) {
                        INSTANCE = new AatPowerValueStateMapper();
                    }
                }
            }
            return INSTANCE;
        }
        @Override
        public ValueState getValueState(Number value, Number target) {
            if (target == null || value == null) {
                return ValueState.NEUTRAL;
            }

            // Grades the distance from the target in either direction: under 3.5% of the target is
            // GOOD and under 7% is OK. Target 200 gives bounds 7 and 14, so 194 is GOOD, 193 is OK
            // and 186 is BAD. A target of 0 gives zero bounds, so every reading is BAD.
            final int diff = Math.abs(target.intValue() - value.intValue());

            final float goodBound = target.intValue() * 0.035f;
            final float okBound = target.intValue() * 0.07f;

            if (diff < goodBound) {
                return ValueState.GOOD;
            } else if (diff < okBound) {
                return ValueState.OK;
            }
            return ValueState.BAD;
        }
    }


}
