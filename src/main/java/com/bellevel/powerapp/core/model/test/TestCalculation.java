/*
 * Lists the results that can be computed for a finished test session, each with its own code
 * string. It translates each result between three forms: the stored calculation code (getCode and
 * fromCode), the output-session column name (outputSession and its partial inverse
 * fromOutputCode), and the text shown to the user (formatValue, uiOutputValue, outputLabel,
 * outputMetric). The enum holds no mutable state, and every method is a switch over the constant.
 * The methods that take a Context only read string resources from it, and uiOutputValue falls back
 * to formatValue for every constant it does not turn into a verdict sentence.
 */
package com.bellevel.powerapp.core.model.test;

import android.content.Context;

import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.core.R;

/**
 * TestCalculation is list with calculation which can be done on End of Session
 */
public enum TestCalculation {
    MIN3_MMP("3min_mmp"),
    MIN3_MHR("3min_mhr"),
    MIN3_VO2("3min_vo2"),
    MIN3_METS("3min_mets"),
    MIN3_PKG("3min_pkg"),

    MIN20_FTP("20min_ftp"),
    MIN20_THR("20min_thr"),
    MIN20_MHR("20min_mhr"),

    A3_PKG("a3_pkg"),
    A3_STANDARD("a3_standard"),
    A3_RESULT("a3_result"),
    A3_POINTS("a3_points"),

    FIREFIT_PKG("firefit_pkg"),
    FIREFIT_POINTS("firefit_points"),
    FIREFIT_RESULT("firefit_result"),

    // Sub-Maximal
    SUBMAX_MMP("submax_mmp"),
    SUBMAX_MHR("submax_mhr"),
    SUBMAX_PKG("submax_pkg"),
    SUBMAX_METS("submax_mets"),
    SUBMAX_VO2("submax_vo2"),
    SUBMAX_CRF("submax_crf"),

    // Max Cycle
    MAXRAMP_MMP("maxramp_mmp"),
    MAXRAMP_MHR("maxramp_mhr"),
    MAXRAMP_PKG("maxramp_pkg"),
    MAXRAMP_METS("maxramp_mets"),
    MAXRAMP_VO2("maxramp_vo2"),

    //AAT
    AAT("aat"),

    // 6secPeak
    SEC6_PEAK_POWER("6sec_peak_power"),
    SEC6_PEAK_CADENCE("6sec_peak_cadence"),

    // 30sec
    SEC30_MIN_5S("30sec_min_5s"),
    SEC30_MAX_5S("30sec_max_5s"),
    SEC30_FATIGUE("30sec_fatigue"),
    SEC30_AVG_POWER("30sec_avg_power"),
    SEC30_AVG_CADENCE("30sec_avg_cadence");

    /**
     * fromCode compares against this code case-insensitively, so "3MIN_MMP" and "3min_mmp" both
     * resolve to MIN3_MMP.
     */
    private final String code;

    TestCalculation(String code) {
        this.code = code;
    }

    /**
     * Find TestCalculation by its code, ignoring case.
     *
     * @param code calculation code
     * @return matching TestCalculation or null
     */
    public static TestCalculation fromCode(String code) {
        // Scans the constants in declaration order. All codes are distinct, so at most one
        // constant can match.
        for (TestCalculation item : values()) {
            if (item.code.equalsIgnoreCase(code)) {
                return item;
            }
        }
        // Reached for an unknown code and also for null, because equalsIgnoreCase returns false
        // for a null argument.
        return null;
    }

    /**
     * Get TestCalculation from output data code
     *
     * @param code output data code
     * @return matching TestCalculation or null
     */
    public static TestCalculation fromOutputCode(String code) {
        // A switch on a null String throws NullPointerException, so this guard returns null for
        // null and empty input instead.
        if (CommonUtils.isNullOrEmpty(code)) {
            return null;
        }
        // Unlike fromCode, this match is case-sensitive. A column name shared by several families
        // resolves to one fixed constant: "mmp" yields MIN3_MMP and never SUBMAX_MMP or
        // MAXRAMP_MMP, and "powerKg" yields MIN3_PKG. As a result,
        // fromOutputCode(c.outputSession()) returns c only for the constants listed here.
        switch (code) {
            case "mmp":
                return MIN3_MMP;
            case "mhr":
                return MIN3_MHR;
            case "vo2max":
                return MIN3_VO2;
            case "mets":
                return MIN3_METS;
            case "powerKg":
                return MIN3_PKG;
            case "ftp":
                return MIN20_FTP;
            case "thr":
                return MIN20_THR;
            case "crf":
                return SUBMAX_CRF;
            case "aat":
                return AAT;
            case "a3Standard":
                return A3_STANDARD;
            case "a3Points":
                return A3_POINTS;
            case "a3Result":
                return A3_RESULT;
            case "fireFitPoints":
                return FIREFIT_POINTS;
            case "fireFitResult":
                return FIREFIT_RESULT;
            case "peakPower6sec":
                return SEC6_PEAK_POWER;
            case "peakCadence6sec":
                return SEC6_PEAK_CADENCE;
            case "min5s30sec":
                return SEC30_MIN_5S;
            case "max5s30sec":
                return SEC30_MAX_5S;
            case "fatigue30sec":
                return SEC30_FATIGUE;
            case "avgPower30sec":
                return SEC30_AVG_POWER;
            case "avgCadence30sec":
                return SEC30_AVG_CADENCE;
            default:
                return null;
        }
    }

    /**
     * Returns the code given to the constructor, which is the string fromCode matches against.
     */
    public String getCode() {
        return code;
    }

    /**
     * Output session column name from calculation code
     */
    public String outputSession() {
        // Groups the same quantity from different test families under one column name; for example
        // MIN3_MHR, MIN20_MHR, SUBMAX_MHR and MAXRAMP_MHR all give "mhr". Every constant has a
        // case, so the default null is reached only by a constant added later without one.
        switch (this) {
            case MIN3_MMP:
            case SUBMAX_MMP:
            case MAXRAMP_MMP:
                return "mmp";
            case MIN3_MHR:
            case MIN20_MHR:
            case SUBMAX_MHR:
            case MAXRAMP_MHR:
                return "mhr";
            case MIN3_VO2:
            case SUBMAX_VO2:
            case MAXRAMP_VO2:
                return "vo2max";
            case MIN3_METS:
            case SUBMAX_METS:
            case MAXRAMP_METS:
                return "mets";
            case MIN3_PKG:
            case SUBMAX_PKG:
            case MAXRAMP_PKG:
            case A3_PKG:
            case FIREFIT_PKG:
                return "powerKg";
            case MIN20_FTP:
                return "ftp";
            case MIN20_THR:
                return "thr";
            case SUBMAX_CRF:
                return "crf";
            case AAT:
                return "aat";
            case A3_STANDARD:
                return "a3Standard";
            case A3_POINTS:
                return "a3Points";
            case A3_RESULT:
                return "a3Result";
            case FIREFIT_POINTS:
                return "fireFitPoints";
            case FIREFIT_RESULT:
                return "fireFitResult";
            case SEC6_PEAK_POWER:
                return "peakPower6sec";
            case SEC6_PEAK_CADENCE:
                return "peakCadence6sec";
            case SEC30_MIN_5S:
                return "min5s30sec";
            case SEC30_MAX_5S:
                return "max5s30sec";
            case SEC30_FATIGUE:
                return "fatigue30sec";
            case SEC30_AVG_POWER:
                return "avgPower30sec";
            case SEC30_AVG_CADENCE:
                return "avgCadence30sec";
            default:
                return null;
        }
    }

    /**
     * Chooses precision by quantity. Power-per-kilogram and METs values keep two decimals, the A3
     * and FireFit power-per-kg values first pass through CommonUtils.floorPrecisionToSecondDigit,
     * and everything else is rounded to a whole number.
     */
    public String formatValue(double value) {
        String result = "";
        switch (this) {
            case MIN3_METS:
            case SUBMAX_METS:
            case MAXRAMP_METS:
            case MIN3_PKG:
            case SUBMAX_PKG:
            case MAXRAMP_PKG:
                // String.format without a Locale uses the device default locale, so 3.456 becomes
                // "3.46" or "3,46" depending on the device's decimal separator.
                result = String.format("%.02f", value);
                break;
            case A3_PKG:
            case FIREFIT_PKG:
                result = String.format("%.02f", CommonUtils.floorPrecisionToSecondDigit(value));
                break;
            case A3_STANDARD:
            case A3_POINTS:
            case A3_RESULT:
            case FIREFIT_POINTS:
            case FIREFIT_RESULT:
            case SEC6_PEAK_POWER:
            case SEC6_PEAK_CADENCE:
            case SEC30_MIN_5S:
            case SEC30_MAX_5S:
            case SEC30_FATIGUE:
            case SEC30_AVG_POWER:
            case SEC30_AVG_CADENCE:
                // Math.round rounds half up and returns a long, so 12.5 becomes 13 and -12.5
                // becomes -12.
                result = String.format("%d", Math.round(value));
                break;
            // The MMP, heart-rate, VO2, FTP, threshold-HR, CRF and AAT constants land here and get
            // the same whole-number rounding as above, written through String.valueOf.
            default:
                result = String.valueOf(Math.round(value));
        }
        return result;
    }

    /**
     * Turns the verdict-style results into sentences from string resources and leaves every other
     * constant to formatValue.
     */
    public String uiOutputValue(double value, Context context) {
        switch (this) {
            case A3_RESULT:
                long a3ResultValue = Math.round(value);
                // Any positive rounded value counts as achieved and is inserted into the
                // standard_achieved format string using CommonUtils.FORMAT_LOCALE. A value of 0.4
                // rounds to 0 and therefore reads as failed.
                if (a3ResultValue > 0) {
                    return String.format(CommonUtils.FORMAT_LOCALE, context.getString(R.string.standard_achieved), a3ResultValue);
                } else {
                    return context.getString(R.string.min_standard_failed);
                }
            case FIREFIT_RESULT:
                long firefitResultValue = Math.round(value);
                // The rounded long is narrowed to int before matching. Only 1 and 2 have their own
                // messages; every other value, including 0 and 3, falls through to the unfit
                // message.
                switch ((int) firefitResultValue) {
                    case 1:
                        return context.getString(R.string.fit_for_operational_duty);
                    case 2:
                        return context.getString(R.string.potentially_unfit_for_operational_duties);
                    default:
                        return context.getString(R.string.unfit_for_operational_duties);
                }
            case AAT:
                // Codes 0 to 3 each map to a message, and any other rounded value yields an empty
                // string rather than null.
                switch ((int) Math.round(value)) {
                    case 0:
                        return context.getString(R.string.test_result_hr_too_high);
                    case 1:
                        return context.getString(R.string.test_result_fitness_maintained);
                    case 2:
                        return context.getString(R.string.test_result_fitness_improved);
                    case 3:
                        return context.getString(R.string.test_result_invalid);
                    default:
                        return "";
                }
            default:
                return formatValue(value);
        }
    }

    /**
     * Every constant has a case below, so this null start value is returned only for a constant
     * added later without one.
     */
    public String outputLabel(Context context) {
        String label = null;
        switch (this) {
            case MIN3_MMP:
            case SUBMAX_MMP:
            case MAXRAMP_MMP:
                label = context.getString(R.string.output_mmp);
                break;
            case MIN3_MHR:
            case MIN20_MHR:
            case SUBMAX_MHR:
            case MAXRAMP_MHR:
                label = context.getString(R.string.output_max_hr);
                break;
            case MIN3_VO2:
            case SUBMAX_VO2:
            case MAXRAMP_VO2:
                label = context.getString(R.string.output_vo2_max);
                break;
            case MIN3_METS:
            case SUBMAX_METS:
            case MAXRAMP_METS:
                label = context.getString(R.string.output_mets);
                break;
            case MIN3_PKG:
            case SUBMAX_PKG:
            case MAXRAMP_PKG:
            case A3_PKG:
            case FIREFIT_PKG:
                label = context.getString(R.string.PowerPerKg);
                break;
            case MIN20_FTP:
                label = context.getString(R.string.label_ftp);
                break;
            case MIN20_THR:
                label = context.getString(R.string.label_threshold_hr);
                break;
            case A3_STANDARD:
                label = context.getString(R.string.label_standard);
                break;
            case A3_POINTS:
            case FIREFIT_POINTS:
                label = context.getString(R.string.label_score);
                break;
            case A3_RESULT:
            case FIREFIT_RESULT:
                label = context.getString(R.string.label_result);
                break;
            case SUBMAX_CRF:
                label = context.getString(R.string.label_cardiorespiratory_fitness);
                break;
            case AAT:
                label = context.getString(R.string.label_aerobic_assessment_test);
                break;
            case SEC6_PEAK_POWER:
                label = context.getString(R.string.label_power_peak);
                break;
            case SEC6_PEAK_CADENCE:
                label = context.getString(R.string.label_cadence_peak);
                break;
            case SEC30_MIN_5S:
                label = context.getString(R.string.label_power_5s_min);
                break;
            case SEC30_MAX_5S:
                label = context.getString(R.string.label_power_5s_max);
                break;
            case SEC30_FATIGUE:
                label = context.getString(R.string.label_fatigue_factor);
                break;
            case SEC30_AVG_POWER:
                label = context.getString(R.string.label_power_avg);
                break;
            case SEC30_AVG_CADENCE:
                label = context.getString(R.string.label_cadence);
                break;
        }
        return label;
    }

    /**
     * get output metric based on TestCalculation.
     *
     * @return String metric value
     */
    public String outputMetric(Context context) {
        // A3_STANDARD, A3_RESULT, FIREFIT_RESULT and AAT have no case here, so for them this
        // returns null and callers must handle a missing unit.
        String outputMetric = null;
        switch (this) {
            case MIN3_MHR:
            case MIN20_MHR:
            case SUBMAX_MHR:
            case MAXRAMP_MHR:
            case MIN20_THR:
                outputMetric = context.getString(R.string.label_bpm);
                break;
            case MIN3_VO2:
            case SUBMAX_VO2:
            case MAXRAMP_VO2:
                outputMetric = context.getString(R.string.label_ml);
                break;
            case MIN3_METS:
            case SUBMAX_METS:
            case MAXRAMP_METS:
                outputMetric = context.getString(R.string.label_met);
                break;
            case MIN3_MMP:
            case SUBMAX_MMP:
            case MAXRAMP_MMP:
            case MIN20_FTP:
            case SEC6_PEAK_POWER:
            case SEC30_MIN_5S:
            case SEC30_MAX_5S:
            case SEC30_AVG_POWER:
                outputMetric = context.getString(R.string.unit_watts);
                break;
            case MIN3_PKG:
            case SUBMAX_PKG:
            case MAXRAMP_PKG:
            case A3_PKG:
            case FIREFIT_PKG:
                outputMetric = context.getString(R.string.watt_kilo_unit_label);
                break;
            case SUBMAX_CRF:
            case SEC30_FATIGUE:
                // This is a literal percent sign rather than a string resource, so it stays the
                // same in every language.
                outputMetric = "%";
                break;
            case A3_POINTS:
            case FIREFIT_POINTS:
                outputMetric = context.getString(R.string.firefit_points_unit);
                break;
            case SEC6_PEAK_CADENCE:
            case SEC30_AVG_CADENCE:
                outputMetric = context.getString(R.string.label_rpm_lowerc);
                break;
        }

        return outputMetric;
    }
}
