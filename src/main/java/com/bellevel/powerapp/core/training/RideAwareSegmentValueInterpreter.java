/*
 * Base for training-graph segment interpreters: it holds the workout and rider metrics that
 * subclasses read when computing values and colors. It also supplies one grayscale color filter
 * for turning active colors into inactive ones. The setters replace the workout or metrics in
 * place, so later value and color calls use the new data without rebuilding the interpreter.
 */
package com.bellevel.powerapp.core.training;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

import com.bellevel.chart.model.TrainingSegment;
import com.bellevel.chart.view.TrainingGraph;
import com.bellevel.powerapp.core.model.RideUserMetrics;
import com.bellevel.powerapp.core.model.Workout;

public abstract class RideAwareSegmentValueInterpreter<T extends TrainingSegment>
        implements TrainingGraph.SegmentValueInterpreter<T> {

    private Workout workout;

    private RideUserMetrics userMetrics;

    private ColorFilter activeToInactiveColorFilter;

    public RideAwareSegmentValueInterpreter(RideUserMetrics userMetrics, Workout workout) {
        this.userMetrics = userMetrics;
        this.workout = workout;
    }

    /**
     * Package-private so subclasses in this package can read the current workout without exposing
     * it to graph code.
     */
    Workout getWorkout() {
        return workout;
    }

    public void setWorkout(Workout workout) {
        this.workout = workout;
    }

    RideUserMetrics getUserMetrics() {
        return userMetrics;
    }

    public void setUserMetrics(RideUserMetrics userMetrics) {
        this.userMetrics = userMetrics;
    }

    /**
     * Provides a color filter that turns active colors into inactive ones
     *
     * @return desaturating color filter, created lazily
     */
    @Override
    public ColorFilter getActiveToInactiveColorFilter() {
        if (activeToInactiveColorFilter == null) {
            ColorMatrix saturation = new ColorMatrix();
            // Saturation 0 maps each color to its gray equivalent. The filter is independent of
            // any segment, so a single cached instance serves every call.
            saturation.setSaturation(0);
            activeToInactiveColorFilter = new ColorMatrixColorFilter(saturation);
        }
        return activeToInactiveColorFilter;
    }
}
