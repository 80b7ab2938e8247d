/*
 * Builds max ramp tests. getRampValue picks the per-step power increase from gender and fitness
 * level. generateSegments turns a test's rampStart and ramp into fixed-length segments of rising
 * power. It differs from the health submax variant in its step rule and notes, and it switches off
 * use of the user's army status.
 */
package com.bellevel.powerapp.core.model.test;

import com.bellevel.powerapp.core.model.RideUserData;
import com.bellevel.powerapp.core.model.Workout;
import com.bellevel.powerapp.core.model.WorkoutSegment;
import com.bellevel.powerapp.core.model.user.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Responsible for generating max ramp dynamic test.
 */
public class MaxRampDynamicTestGenerator extends SubmaxDynamicTestGenerator {

    @Override
    protected int getRampValue(final RideUserData userData) {
        final User.Gender gender = userData.getGender();
        // Every female rider gets a 15 W step, whatever her fitness level.
        if (User.Gender.FEMALE.equals(gender)) {
            return 15;
        }
        final User.FitnessLevel fitnessLevel = userData.getFitnessLevel();
        // Only male riders from VERY_ACTIVE up get 20. Male BEGINNER or ACTIVE riders, a null
        // level, and a null or other gender all fall through to 15.
        if(User.Gender.MALE.equals(gender) && fitnessLevel != null) {
            switch (fitnessLevel) {
                case VERY_ACTIVE:
                case CLUB:
                case NATIONAL:
                case WORLD_CLASS:
                    return 20;
                default:

            }
        }
        // for everyone else as default
        return 15;
    }

    @Override
    public List<WorkoutSegment> generateSegments(Workout.DynamicTest dynamicTest) {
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
            boolean interval = i > 0;
            Integer maxHR = null;
            note = null;
            if (i == 0) {
                note = String.format("Max ramp %d W ramp test", ramp);
                maxHR = 0;
            }
            else if (i == 5) {
                note = "One more ramp to reach minimum number of ramps";
                maxHR = 10;
            }
            else if (Config.MAX_RAMPS - i <= 1) {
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
            // As in the health variant, each start is the sum of the earlier segment durations.
            start += segment.getDuration();
        }
        return Collections.unmodifiableList(workoutSegments);
    }

    @Override
    protected Workout.DynamicTest.Type getDynamicTestType() {
        return Workout.DynamicTest.Type.MAX_RAMP;
    }

    @Override
    protected boolean shouldUseUserArmyStatus() {
        // for this dynamic test (MaxRamp)
        // ArmyStatus shouldn't be used
        return false;
    }
}
