/*
 * Grades a PES value by the first level in 60, 70, 80, 90, 100 that it stays below. Values under
 * 60 or at 100 and above, and null values, are BAD, and the reference argument is ignored.
 */
package com.bellevel.powerapp.core.training;

import com.bellevel.powerapp.common.utils.CommonUtils;

/**
 * Maps a PES value to a value state
 */
public class PESValueStateMapper implements ValueStateMapper {

    public static final float[] LEVELS = new float[]{60f, 70f, 80f, 90f, 100f};
    public static final ValueState[] STATES = new ValueState[]{
            ValueState.BAD,
            ValueState.OK,
            ValueState.GOOD,
            ValueState.OK,
            ValueState.BAD,
    };

    @Override
    public ValueState getValueState(Number value, Number reference) {
        if (value == null) {
            return ValueState.BAD;
        }
        // LEVELS and STATES are paired by index. For example, 75 is first below 80 (index 2),
        // giving GOOD, and 95 is first below 100 (index 4), giving BAD.
        for (int i = 0; i < LEVELS.length; i++) {
            if (CommonUtils.compareFloat(value.floatValue(), LEVELS[i]) < 0) {
                return STATES[i];
            }
        }
        return ValueState.BAD;
    }
}
