package com.bellevel.powerapp.core.model.test;

import com.bellevel.powerapp.core.model.RideUserData;
import com.bellevel.powerapp.core.model.Workout;
import com.bellevel.powerapp.core.model.WorkoutSegment;
import com.bellevel.powerapp.core.training.ValueStateMapper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public interface TrainingDynamicTestGenerator {
    /**
     * Distinct powers of two, so they can be ORed into usedValueTypeMap. For example, POWER | HR =
     * 9, and a type is tested with a bitwise AND.
     */
    int POWER = 1;
    int POWER_PER_KG = 2;
    int A3_STANDARD = 4;
    int HR = 8;
    int FIRE_FIT_POINTS = 16;

    /**
     * Generate workout segments for specified dynamic test
     *
     * @param configuration dynamic test configuration
     * @return workout segments description
     */
    List<WorkoutSegment> generateSegments(Workout.DynamicTest configuration);

    /**
     * Collect values from mapper depending of specified dynamic test and usedValueType {@link ValueType}
     *
     * @param configuration    dynamic test configuration
     * @param metrics          source of organizer metrics
     * @param usedValueTypeMap bitmap with ValueType
     * @return populated ValueStateMapper instance
     */
    ValueStateMapper getValueMapper(Workout.DynamicTest configuration, RideUserData metrics, int usedValueTypeMap);

    /**
     * Get default configuration for specified dynamic test.
     *
     * @param metrics source of organizer metrics or null
     * @return default dynamic test configuration
     */
    Workout.DynamicTest getDefaultConfiguration(RideUserData metrics, Workout.DynamicTest oldConf);

    /**
     * Factory implementation to create generator instances for specified dynamic test
     */
    final class Factory {
        /**
         * One generator per test type, shared by all callers and threads. Any state a generator
         * keeps is therefore shared.
         */
        private static final ConcurrentMap<Workout.DynamicTest.Type, TrainingDynamicTestGenerator> CACHE = new ConcurrentHashMap<>();

        /**
         * Static-only holder.
         */
        private Factory() {
        }

        /**
         * Factory method
         *
         * @param dt dynamic test type
         * @return generator instance or throw unchecked exception
         */
        public static TrainingDynamicTestGenerator createGenerator(Workout.DynamicTest.Type dt) {
            // Lock-free fast path once a type is cached.
            TrainingDynamicTestGenerator result = CACHE.get(dt);
            if (result == null) {
                // Serialises creation so that concurrent first calls do not build several
                // candidates.
                synchronized (CACHE) {
                    TrainingDynamicTestGenerator candidate;
                    // A null type throws NullPointerException here.
                    switch (dt) {
                        case SUBMAX:
                            candidate = new SubmaxDynamicTestGenerator();
                            break;
                        case A3:
                            candidate = new A3DynamicTestGenerator();
                            break;
                        case HEALTH_SUBMAX:
                            candidate = new HealthSubmaxDynamicTestGenerator();
                            break;
                        case AAT:
                            candidate = new AatDynamicTestGenerator();
                            break;
                        case MAX_RAMP:
                            candidate = new MaxRampDynamicTestGenerator();
                            break;
                        case FIRE_FIT:
                            candidate = new FireFitDynamicTestGenerator();
                            break;
                        default:
                            // Unsupported types fail and leave nothing cached.
                            String message = "Unknown dynamicTest type: " + dt;
                            throw new IllegalStateException(message);
                    }
                    // Keeps whichever instance was stored first. Callers always get that instance
                    // for the type.
                    result = CACHE.putIfAbsent(dt, candidate);
                    if (result == null) {
                        result = candidate;
                    }
                }
            }
            return result;
        }
    }

    /**
     * SOURCE retention discards the annotation at compile time, so no flag value is checked at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ValueType {
    }
}
