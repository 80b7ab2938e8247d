/*
 * Range checks for crank length (0.165 to 0.180) and heart rate (20 to 240), with both bounds
 * inclusive; NaN fails both checks because every comparison with NaN is false.
 */
package com.bellevel.powerapp.communication.util;

public final class DataValidation
{
    private static final int HR_MIN_VALID = 20;
    private static final int HR_MAX_VALID = 240;

    private static final double CRANK_LENGTH_MIN_VALUE = 0.165;
    private static final double CRANK_LENGTH_MAX_VALUE = 0.180;

    private DataValidation()
    {

    }

    public static boolean isValidCrankLength(double value)
    {
        return CRANK_LENGTH_MIN_VALUE <= value && value <= CRANK_LENGTH_MAX_VALUE;
    }

    public static boolean isValidHr(double heartRate)
    {
        return HR_MIN_VALID <= heartRate && heartRate <= HR_MAX_VALID;
    }
}
