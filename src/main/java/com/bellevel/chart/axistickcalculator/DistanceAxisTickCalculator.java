/*
 * Computes distance-axis ticks gridStep units apart from the visible minimum up to the rounded
 * maximum. When enabled, it appends a final tick at exactly totalDistance. The tickMode bit flags
 * control which ticks get labels, major and minor alternation, and grid lines. Labels and unit
 * symbols come from MeasurementFormatter.
 */
package com.bellevel.chart.axistickcalculator;

import android.content.Context;

import com.bellevel.powerapp.common.measurement.formatter.MeasurementFormatter;

import java.math.RoundingMode;

public class DistanceAxisTickCalculator implements AxisTickCalculator {

    public static final int METRIC_GRID_STEP = 200;
    public static final int IMPERIAL_GRID_STEP = 528;
    public static final int METRIC_GRID_SPAN = 500;
    public static final int IMPERIAL_GRID_SPAN = 1056;

    private final int tickMode;
    private int gridStep;
    private final int totalDistance;
    private final boolean showTotalDistanceAsTick;
    private final MeasurementFormatter measurementFormatter;

    private int tickCount;
    private int tickPosition;
    private boolean totalDistanceTick;

    private static final int MINOR_TICKS_COUNT = 2; // grid step divisor when minor ticks are shown

    public DistanceAxisTickCalculator(int tickMode, int gridStep, int totalDistance, boolean showTotalDistanceAsTick, MeasurementFormatter measurementFormatter) {
        this.tickMode = tickMode;
        this.gridStep = gridStep;
        // With minor ticks the step is halved by integer division, for example 200 becomes 100, so
        // every second tick falls on the requested step.
        if ((tickMode & TICK_TYPE_MINOR) == TICK_TYPE_MINOR) {
            this.gridStep /= MINOR_TICKS_COUNT;
        }
        this.totalDistance = totalDistance;
        this.showTotalDistanceAsTick = showTotalDistanceAsTick;
        this.measurementFormatter = measurementFormatter;
    }

    @Override
    public void setVisibleSpan(int tickCount, long minTotalValue, long maxTotalValue) {
        // The tickCount argument is replaced by a count derived from the maximum. Example: max
        // 1050 and step 200 give round(5.25) = 5, so 6 ticks, 0 through 1000. With totalDistance
        // 1050 shown, 5 * 200 differs from 1050, so a 7th tick is added at 1050.
        tickCount = 1 + Math.round((float)maxTotalValue / gridStep);

        totalDistanceTick = false;
        if (showTotalDistanceAsTick) {
            // Add a tick for the total distance if the visible span reaches it
            if (maxTotalValue >= totalDistance && ((tickCount - 1) * gridStep != totalDistance)) {
                tickCount += 1;
                totalDistanceTick = true;
            }
        }
        this.tickCount = tickCount;

        // The start index is min / step, floored and clamped to 0, minus one so the first
        // moveToNext lands on it. For example, min 450 with step 200 starts at index 2, which is
        // 400.
        int tickPosition = Math.max(0, (int)minTotalValue / gridStep);
        this.tickPosition = tickPosition - 1;
    }

    /**
     * With only GRID_LINE set, just the zero tick and the total-distance tick qualify; either
     * MAJOR or MINOR makes every tick qualify.
     */
    private boolean isAxisTick() {
        if (tickMode == TICK_TYPE_NONE) {
            return false;
        }
        return tickPosition == 0
            || (tickPosition == (tickCount - 1) && totalDistanceTick)
            || (tickMode & TICK_TYPE_MAJOR) == TICK_TYPE_MAJOR
            || (tickMode & TICK_TYPE_MINOR) == TICK_TYPE_MINOR;
    }

    @Override
    public boolean hasNextTick() {
        return tickPosition < (tickCount - 1);
    }

    @Override
    public long getTick() {
        // The last position reports totalDistance instead of a multiple of the step when the extra
        // tick was added.
        return totalDistanceTick && tickPosition == tickCount - 1 ? totalDistance : tickPosition * gridStep;
    }

    @Override
    public boolean hasTickLabel() {
        return isAxisTick();
    }

    @Override
    public void moveToNext() {
        tickPosition += 1;
    }

    @Override
    public int getTickCount() {
        return this.tickCount;
    }

    @AxisTickCalculator.TickType
    @Override
    public int getTickType() {
        int resultTickType = TICK_TYPE_NONE;

        if (isAxisTick()) {
            resultTickType = TICK_TYPE_MAJOR;
            if ((tickMode & TICK_TYPE_MINOR) == TICK_TYPE_MINOR) {
                // Even indices fall on multiples of the original step and become major; odd ones
                // become minor. With step 200 halved to 100, index 3 (300) is minor.
                resultTickType = (tickPosition % 2 == 0) ? TICK_TYPE_MAJOR : TICK_TYPE_MINOR;
            }
        }
        if ((tickMode & TICK_TYPE_GRID_LINE) == TICK_TYPE_GRID_LINE) {
            resultTickType |= TICK_TYPE_GRID_LINE;
        }
        return resultTickType;
    }

    @Override
    public String getTickLabel(Context context, long tick) {
        long distance = tick;
        // The same substitution as getTick applies, so the extra last tick is labelled with the
        // exact total.
        if (totalDistanceTick && tickPosition == tickCount - 1) {
            distance = totalDistance;
        }
        return measurementFormatter.formatDistance(distance);
    }

    @Override
    public String getTickMetric(Context context, long tick) {
        // The converted value decides between the formatter's major and minor distance symbol.
        double distance = measurementFormatter.convertDistance(tick);
        return measurementFormatter.isDistanceGrandValue(distance)
                ? context.getString(measurementFormatter.getMeasurementSymbols().getDistanceMajorSymbol())
                : context.getString(measurementFormatter.getMeasurementSymbols().getDistanceMinorSymbol());
    }

    @Override
    public String getInfoLabel(Context context, long tick) {
        // The info label rounds down rather than to the nearest value.
        return measurementFormatter.formatDistance(context, tick, RoundingMode.FLOOR);
    }
}
