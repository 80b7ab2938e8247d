/*
 * Supplies the training graph with the shape, width, label and color of each climb route edge.
 * Heights and widths come straight from the edge. Colors depend on whether the edge rises. Rising
 * edges with a positive gradient are looked up in a slope-threshold color map, one map for active
 * drawing and one for past (inactive) drawing, and all other edges get a single descend color. The
 * maps and colors are read from Resources once, in the constructor.
 */
package com.bellevel.powerapp.core.training;

import android.content.res.Resources;
import android.graphics.Color;
import android.util.SparseIntArray;

import com.bellevel.powerapp.common.utils.CommonResourceUtil;
import com.bellevel.powerapp.core.R;
import com.bellevel.powerapp.core.model.RideUserMetrics;
import com.bellevel.powerapp.core.model.Workout;
import com.bellevel.powerapp.core.model.WorkoutRouteEdge;

import java.text.MessageFormat;

public class ClimbSegmentValueInterpreter extends RideAwareSegmentValueInterpreter<WorkoutRouteEdge> {

    /**
     * Both maps use the same threshold array as keys, so index i refers to the same slope band in
     * each and only the color differs.
     */
    private SparseIntArray colorMap;
    private SparseIntArray inactiveColorMap;
    private int descendColor;
    private int descendInactiveColor;

    public ClimbSegmentValueInterpreter(Resources resources, Workout workout, RideUserMetrics userMetrics) {
        super(userMetrics, workout);
        initColorMaps(resources);
    }

    private void initColorMaps(Resources resources) {
        colorMap = CommonResourceUtil.loadColorMap(resources, R.array.climb_ascend_color_map_slope_thresholds,
                R.array.climb_ascend_color_map_colors);
        inactiveColorMap = CommonResourceUtil.loadColorMap(resources, R.array.climb_ascend_color_map_slope_thresholds,
                R.array.climb_ascend_past_color_map_colors);

        descendColor = resources.getColor(R.color.climb_descend_color);
        descendInactiveColor = resources.getColor(R.color.climb_descend_inactive_color);
    }

    @Override
    public double getYValue(WorkoutRouteEdge segment, float x) {
        return segment.getValue(x);
    }

    @Override
    public double getWidth(WorkoutRouteEdge segment) {
        return segment.getWidth();
    }

    @Override
    public int getActiveColor(WorkoutRouteEdge segment) {
        return getColor(segment, true);
    }

    @Override
    public int getInactiveColor(WorkoutRouteEdge segment) {
        return getColor(segment, false);
    }

    public int getActiveColor(double gradient, boolean rising) {
        return getColor(gradient, rising, true);
    }

    public int getInactiveColor(double gradient, boolean rising) {
        return getColor(gradient, rising, false);
    }

    /**
     * Public entry for callers that have a gradient and direction but no edge object; the
     * edge-based overloads end up here too.
     */
    private int getColor(double gradient, boolean rising, boolean active) {
        // Double.compare treats -0.0 as below 0, so it counts as descending. NaN compares above 0
        // and falls through to the map lookup, where it matches no threshold and gets the first
        // entry.
        if (!rising || (Double.compare(gradient, 0) <= 0)) {
            return active ? descendColor : descendInactiveColor;
        } else {
            SparseIntArray colorMap = active ? this.colorMap : inactiveColorMap;
            // Tracks the index, not the key, of the last threshold strictly below the gradient;
            // SparseIntArray keeps keys ascending. With thresholds 0, 3 and 6, a gradient of 4.5
            // exceeds 0 and 3, so index 1 is chosen. A gradient of 0.5 picks index 0, and any
            // gradient above 6 picks index 2.
            int key = 0;
            for (int i = 0; i < colorMap.size(); i++) {
                if (gradient > colorMap.keyAt(i)) {
                    key = i;
                }
            }
            return colorMap.valueAt(key);
        }
    }

    private int getColor(WorkoutRouteEdge segment, boolean active) {
        // Direction comes from comparing the edge's value at x = 0 and x = 1. Equal ends count as
        // rising, leaving the gradient sign to decide.
        boolean rising = segment.getValue(0f) <= segment.getValue(1f);
        Double gradient = segment.getGradient();
        // A missing gradient is drawn in magenta, a color distinct from both descend colors and
        // the map colors.
        return gradient == null ? Color.MAGENTA : getColor(gradient, rising, active);
    }

    @Override
    public String getLabel(WorkoutRouteEdge segment) {
        // The pattern keeps at most one decimal and drops a trailing zero: 4.0 shows as "4%" and
        // 5.67 as "5.7%", using the default locale's separator. A missing gradient shows "--".
        return segment.getGradient() != null ? MessageFormat.format("{0,number,#.#}%", segment.getGradient()).trim() : "--";
    }

    @Override
    public boolean isColorCoded() {
        return true;
    }
}
