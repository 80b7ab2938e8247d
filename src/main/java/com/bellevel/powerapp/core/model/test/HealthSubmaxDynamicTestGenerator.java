/*
 * Builds health submax ramp tests. getDefaultConfiguration picks a per-step power increase and a
 * starting power from the rider's fitness level and gender, then fills a DynamicTest with them.
 * generateSegments turns the stored rampStart and ramp into fixed-length workout segments of
 * rising power. Values already on a passed-in test override computed ones, except the starting
 * power, which is always recomputed.
 */
package com.bellevel.powerapp.core.model.test;

import com.bellevel.powerapp.core.model.RideUserData;
import com.bellevel.powerapp.core.model.Workout;
import com.bellevel.powerapp.core.model.WorkoutSegment;
import com.bellevel.powerapp.core.model.user.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HealthSubmaxDynamicTestGenerator extends SubmaxDynamicTestGenerator {

    /**
     * Starting power per fitness level for every rider whose gender is not MALE, a null gender
     * included. It is made unmodifiable so the shared static table cannot change.
     */
    private static final Map<User.FitnessLevel, Integer> startingValuesFemale;
    static {
        Map<User.FitnessLevel, Integer> mutableMap = new HashMap<>(6);
        mutableMap.put(User.FitnessLevel.BEGINNER, 50);
        mutableMap.put(User.FitnessLevel.ACTIVE, 70);
        mutableMap.put(User.FitnessLevel.VERY_ACTIVE, 85);
        mutableMap.put(User.FitnessLevel.CLUB, 100);
        mutableMap.put(User.FitnessLevel.NATIONAL, 120);
        mutableMap.put(User.FitnessLevel.WORLD_CLASS, 125);
        startingValuesFemale = Collections.unmodifiableMap(mutableMap);
    }
    /**
     * Starting power for MALE riders; from VERY_ACTIVE up it is higher than the female table, e.g.
     * CLUB 115 against 100.
     */
    private static final Map<User.FitnessLevel, Integer> startingValuesMale;
    static {
        Map<User.FitnessLevel, Integer> mutableMap = new HashMap<>(6);
        mutableMap.put(User.FitnessLevel.BEGINNER, 50);
        mutableMap.put(User.FitnessLevel.ACTIVE, 70);
        mutableMap.put(User.FitnessLevel.VERY_ACTIVE, 100);
        mutableMap.put(User.FitnessLevel.CLUB, 115);
        mutableMap.put(User.FitnessLevel.NATIONAL, 140);
        mutableMap.put(User.FitnessLevel.WORLD_CLASS, 150);
        startingValuesMale = Collections.unmodifiableMap(mutableMap);
    }

    @Override
    protected int getRampValue(final RideUserData userData) {
        final User.FitnessLevel fitnessLevel = userData.getFitnessLevel();
        // A rider with no fitness level gets the same 10 step as BEGINNER.
        if (fitnessLevel == null) {
            return 10;
        }
        switch (fitnessLevel) {
            case BEGINNER:
            case ACTIVE:
                return 10;
            case VERY_ACTIVE:
            case CLUB:
                return 15;
            case NATIONAL:
                return 20;
            case WORLD_CLASS:
                return 25;
            default:
                return 10;
        }
    }

    @Override
    public Workout.DynamicTest getDefaultConfiguration(RideUserData userData, Workout.DynamicTest currentDynamicTest) {
        // A ramp stored on the current test is kept; the fitness-based value is used only when the
        // test or its ramp is missing.
        int ramp = currentDynamicTest == null || currentDynamicTest.getRamp() == null ? getRampValue(userData) : currentDynamicTest.getRamp();
        // A missing level counts as BEGINNER, so both tables are looked up with a non-null key.
        User.FitnessLevel fitnessLevel = userData.getFitnessLevel() != null ? userData.getFitnessLevel() : User.FitnessLevel.BEGINNER;
        Integer startingValue = User.Gender.MALE == userData.getGender() ? startingValuesMale.get(fitnessLevel) : startingValuesFemale.get(fitnessLevel);
        // fall back to the lowest starting value when the level has no entry
        int rampStart = startingValue != null ? startingValue : 50;
        // Worked: a male CLUB rider gets rampStart 115 and ramp 15, so maxPower = 115 +
        // MAX_RAMPS*15 + 15. That is two steps above the last segment generateSegments emits, at
        // 115 + (MAX_RAMPS-1)*15.
        int maxPower = rampStart + Config.MAX_RAMPS * ramp + ramp;
        // All other fields are copied from the current test when one is given, but rampStart is
        // not, so an edited start is replaced by the table value.
        return new Workout.DynamicTest(currentDynamicTest != null? currentDynamicTest.getType() : getDynamicTestType(),
                userData, rampStart,
                ramp,
                currentDynamicTest != null ? currentDynamicTest.getA3Standard() : null,
                (currentDynamicTest != null && currentDynamicTest.getMaxPower() != null ? currentDynamicTest .getMaxPower() : maxPower),
                currentDynamicTest != null ? currentDynamicTest.getPassPower() : null,
                currentDynamicTest != null ? currentDynamicTest.getDuration() : null,
                currentDynamicTest != null ? currentDynamicTest.getPower() : null,
                currentDynamicTest != null ? currentDynamicTest.getHr() : null,
                currentDynamicTest != null ? currentDynamicTest.getCadence() : null
        );
    }

    @Override
    public List<WorkoutSegment> generateSegments(Workout.DynamicTest dynamicTest) {
        // Both values are unboxed below, so a missing one is rejected before any segment is built.
        if (dynamicTest.getRamp() == null || dynamicTest.getRampStart() == null) {
            throw new IllegalArgumentException();
        }

        final int rampStart = dynamicTest.getRampStart();
        final int ramp = dynamicTest.getRamp();
        String note;
        WorkoutSegment segment;
        final List<WorkoutSegment> workoutSegments = new ArrayList<>(Config.MAX_RAMPS);
        int start = 0;
        int power = rampStart;
        // one segment per ramp step, each raising the power by the ramp value
        for (int i = 0; power < rampStart + Config.MAX_RAMPS * ramp; ++i) {
            // Only the first segment is not flagged as an interval.
            boolean interval = i > 0;
            Integer maxHR = null;
            note = null;
            if(i == 0) {
                note = String.format("Health submax %d W ramp test", ramp);
                maxHR = 0;
            }
            else if(i == 5) {
                note = "One more ramp to reach minimum number of ramps";
                maxHR = 10;
            }
            else if(i >= 6 && Config.MAX_RAMPS - i > 1) {
                note = "Press stop when you hit 70% effort";
                maxHR = 10;
            }
            else if(Config.MAX_RAMPS - i <= 1) {
                note = "You are not supposed to go that long. Change your test configuration.";
                maxHR = 10;
            }
            segment = new WorkoutSegment(
                    Config.SEGMENT_DURATION,
                    power,
                    0,
                    0,
                    interval,
                    note,
                    maxHR,
                    start
            );
            workoutSegments.add(segment);
            power += ramp;
            // Each segment starts where the previous one ended, so a start is the sum of the
            // earlier durations.
            start += segment.getDuration();
        }
        return Collections.unmodifiableList(workoutSegments);
    }

    @Override
    protected Workout.DynamicTest.Type getDynamicTestType() {
        return Workout.DynamicTest.Type.HEALTH_SUBMAX;
    }
}
