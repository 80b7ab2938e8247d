/*
 * Maps between A3 standards 0 to 15 and their minimum power per kg, using STANDARD_LOWER_BOUNDS,
 * whose index is the standard.
 */
package com.bellevel.powerapp.core.model.test;

import com.bellevel.powerapp.common.utils.ValidationUtils;

public class A3TestStandardCalculator {

    /*package*/ static final int STANDARD_MIN = 0;
    /*package*/ static final int STANDARD_MAX = 15;

    public static final double[] STANDARD_LOWER_BOUNDS = {
            0, // 0
            1.88, // 1
            1.94, // 2
            2.02, // 3
            2.11, // 4
            2.20, // 5
            2.30, // 6
            2.43, // 7
            2.52, // 8
            2.65, // 9
            2.75, // 10
            2.84, // 11
            2.92, // 12
            3.00, // 13
            3.08, // 14
            3.15, // 15
    };

    /**
     * Scans from the top for the highest bound not above powerKg, so 2.80 gives 10 because 2.75 ≤
     * 2.80 < 2.84. A negative input passes no bound and gets STANDARD_MIN.
     */
    public Integer getStandard(double powerKg) {
        for (int standard = STANDARD_LOWER_BOUNDS.length - 1; standard >= 0; standard--) {
            if (powerKg >= STANDARD_LOWER_BOUNDS[standard]) {
                return standard;
            }
        }
        return STANDARD_MIN;
    }

    /**
     * Standards outside the table's indexes fail the ValidationUtils check instead of reading past
     * the array.
     */
    public double getPowerKg(int a3Standard) {
        ValidationUtils.isTrue(a3Standard >= 0
                && a3Standard < STANDARD_LOWER_BOUNDS.length, "Unknown A3 standard: " + a3Standard);
        return STANDARD_LOWER_BOUNDS[a3Standard];
    }

}
