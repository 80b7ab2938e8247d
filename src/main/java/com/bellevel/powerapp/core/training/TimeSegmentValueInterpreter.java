/*
 * Interprets workout segments for the training graph. A segment's height is its target power,
 * computed from the segment, the current workout and the rider's metrics. Its width is the segment
 * width scaled by 1000. Its label is its start value. When color coding is on, the active color
 * comes from an FTP or an MMP zone color map, chosen by the power metric that applies to this
 * rider and workout. Otherwise a single ride color is used, and inactive segments always use the
 * inactive ride color.
 */
package com.bellevel.powerapp.core.training;

import android.content.res.Resources;
import android.util.SparseIntArray;

import com.bellevel.powerapp.common.utils.CommonResourceUtil;
import com.bellevel.powerapp.core.R;
import com.bellevel.powerapp.core.communication.manager.training.data.SegmentUtilsKt;
import com.bellevel.powerapp.core.model.PowerMetric;
import com.bellevel.powerapp.core.model.Ride;
import com.bellevel.powerapp.core.model.RideUserMetrics;
import com.bellevel.powerapp.core.model.Workout;
import com.bellevel.powerapp.core.model.WorkoutSegment;

public class TimeSegmentValueInterpreter extends RideAwareSegmentValueInterpreter<WorkoutSegment> {

    /**
     * Starts false, so segments use the plain ride color until setColorCoded(true) is called.
     */
    private boolean colorCoded;
    private SparseIntArray mmpColorMap;
    private SparseIntArray ftpColorMap;
    private int rideColor;
    private int rideInactiveColor;

    public TimeSegmentValueInterpreter(Resources resources, Workout workout, RideUserMetrics userMetrics) {
        super(userMetrics, workout);
        initColorMaps(resources);
    }

    public void setColorCoded(boolean colorCoded) {
        this.colorCoded = colorCoded;
    }

    @Override
    public boolean isColorCoded() {
        return colorCoded;
    }

    private void initColorMaps(Resources resources) {
        mmpColorMap = CommonResourceUtil.loadColorMap(resources, R.array.mmp_zone_color_map_zones,
                R.array.mmp_zone_color_map_colors);
        ftpColorMap = CommonResourceUtil.loadColorMap(resources, R.array.ftp_zone_color_map_zones,
                R.array.ftp_zone_color_map_colors);
        rideColor = resources.getColor(R.color.ride_segment_color);
        rideInactiveColor = resources.getColor(R.color.ride_segment_inactive_color);
    }

    @Override
    public double getYValue(WorkoutSegment segment, float x) {
        // The x argument is ignored, so every point of a segment has the same height: one target
        // power per segment.
        return SegmentUtilsKt.calculateTargetPower(segment, getWorkout(), getUserMetrics());
    }

    @Override
    public double getWidth(WorkoutSegment segment) {
        // Scales the segment width by 1000. DistanceSegmentValueInterpreter overrides this to use
        // the unscaled width.
        return segment.getWidth() * 1000.0;
    }

    @Override
    public int getActiveColor(WorkoutSegment segment) {
        if (colorCoded) {
            PowerMetric powerMetric = Ride.getTrainingPowerMetric(getUserMetrics(), getWorkout());
            int maxPower = Ride.getMaxPower(powerMetric, getUserMetrics());
            // Target power is rounded to the nearest integer, then Ride.getPowerToZone turns it,
            // with the metric and max power, into the key used for the zone map lookup.
            int power = Ride.getPowerToZone(powerMetric, maxPower, (int) Math.round(getYValue(segment, 0F)));

            // Metrics other than FTP and MMP leave the switch and fall back to the ride color
            // below.
            switch (powerMetric) {
                case FTP:
                    // If the zone key has no entry in the map, get returns rideColor as the
                    // default.
                    return ftpColorMap.get(power, rideColor);
                case MMP:
                    return mmpColorMap.get(power, rideColor);
            }
        }
        return rideColor;
    }

    @Override
    public int getInactiveColor(WorkoutSegment segment) {
        return rideInactiveColor;
    }

    @Override
    public String getLabel(WorkoutSegment segment) {
        // The label is the segment's integer start value as plain decimal text.
        return Integer.toString(segment.getStart());
    }
}
