/*
 * Static helpers that turn stored session data into pedal-force values. The summary's left and
 * right coefficients become an effectiveness score, a lap's comma-separated force string becomes
 * PolarData, and sampled data built from that gives left and right peak angle and force. Each
 * RSessionLapData overload parses the string again, so code needing several peaks should build
 * SampledPolarData once and use the SampledPolarData overloads. convert maps PolarData into the
 * app's PolarData type with forces rounded to shorts.
 */
package com.bellevel.powerapp.core.service;

import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.communication.manager.model.RawRevolution;
import com.bellevel.powerapp.communication.util.ConvertUtils;
import com.bellevel.powerapp.core.app.PolarData;
import com.bellevel.powerapp.core.model.realm.user.RSessionLapData;
import com.bellevel.powerapp.core.model.realm.user.RSessionSummary;

import java.util.regex.Pattern;

import javax.annotation.Nonnull;

public final class PolarUtil {

    private PolarUtil() {
    }

    /**
     * Returns null unless both coefficients are present, so a score never carries just one side.
     */
    public static RawRevolution.PedalEffectivenessScore getPesFromRSessionSummary(RSessionSummary summary) {
        Double left = summary.getPesLeftCoefficient();
        Double right = summary.getPesRightCoefficient();
        return left != null && right != null
                ? new RawRevolution.PedalEffectivenessScore(left, right)
                : null;
    }

    /**
     * Parses the comma separated polar force values of the lap; unparsable values become 0.
     */
    public static RawRevolution.PolarData getPolarDataFromRSessionLapData(RSessionLapData data) {
        if (data.hasPolarData()) {
            // Pattern.quote makes the comma literal, and String.split drops trailing empty
            // strings. So "1.5,x,3" gives three segments and forces 1.5, 0 and 3, while ",," gives
            // no segments and the method returns null.
            String[] segments = data.getPolarForce().split(Pattern.quote(","));
            if (segments.length > 0) {
                double[] force = new double[segments.length];
                int i = 0;
                for (String segment : segments) {
                    double value;
                    try {
                        value = Double.parseDouble(segment);
                    } catch (NumberFormatException nfe) {
                        TLog.w("Could not parse polarData force value {0}", segment);
                        value = 0;
                    }
                    // Every value, including the 0 from a parse failure, still passes through
                    // getValidValueOrDefault with 0.0 as the fallback.
                    force[i++] = ConvertUtils.getValidValueOrDefault(value, Double.valueOf(0.0));
                }
                // The left count comes from the lap row, while the array length is the number of
                // parsed values.
                return new RawRevolution.PolarData(data.getPolarLeftCount(), force);
            }
        }
        // Null when the lap has no polar data or when the string yields no segments.
        return null;
    }

    public static RawRevolution.PedalEffectivenessScore getPesFromRSessionLapData(RSessionLapData data) {
        // Lap time is divided by 1000.0 in floating point, so 2500 becomes 2.5. The polar data
        // passed along is null when the lap has none.
        return RawRevolution.PedalEffectivenessScore.create(getPolarDataFromRSessionLapData(data), (double)data.getTime()/1000.0);
    }

    public static RawRevolution.SampledPolarData getSampledPolarDataFromRSessionLapData(RSessionLapData data) {
        RawRevolution.PolarData polarData = getPolarDataFromRSessionLapData(data);
        return polarData == null ? null : new RawRevolution.SampledPolarData(polarData);
    }

    public static Float retrieveAnglePeakForceLeft(RSessionLapData data) {
        return retrieveAnglePeakForceLeft(getSampledPolarDataFromRSessionLapData(data));
    }

    public static Float retrieveAnglePeakForceLeft(RawRevolution.SampledPolarData sampled) {
        // Null when there is no sampled data or no left peak; the right-side and Newton variants
        // follow the same rule.
        return sampled != null && sampled.getLeftPeak() != null ? sampled.getLeftPeak().getAngle() : null;
    }

    public static Integer retrieveAnglePeakForceLeftNewtons(RSessionLapData data) {
        return retrieveAnglePeakForceLeftNewtons(getSampledPolarDataFromRSessionLapData(data));
    }

    public static Integer retrieveAnglePeakForceLeftNewtons(RawRevolution.SampledPolarData sampled) {
        return sampled != null && sampled.getLeftPeak() != null ? sampled.getLeftPeak().getForceInt() : null;
    }

    public static Float retrieveAnglePeakForceRight(RSessionLapData data) {
        return retrieveAnglePeakForceRight(getSampledPolarDataFromRSessionLapData(data));
    }

    public static Float retrieveAnglePeakForceRight(RawRevolution.SampledPolarData sampled) {
        return sampled != null && sampled.getRightPeak() != null ? sampled.getRightPeak().getAngle() : null;
    }

    public static Integer retrieveAnglePeakForceRightNewtons(RSessionLapData data) {
        return retrieveAnglePeakForceRightNewtons(getSampledPolarDataFromRSessionLapData(data));
    }

    public static Integer retrieveAnglePeakForceRightNewtons(RawRevolution.SampledPolarData sampled) {
        return sampled != null && sampled.getRightPeak() != null ? sampled.getRightPeak().getForceInt() : null;
    }

    @Nonnull
    public static PolarData convert(@Nonnull RawRevolution.PolarData polar) {
        // Math.round rounds halves upward before the short cast, so 12.5 becomes 13 and -12.5
        // becomes -12. Both counts are copied unchanged.
        PolarData ret = new PolarData();
        ret.mnTotal = polar.getCount();
        ret.mnLeft = polar.getLeftCount();
        int nLen = polar.getForce().length;
        short[] s = new short[nLen];
        for (int i = 0; i < nLen; i++) {
            s[i] = (short) Math.round(polar.getForce()[i]);
        }
        ret.mnForce = s;
        return ret;
    }
}
