/*
 * Builds and grades the FireFit test, a ten-minute ride judged in FireFit points, which
 * FireFitTestPointsCalculator maps to power per kg. getDefaultConfiguration derives max and pass
 * power from the rider's weight unless an existing test supplies them. generateSegments rides the
 * stored pass power. getValueMapper grades readings in watts per kg, watts or points, with GOOD
 * starting at 70 points and OK at 30 points in each unit.
 */
package com.bellevel.powerapp.core.model.test;

import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.core.model.RideUserData;
import com.bellevel.powerapp.core.model.Workout;
import com.bellevel.powerapp.core.model.WorkoutSegment;
import com.bellevel.powerapp.core.training.ValueState;
import com.bellevel.powerapp.core.training.ValueStateMapper;

import java.util.Collections;
import java.util.List;

/*package*/ class FireFitDynamicTestGenerator implements TrainingDynamicTestGenerator {

    @Override
    public Workout.DynamicTest getDefaultConfiguration(RideUserData userData, Workout.DynamicTest existing) {
        final Double weight = userData.getWeight();
        if (weight == null || weight <= 0) {
            return null;
        }

        final FireFitTestPointsCalculator calculator = new FireFitTestPointsCalculator();
        // 100 points is 3.58 W/kg, so 70 kg gives 3.58 × 70 × 1.05 = 263.13, rounded to 263 W. 70
        // points is 2.66 W/kg, which gives a pass power of ceil(186.2) = 187 W.
        final double maxPower = (calculator.getPower(100) * weight * 1.05);
        final double passPower = (calculator.getPower(70) * weight);

        return new Workout.DynamicTest(
                Workout.DynamicTest.Type.FIRE_FIT,
                userData,
                existing != null ? existing.getRampStart() : null,
                existing != null ? existing.getRamp() : null,
                existing != null ? existing.getA3Standard() : null,
                existing != null && existing.getMaxPower() != null ? existing.getMaxPower() : (int) Math.round(maxPower),
                existing != null && existing.getPassPower() != null ? existing.getPassPower() : (int) Math.ceil(passPower),
                existing != null ? existing.getDuration() : null,
                existing != null ? existing.getPower() : null,
                existing != null ? existing.getHr() : null,
                existing != null ? existing.getCadence() : null
        );
    }

    @Override
    public List<WorkoutSegment> generateSegments(Workout.DynamicTest dynamicTest) {
        FireFitTestPointsCalculator calculator = new FireFitTestPointsCalculator();
        final int duration = 10 * 60;
        // The value is unboxed, so pass power must be set; getDefaultConfiguration always fills
        // it, either from the existing test or from the weight.
        final int power = dynamicTest.getPassPower();

        return Collections.singletonList(new WorkoutSegment(duration, power, 0, 0,
                false, "Keep in the green", 60, 0));
    }

    @Override
    public ValueStateMapper getValueMapper(Workout.DynamicTest dynamicTest, RideUserData userData,
                                           int viewMode) {
        final FireFitTestPointsCalculator calculator = new FireFitTestPointsCalculator();
        // 70 points gives 2.66 W/kg and 30 points gives 2.13 W/kg; at 70 kg these become 186.2 W
        // and 149.1 W.
        final Double minGood = calculator.getPower(FireFitTestPointsCalculator.POINTS_GOOD);
        final Double minOk = calculator.getPower(FireFitTestPointsCalculator.POINTS_OK);
        final Double weight = dynamicTest.getUserData().getWeight();

        final Float minGoodPower;
        final Float minOkPower;

        // Without a weight the watt bounds stay null, and view mode POWER then gets no mapper.
        if (weight != null) {
            minGoodPower = (float) (minGood.floatValue() * weight);
            minOkPower = (float) (minOk.floatValue() * weight);
        } else {
            minGoodPower = minOkPower = null;
        }

        // power per kg
        if (viewMode == POWER_PER_KG) {
            return new FireFitValueStateMapper(minGood.floatValue(), minOk.floatValue());
        }

        // power
        if (viewMode == POWER && minGoodPower != null && minOkPower != null) {
            return new FireFitValueStateMapper(minGoodPower, minOkPower);
        }

        // points
        if (viewMode == FIRE_FIT_POINTS) {
            // Points mode compares the reading with 70 and 30 directly.
            return new FireFitValueStateMapper(FireFitTestPointsCalculator.POINTS_GOOD, FireFitTestPointsCalculator.POINTS_OK);
        }

        return null;
    }

    /**
     * Grades a reading at or above passValue as GOOD and at or above okValue as OK, ignoring the
     * target. Negative bounds are rejected when the mapper is built.
     */
    private static class FireFitValueStateMapper implements ValueStateMapper {

        private final float passValue;
        private final float okValue;

        private FireFitValueStateMapper(float passValue, float okValue) {
            if (passValue < 0 || okValue < 0) {
                throw new IllegalArgumentException();
            }
            this.passValue = passValue;
            this.okValue = okValue;
        }

        @Override
        public ValueState getValueState(Number value, Number target) {
            if (value == null) {
                return ValueState.NEUTRAL;
            }

            // A reading that compares equal to a bound gets that bound's state. With 186.2 and
            // 149.1, a reading of 186.2 is GOOD, 160 is OK and 149 is BAD.
            if (CommonUtils.compareFloat(value.floatValue(), passValue) >= 0) {
                return ValueState.GOOD;
            }

            if (CommonUtils.compareFloat(value.floatValue(), okValue) >= 0) {
                return ValueState.OK;
            }

            return ValueState.BAD;
        }
    }
}
