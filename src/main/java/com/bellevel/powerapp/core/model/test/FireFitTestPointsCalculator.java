/*
 * Converts between power per kg and FireFit points (0 to 100) with a piecewise-linear table.
 * ranges lists bands from highest to lowest; each pairs a half-open power-per-kg interval with a
 * half-open points interval. A value maps by its relative position inside its band. getPoints
 * converts power per kg to points and getPower does the reverse, each using the first band that
 * contains the input.
 */
package com.bellevel.powerapp.core.model.test;

import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.common.utils.ValidationUtils;

import java.util.Arrays;
import java.util.List;

public class FireFitTestPointsCalculator {

    /*package*/ final static double PKG_MIN = 1.74;
    /*package*/ final static double PKG_MAX = 3.58;

    /*package*/ final static int POINTS_MIN = 0;
    /*package*/ final static int POINTS_MAX = 100;

    /**
     * Point thresholds that the FireFit mapper uses for GOOD and OK.
     */
    public final static int POINTS_GOOD = 70;
    public final static int POINTS_OK = 30;

    /**
     * The power-per-kg bands meet end to end from 0 up to Double.MAX_VALUE. Each points band spans
     * 5 points, except the top band [100, 101) and the bottom band [0, 1).
     */
    private final List<FireFitRange> ranges = Arrays.asList(
            new FireFitRange(3.58, Double.MAX_VALUE, 100, 101),
            new FireFitRange(3.34, 3.58, 95, 100),
            new FireFitRange(3.12, 3.34, 90, 95),
            new FireFitRange(2.97, 3.12, 85, 90),
            new FireFitRange(2.82, 2.97, 80, 85),
            new FireFitRange(2.74, 2.82, 75, 80),
            new FireFitRange(2.66, 2.74, 70, 75),
            new FireFitRange(2.59, 2.66, 65, 70),
            new FireFitRange(2.52, 2.59, 60, 65),
            new FireFitRange(2.43, 2.52, 55, 60),
            new FireFitRange(2.35, 2.43, 50, 55),
            new FireFitRange(2.32, 2.35, 45, 50),
            new FireFitRange(2.28, 2.32, 40, 45),
            new FireFitRange(2.21, 2.28, 35, 40),
            new FireFitRange(2.13, 2.21, 30, 35),
            new FireFitRange(2.06, 2.13, 25, 30),
            new FireFitRange(1.98, 2.06, 20, 25),
            new FireFitRange(1.90, 1.98, 15, 20),
            new FireFitRange(1.83, 1.90, 10, 15),
            new FireFitRange(1.75, 1.83, 5, 10),
            new FireFitRange(0, 1.75, 0, 1)
    );

    /**
     * A pkg outside every band, such as -1, reaches the IllegalStateException.
     */
    public Integer getPoints(double pkg) {
        for (FireFitRange range : ranges) {
            if (range.isPkgInRange(pkg)) {
                return range.pointsForPkg(pkg);
            }
        }

        throw new IllegalStateException(formatUnknownPKGErrorMessage(pkg));
    }

    private String formatUnknownPKGErrorMessage(double pkg) {
        return String.format(CommonUtils.FORMAT_LOCALE, "No range found for" +
                " value (%.2f) but the ranges should cover all possible values", pkg);
    }

    /**
     * Points 1 to 4 pass the range check but lie in no band, so they reach the
     * IllegalStateException.
     */
    public double getPower(int points) {
        validatePointsInRange(points);

        for (FireFitRange range : ranges) {
            if (range.isPtsInRange(points)) {
                return range.powerKgForPoints(points);
            }
        }

        throw new IllegalStateException(formatMissingRangeForPointsErrorMessage(points));
    }

    private void validatePointsInRange(int points) {
        ValidationUtils.isTrue(points >= POINTS_MIN
                && points <= POINTS_MAX, formatUnknownPointsErrorMessage(points));
    }

    private String formatUnknownPointsErrorMessage(int points) {
        return String.format(CommonUtils.FORMAT_LOCALE, "The points value (%d) is outside of the known range", points);
    }

    private String formatMissingRangeForPointsErrorMessage(int points) {
        return String.format(CommonUtils.FORMAT_LOCALE, "Ill defined ranges - no" +
                " range contains a know points value (%d)", points);
    }

    /**
     * The constructor checks give every band a positive width in both units, so the divisions in
     * the interpolations never divide by zero.
     */
    static class FireFitRange {
        private double pkgLower;
        private double pkgUpper;
        private int ptsLower;
        private int ptsUpper;

        FireFitRange(double pkgLower, double pkgUpper, int ptsLower, int ptsUpper) {
            ValidationUtils.isTrue(pkgLower < pkgUpper, "FireFitRange: pkgLower is not lower than pkgUpper");
            ValidationUtils.isTrue(ptsLower < ptsUpper, "FireFitRange: ptsLower is not lower than ptsUpper");

            this.pkgLower = pkgLower;
            this.pkgUpper = pkgUpper;
            this.ptsLower = ptsLower;
            this.ptsUpper = ptsUpper;
        }

        boolean isPkgInRange(double pkg) {
            // compareDouble decides the edges, so a pkg that compares equal to a band's lower
            // bound belongs to that band rather than the one below.
            boolean aboveLower = CommonUtils.compareDouble(pkg, pkgLower) >= 0;
            boolean belowUpper = CommonUtils.compareDouble(pkg, pkgUpper) < 0;

            return aboveLower && belowUpper;
        }

        boolean isPtsInRange(int points) {
            return points >= ptsLower && points < ptsUpper;
        }

        int pointsForPkg(double pkg) {
            ValidationUtils.isTrue(isPkgInRange(pkg), String.format(CommonUtils.FORMAT_LOCALE, "The provided value (%.2f) is not in range [%.2f, %.2f)", pkg, pkgLower, pkgUpper));

            // 2.70 sits halfway through [2.66, 2.74), so it scores floor(0.5 × 5) + 70 = 72. The
            // bottom band spans one point, so any pkg below 1.75 scores 0. The top band is so wide
            // that any pkg from 3.58 up scores 100.
            double rPerc = (pkg - pkgLower) / (pkgUpper - pkgLower);
            return (int) Math.floor(rPerc * (ptsUpper - ptsLower)) + ptsLower;
        }

        double powerKgForPoints(int points) {
            ValidationUtils.isTrue(isPtsInRange(points), String.format(CommonUtils.FORMAT_LOCALE, "The provided value (%d) is not in range [%d, %d)", points, ptsLower, ptsUpper));

            // 72 points is 2/5 of the way through [70, 75), giving 2.66 + 0.4 × 0.08 = 2.692. A
            // band's lower points edge maps to its lower pkg bound, which is why 100 points gives
            // exactly 3.58 even though the top band's upper bound is Double.MAX_VALUE.
            double ptsPerc = (double) (points - ptsLower) / (ptsUpper - ptsLower);
            return (ptsPerc * (pkgUpper - pkgLower)) + pkgLower;
        }
    }

}
