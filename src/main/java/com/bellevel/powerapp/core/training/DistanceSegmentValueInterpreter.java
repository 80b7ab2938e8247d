/*
 * Reuses the time interpreter's target-power heights, zone colors and labels, and changes only the
 * width, which is the segment's own getWidth() without the parent's ×1000 scaling.
 */
package com.bellevel.powerapp.core.training;

import android.content.res.Resources;

import com.bellevel.powerapp.core.model.RideUserMetrics;
import com.bellevel.powerapp.core.model.Workout;
import com.bellevel.powerapp.core.model.WorkoutSegment;

public class DistanceSegmentValueInterpreter extends TimeSegmentValueInterpreter {

    public DistanceSegmentValueInterpreter(Resources resources, Workout workout, RideUserMetrics userMetrics) {
        super(resources, workout, userMetrics);
    }

    @Override
    public double getWidth(WorkoutSegment segment) {
        return segment.getWidth();
    }
}
