/*
 * Lists the ride modes with what a value control needs for each: a short label, a caption, min and
 * max, step, default, and whether values are fractional. GEAR and ERGO limits come from gearing
 * and session-manager constants.
 */
package com.bellevel.powerapp.core.model;

import com.bellevel.powerapp.communication.gearing.GearSelection;
import com.bellevel.powerapp.communication.gearing.LegacyGearConfig;
import com.bellevel.powerapp.communication.manager.MonitorSessionManager;

public enum RideMode {
    /**
     * Max is the TWENTYTWO config's raw value; the default is its default gear index plus one, a
     * one-based gear number.
     */
    GEAR("Gear",
            "Gear",
            1,
            LegacyGearConfig.TWENTYTWO.getRawValue(),
            1.0f,
            ((GearSelection.Linear) LegacyGearConfig.TWENTYTWO.toGearConfiguration().getDefaultGear()).getIndex() + 1,
            false
    ),
    /**
     * The only fractional mode, moving in 0.5 steps from a default of 0.
     */
    GRADE("Grad",
            "Gradient %",
            0,
            25,
            0.5f,
            Math.round(0.0f),
            true
    ),
    ERGO("Ergo",
            "Target Watts",
            40,
            2000,
            5.0f,
            MonitorSessionManager.DEFAULT_ERGO_MODE.getTargetPower(),
            false
    ),
    INTENSITY("Inte",
            "Percent",
            70,
            120,
            1.0f,
            100,
            false
    );

    /**
     * Short label such as "Grad", distinct from the constant's name() such as "GRADE".
     */
    private final String name;
    private final String additionalInfo;
    private final int minValue;
    private final int maxValue;
    private final float step;
    private final int defaultValue;
    private final boolean floatingPointValue;

    RideMode(String name, String additionalInfo, int minValue, int maxValue, float step, int defaultValue, boolean floatingPointValue) {
        this.name = name;
        this.additionalInfo = additionalInfo;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.step = step;
        this.defaultValue = defaultValue;
        this.floatingPointValue = floatingPointValue;
    }

    public String getName() {
        return name;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public int getMinValue() {
        return minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    @SuppressWarnings("unchecked")
    public <T extends Number> T getStep() {
        if (floatingPointValue) {
            return (T) Float.valueOf(step);
        } else {
            return (T) Integer.valueOf(Math.round(step));
        }
    }

    public int getDefaultValue() {
        return defaultValue;
    }

    public boolean isFloatingPointValue() {
        return floatingPointValue;
    }
}
