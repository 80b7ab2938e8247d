/*
 * Builds and grades the A3 test, a fixed ten-minute ride scored against the per-kg standards table
 * in A3TestStandardCalculator. getDefaultConfiguration turns the rider's weight and an optional
 * earlier test into a DynamicTest, copying most fields from the earlier test and deriving the watt
 * values. generateSegments turns that test's pass power into a single segment. getValueMapper
 * turns the test's standard and the weight into GOOD and OK bounds for one of three view modes.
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

/*package*/ class A3DynamicTestGenerator implements TrainingDynamicTestGenerator {

    @Override
    public Workout.DynamicTest getDefaultConfiguration(RideUserData userData, Workout.DynamicTest existing) {
        // A missing or non-positive weight yields no configuration, since every watt value here is
        // weight times a per-kg bound.
        final Double weight = userData.getWeight();
        if (weight == null || weight <= 0) {
            return null;
        }

        final A3TestStandardCalculator calculator = new A3TestStandardCalculator();

        // Top of the table raised by 5%: a 70 kg rider gets 3.15 × 70 × 1.05 = 231.525, rounded to
        // 232 W. It is used only when the existing test has no max power of its own.
        final int maxPower = (int) Math.round(calculator.getPowerKg(A3TestStandardCalculator.STANDARD_MAX) * weight * 1.05);
        final Integer passStandard = existing != null ? existing.getA3Standard() : null;
        // Rounded up so the watts reach the standard's bound: standard 10 at 70 kg gives ceil(2.75
        // × 70) = 193 W. A null or zero standard leaves pass power null.
        final Integer passPower = passStandard == null || passStandard == 0 ? null :
                (int) Math.ceil(calculator.getPowerKg(passStandard) * weight);

        return new Workout.DynamicTest(
                Workout.DynamicTest.Type.A3,
                userData,
                existing != null ? existing.getRampStart() : null,
                existing != null ? existing.getRamp() : null,
                existing != null ? existing.getA3Standard() : null,
                existing != null && existing.getMaxPower() != null ? existing.getMaxPower() : maxPower,
                passPower,
                existing != null ? existing.getDuration() : null,
                existing != null ? existing.getPower() : null,
                existing != null ? existing.getHr() : null,
                existing != null ? existing.getCadence() : null
        );
    }

    @Override
    public List<WorkoutSegment> generateSegments(Workout.DynamicTest dynamicTest) {
        final int duration = 10 * 60;
        final Integer powerValue = dynamicTest.getPassPower();
        // Without a positive pass power the segment gets zero power, no description and a null
        // cadence. With one, it targets that power with a cadence value of 60.
        final int power = powerValue != null && powerValue != 0 ? powerValue : 0;
        final String description = powerValue != null && powerValue != 0 ? "Keep in the green" : null;
        final Integer cadence = powerValue != null && powerValue != 0 ? 60 : null;

        return Collections.singletonList(new WorkoutSegment(duration, power, 0, 0,
                false, description, cadence, 0));
    }

    @Override
    public ValueStateMapper getValueMapper(Workout.DynamicTest dynamicTest, RideUserData userData, int viewMode) {
        // The bounds below are read from A3 fields, so a test of another type is rejected.
        if (!Workout.DynamicTest.Type.A3.equals(dynamicTest.getType())) {
            throw new IllegalArgumentException("Incorrect A3 test configuration: " + dynamicTest);
        }

        final A3TestStandardCalculator calculator = new A3TestStandardCalculator();
        final Integer standard = dynamicTest.getA3Standard();
        // The standard just below the chosen one sets the OK bound, so standard 10 gives 9. A null
        // or zero standard leaves this and every bound below null.
        final Integer previousStandard = standard != null && standard != 0 ? standard - 1 >= 0 ? standard - 1 : 0 : null;
        final Double standardKg = standard != null && standard != 0 ? calculator.getPowerKg(standard) : null;
        final Double standardPrevKg = standard != null && standard != 0 ? calculator.getPowerKg(previousStandard) : null;

        final Double weight = dynamicTest.getUserData().getWeight();
        // Standard 10 at 70 kg gives a good key of ceil(192.5) = 193 W and an OK key of 2.65 × 70
        // = 185.5 W; only the good key is rounded. A null weight leaves both keys null.
        final Double standardKey = standard != null && standard != 0 ? standardKg != null && weight != null ? Math.ceil(standardKg * weight) : null : null;
        final Double standardPrevKey = standard != null && standard != 0 ? standardPrevKg != null && weight != null ? standardPrevKg * weight : null : null;

        // View modes POWER (watts), POWER_PER_KG (watts per kg) and A3_STANDARD (standard) are
        // handled; any other mode gets no mapper.
        switch (viewMode) {
            case POWER: // power
                return new A3PowerValueStateMapper(standardKey, standardPrevKey);
            case POWER_PER_KG: // power per kg
                return new A3PowerValueStateMapper(standardKg, standardPrevKg);
            case A3_STANDARD: // A3 standard
                return new A3StandardValueStateMapper(standard, previousStandard);
            default:
                return null;
        }
    }

    /**
     * Grades a reading expressed as a standard number: GOOD at or above goodStandard, OK at or
     * above okStandard, otherwise BAD.
     */
    private static class A3StandardValueStateMapper implements ValueStateMapper {

        private final Integer goodStandard;
        private final Integer okStandard;

        private A3StandardValueStateMapper(Integer goodStandard, Integer okStandard) {
            this.goodStandard = goodStandard;
            this.okStandard = okStandard;
        }

        @Override
        public ValueState getValueState(Number value, Number target) {
            if (value == null || goodStandard == null || okStandard == null) {
                return ValueState.NEUTRAL;
            }

            // intValue truncates, so with good 10 and OK 9 a reading of 9.7 counts as 9 and is OK.
            if (value.intValue() >= goodStandard) {
                return ValueState.GOOD;
            }

            if (value.intValue() >= okStandard) {
                return ValueState.OK;
            }

            return ValueState.BAD;
        }
    }

    /**
     * Grades a reading in watts or watts per kg against the two bounds it is built with.
     */
    private static class A3PowerValueStateMapper implements ValueStateMapper {

        private final Double goodPower;
        private final Double okPower;

        private A3PowerValueStateMapper(Double goodPower, Double okPower) {
            this.goodPower = goodPower;
            this.okPower = okPower;
        }

        @Override
        public ValueState getValueState(Number value, Number target) {
            // Bounds are null when the test has no standard, or when the weight is missing in watt
            // mode; every reading is then NEUTRAL.
            if (value == null || goodPower == null || okPower == null) {
                return ValueState.NEUTRAL;
            }

            final double doubleValue = value.doubleValue();
            // The reading has to compare strictly above a bound. With bounds 193 and 185.5, 194 is
            // GOOD, 190 is OK and 185 is BAD.
            if (CommonUtils.compareDouble(doubleValue, goodPower) > 0) {
                return ValueState.GOOD;
            }

            if (CommonUtils.compareDouble(doubleValue, okPower) > 0) {
                return ValueState.OK;
            }

            return ValueState.BAD;
        }
    }
}
