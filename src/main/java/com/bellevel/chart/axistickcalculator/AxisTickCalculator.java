package com.bellevel.chart.axistickcalculator;

import android.content.Context;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Tick iterator for a chart axis. Callers set the visible span, then, while hasNextTick is true,
 * call moveToNext before reading getTick, the type and the labels.
 */
public interface AxisTickCalculator {

    String getInfoLabel(Context context, long tick);
    void setVisibleSpan(int tickCount, long minTotalValue, long maxTotalValue);

    boolean hasNextTick();
    long getTick();

    boolean hasTickLabel();

    /**
     * Advances to the next tick.
     */
    void moveToNext();

    int getTickCount();

    /**
     * The tick types are bit flags: GRID_LINE can be combined with MAJOR or MINOR.
     */
    int TICK_TYPE_NONE = 0;
    int TICK_TYPE_MINOR = 1;
    int TICK_TYPE_MAJOR = 2;
    int TICK_TYPE_GRID_LINE = 4;

    @Retention(RetentionPolicy.SOURCE)
    @interface TickType {}

    @TickType int getTickType();
    String getTickLabel(Context context, long tick);
    String getTickMetric(Context context, long tick);
}
