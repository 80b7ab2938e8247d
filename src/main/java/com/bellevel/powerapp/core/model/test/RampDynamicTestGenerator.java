package com.bellevel.powerapp.core.model.test;

import com.bellevel.powerapp.core.model.RideUserData;
import com.bellevel.powerapp.core.model.Workout;

/**
 * Responsible for generating Ramp test dynamic test
 */
public abstract class RampDynamicTestGenerator implements TrainingDynamicTestGenerator {

    /**
     * Ramp test specific configuration.
     */
    public interface Config {
        /**
         * Length of every ramp segment. Segment start offsets advance by this amount.
         */
        int SEGMENT_DURATION = 60;
        /**
         * Number of segments per test. It also sets the default maxPower.
         */
        int MAX_RAMPS = 20;

        int RAMP_10 = 10;
        int RAMP_15 = 15;
        int RAMP_20 = 20;
        int RAMP_25 = 25;
    }

    /**
     * Get ramp test value.
     * @param userData - from this value concrete implementations are free to get anything they need.
     * @return - value of ramp test
     */
    protected abstract int getRampValue(final RideUserData userData);

    /**
     * Get dynamic test type for which this generator is responsible
     * @return - dynamic test type
     */
    protected abstract Workout.DynamicTest.Type getDynamicTestType();

}
