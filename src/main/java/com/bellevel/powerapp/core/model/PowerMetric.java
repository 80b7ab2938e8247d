/*
 * Converts between absolute power or heart-rate values and training-zone indices for two reference
 * kinds, each with a short text code. Each constant picks a pair of eight-slot fraction tables,
 * one for power and one for heart rate, through getPowerZones and getHrZones. A slot holds a
 * zone's upper bound as a fraction of the user's reference value, NA for an unused slot, or CAP
 * for the open-ended top zone. Label methods use the previous slot as the lower bound. Lookup
 * methods scan slots in order and return the first whose rounded bound reaches the input, stopping
 * at the CAP slot.
 */
package com.bellevel.powerapp.core.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bellevel.powerapp.common.utils.ValidationUtils;

public enum PowerMetric {
    FTP("ftp"),
    MMP("mmp");

    @NonNull
    private final String code;

    PowerMetric(@NonNull String code) {
        this.code = code;
    }

    @Nullable
    public static PowerMetric fromCode(@Nullable String code) {
        // Matching ignores case; a null or unknown code matches nothing and yields null.
        for (PowerMetric e : PowerMetric.values()) {
            if (e.code.equalsIgnoreCase(code)) {
                return e;
            }
        }

        return null;
    }

    @NonNull
    public String getCode() {
        return code;
    }

    /**
     * Both sentinels are negative, so they can never equal a real fraction; each table has exactly
     * one CAP, always at slot 5 or later.
     */
    private static final double NA = -1.0;
    private static final double CAP = -2.0;

    /* @formatter:off */
    private static final double[] POWER_ZONE_FTP = new double[] {
           NA,    0.55,  0.75,  0.90,  1.05,  1.20,  1.50,   CAP
    };
    private static final double[] POWER_ZONE_MMP = new double[] {
         0.35,  0.45,  0.55,  0.65,  0.75,  0.85,  1.00,   CAP
    };
    /**
     * Heart-rate zones here end at slot 5, so slots 6 and 7 are unused.
     */
    private static final double[] HR_ZONE_FTP = new double[] {
           NA,    0.68,  0.83,  0.94,  1.05,   CAP,   NA,    NA
    };
    private static final double[] HR_ZONE_MMP = new double[] {
         0.60,  0.65,  0.75,  0.82,  0.89,  0.94,   CAP,    NA
    };
    /* @formatter:on */

    @NonNull
    public String getPowerZoneInfo(int idx, double value) {
        return evalZoneInfoInternal(getPowerZones(), idx, value, "W");
    }

    @NonNull
    public String getHrZoneInfo(int idx, double ftp) {
        return evalZoneInfoInternal(getHrZones(), idx, ftp, "bpm");
    }

    @NonNull
    private String evalZoneInfoInternal(@NonNull double[] zoneArray, int idx, double value, @NonNull String unit) {
        // idx must address one of the eight slots.
        ValidationUtils.isTrue(idx >= 0 && idx <= 7);
        if (zoneArray[idx] == NA) {
            return "N/A";
        }
        if (zoneArray[idx] == CAP) {
            // CAP is never in slot 0, so idx - 1 is valid; for FTP power, a value of 200 at slot 7
            // gives "> 300 W".
            return String.format("> %.0f %s", zoneArray[idx - 1] * value, unit);
        } else {
            // A first slot, or one after NA, has no lower bound; for FTP power, slot 1 with a
            // value of 200 gives "< 110 W".
            if (idx == 0 || zoneArray[idx - 1] == NA) {
                return String.format("< %.0f %s", zoneArray[idx] * value, unit);
            } else {
                // For FTP power, slot 2 with a value of 200 gives "110 < 150 W".
                return String.format("%.0f < %.0f %s", zoneArray[idx - 1] * value, zoneArray[idx] * value, unit);
            }
        }
    }

    @Nullable
    public Double getMaxPowerForZone(int idx, double max) {
        if (idx < 0 || idx > 7) {
            return Double.NaN;
        }

        double zone = getPowerZones()[idx];
        // The open top zone has a fixed ceiling of 1000 rather than a scaled one.
        return zone == CAP ? 1000.0 : zone * max;
    }

    @Nullable
    public Double getMaxHrForZone(int idx, double max) {
        if (idx < 0 || idx > 6) {
            return Double.NaN;
        }

        double zone = getHrZones()[idx];
        // The open top zone has a fixed ceiling of 250 bpm.
        return zone == CAP ? 250.0 : zone * max;
    }

    /**
     * For FTP with maxPower 200 and input 160, the bounds are -200, 110, 150 and 180, so the
     * result is 3. An NA slot yields a negative bound, so it only matches negative input.
     */
    public int findPowerZoneIndexForPowerValue(double userPowerValue, double maxPower) {
        double[] zones = getPowerZones();
        for (int i = 0; i < zones.length; i++) {
            double val = zones[i];

            if (val == CAP) {
                return i;
            }

            if (Math.round(val * maxPower) >= userPowerValue) {
                return i;
            }
        }

        // Reached only if no slot was CAP, which cannot happen with the tables above.
        throw new IllegalStateException("Power zone array missing CAP value");
    }

    /**
     * For FTP with a percent of 80, the bounds are -100, 55, 75 and 90, so the result is 3.
     */
    public int findPowerZoneIndexForPowerPercent(double powerPercent) {
        double[] zones = getPowerZones();
        for (int i = 0; i < zones.length; i++) {
            double val = zones[i];

            if (val == CAP) {
                return i;
            }

            if (Math.round(val * 100) >= powerPercent) {
                return i;
            }
        }

        throw new IllegalStateException("Power zone array missing CAP value");
    }

    public int getHrZoneForHrValue(double hrValue, double maxHr) {
        double[] zones = getHrZones();
        for (int i = 0; i < zones.length; i++) {
            double val = zones[i];

            if (val == CAP) {
                return i;
            }

            if (Math.round(val * maxHr) >= hrValue) {
                return i;
            }
        }

        throw new IllegalStateException("Hr zone array missing CAP value");
    }

    public int getHrZoneIndexForHrPercent(double percent) {
        double[] zones = getHrZones();
        for (int i = 0; i < zones.length; i++) {
            double val = zones[i];

            if (val == CAP) {
                return i;
            }

            if (Math.round(val * 100) >= percent) {
                return i;
            }
        }

        throw new IllegalStateException("Hr zone array missing CAP value");
    }

    @NonNull
    private double[] getPowerZones() {
        // Every enum constant is handled, so the default branch guards only against new constants.
        switch (this) {
            case FTP:
                return POWER_ZONE_FTP;
            case MMP:
                return POWER_ZONE_MMP;
            default:
                throw new IllegalStateException("Unexpected value: " + this);
        }
    }

    @NonNull
    private double[] getHrZones() {
        switch (this) {
            case FTP:
                return HR_ZONE_FTP;
            case MMP:
                return HR_ZONE_MMP;
            default:
                throw new IllegalStateException("Unexpected value: " + this);
        }
    }
}
