/*
 * Builds a time axis with ticks every 5 seconds, from the visible minimum through floor(max /
 * 5000). Every third tick is major, and every sixth tick is labelled and may get a grid line. The
 * rest are minor when minor ticks are shown. Labels are derived from the tick index, not from the
 * tick value passed in.
 */
package com.bellevel.chart.axistickcalculator;

import android.content.Context;

import java.util.Locale;

public class TimelineAxisTickCalculator implements AxisTickCalculator {

    private final boolean showMinorTicks;
    private final boolean showMajorTicks;
    private final boolean showGrid;

    private int tickCount;
    private int tickPosition;
    private int tickIntervalSize;

    public TimelineAxisTickCalculator() {
        this(true, true, true);
    }

    public TimelineAxisTickCalculator(boolean showMinorTicks, boolean showMajorTicks, boolean showGrid) {
        this.showMinorTicks = showMinorTicks;
        this.showMajorTicks = showMajorTicks;
        this.showGrid = showGrid;
    }

    @Override
    public void setVisibleSpan(int barsVisible, long minTotalValue, long maxTotalValue) {
        tickIntervalSize = 5; // seconds per tick
        // tickCount holds the last index rather than a count. For example, max 62000 gives 12, so
        // indices run 0 to 12 and getTickCount reports 13.
        tickCount = (int) maxTotalValue / (tickIntervalSize * 1000);

        // As with other calculators, the start is one before the first visible index, so the first
        // moveToNext reaches it.
        int tickPosition = Math.max(0, (int)minTotalValue / (tickIntervalSize * 1000));
        this.tickPosition = tickPosition - 1;

    }

    @Override
    public boolean hasNextTick() {
        return tickPosition < tickCount;
    }


    @Override
    public long getTick() {
        return tickPosition * tickIntervalSize * 1000;
    }

    @Override
    public boolean hasTickLabel() {
        // Divisible by both 3 and 2 means every sixth tick, one label per 30 seconds.
        return tickPosition%3 == 0 && tickPosition%2 == 0;
    }

    @Override
    public void moveToNext() {
        tickPosition += 1;
    }

    @Override
    public int getTickCount() {
        return tickCount + 1;
    }

    @AxisTickCalculator.TickType
    @Override
    public int getTickType() {
        @AxisTickCalculator.TickType
        int tickType = TICK_TYPE_NONE;
        // Major ticks fall every 15 seconds, grid lines every 30 seconds.
        if (tickPosition % 3 == 0) {
            if (showMajorTicks) {
                tickType |= TICK_TYPE_MAJOR;
            }
            if (showGrid && tickPosition % 2 == 0) {
                tickType |= TICK_TYPE_GRID_LINE;
            }
        } else if (showMinorTicks) {
            tickType = TICK_TYPE_MINOR;
        }

        return tickType;
    }

    @Override
    public String getTickLabel(Context context, long tick) {
        // Example: index 750 gives 3750 s, which is 1 h, 2 min and 30 s, so the label is
        // "01:02:30". Below one hour the hours field is omitted.
        int totalSeconds = tickPosition * tickIntervalSize;
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds % 3600 / 60;
        int seconds = totalSeconds % 60;
        return (hours > 0) ?
           String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds) : String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    @Override
    public String getTickMetric(Context context, long tick) {
        //timeline doesn't have metrics
        return null;
    }

    @Override
    public String getInfoLabel(Context context, long tick) {
        return getTickLabel(context, tick);
    }
}
