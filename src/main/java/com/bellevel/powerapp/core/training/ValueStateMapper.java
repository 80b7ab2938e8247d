/*
 * Maps a metric value and its reference to a state. The nested Default singleton grades how far
 * the value is from the reference, as a share of the reference.
 */
package com.bellevel.powerapp.core.training;

/**
 * Mapper for value states for any metric
 */
public interface ValueStateMapper {

    ValueState getValueState(Number value, Number reference);

    class Default implements ValueStateMapper {

        private static volatile ValueStateMapper INSTANCE;

        private static final Object LOCKER = new Object();

        private Default() {
        }

        /**
         * Double-checked locking: the volatile field makes the first null check cheap once set,
         * and the lock ensures only one instance is created under concurrent first calls.
         */
        public static ValueStateMapper getInstance() {
            if (INSTANCE == null) {
                synchronized (LOCKER) {
                    if (INSTANCE == null) {
                        INSTANCE = new Default();
                    }
                }
            }
            return INSTANCE;
        }

        @Override
        public ValueState getValueState(Number value, Number reference) {
            if (reference == null || value == null) {
                return ValueState.NEUTRAL;
            }
            // Both numbers are truncated to int first, so 199.9 counts as 199. With reference 200
            // the bands are below 10 for GOOD and below 20 for OK. Value 192 is 8 away, giving
            // GOOD, 185 is 15 away, giving OK, and 175 is 25 away, giving BAD. A reference of 0 or
            // less gives thresholds of at most 0, so every value is BAD.
            int sub = Math.abs(reference.intValue() - value.intValue());
            float successThreshold = reference.intValue() * .05f;
            float errorThreshold = reference.intValue() * .10f;
            if (sub < successThreshold) {
                return ValueState.GOOD;
            } else if (sub < errorThreshold) {
                return ValueState.OK;
            } else {
                return ValueState.BAD;
            }
        }
    }

}
