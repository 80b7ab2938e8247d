/*
 * Shows two power graphs for a workout ride: a scrolling chart of live three-second average power,
 * plotted against time or distance, and an overview chart spanning the whole workout. One
 * animating renderer is created lazily and drives the segment chart. The lifecycle starts and
 * stops the renderer and registers both charts with the rendering helper only while resumed.
 * updateStateInternal applies segments, value interpreter, axes and spans from the current ride.
 * updateSessionRevolution appends points and advances the frame for distance rides, while
 * updateSessionTime advances it for time rides. recreateGraphData reloads the visible window's
 * points from the ride manager, and each update path returns early until the view exists.
 */
package com.bellevel.powerapp.ui.main.ride.training.graphs;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bellevel.chart.axistickcalculator.DistanceAxisTickCalculator;
import com.bellevel.chart.axistickcalculator.TimelineAxisTickCalculator;
import com.bellevel.chart.model.ValuePoint;
import com.bellevel.chart.render.AnimatingRenderer;
import com.bellevel.chart.render.RenderingHelper;
import com.bellevel.chart.view.TrainingGraphView;
import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.measurement.formatter.MeasurementFormatter;
import com.bellevel.powerapp.core.communication.manager.training.RideManager;
import com.bellevel.powerapp.core.communication.manager.training.data.RevolutionModel;
import com.bellevel.powerapp.core.model.Measurement;
import com.bellevel.powerapp.core.model.Ride;
import com.bellevel.powerapp.core.model.Workout;
import com.bellevel.powerapp.core.service.UserService;
import com.bellevel.powerapp.core.training.ClimbSegmentValueInterpreter;
import com.bellevel.powerapp.core.training.DistanceSegmentValueInterpreter;
import com.bellevel.powerapp.core.training.RideAwareSegmentValueInterpreter;
import com.bellevel.powerapp.core.training.TimeSegmentValueInterpreter;
import com.bellevel.powerapp.ui.main.ride.training.RideFragment;
import com.bellevel.powerapp.ui.utils.FontUtils;
import com.bellevel.powerapp.utils.MeasurementFormatterFactoryKt;

import java.util.SortedSet;

import rx.schedulers.Schedulers;

public class RideWorkoutGraphsFragment extends RideFragment {

    /**
     * The tag embeds the fully qualified class name, so it differs from tags built the same way by
     * other fragment classes.
     */
    public static final String FRAGMENT_TAG = String.format("FRAGMENT:TAG:%s", RideWorkoutGraphsFragment.class.getName());

    /**
     * The renderer is shared by the segment chart and the rendering helper; both fields are nulled
     * in onDetach and rebuilt together by the lazy checks.
     */
    private AnimatingRenderer renderer;
    private RenderingHelper renderingHelper;

    private View rootView;
    private MeasurementFormatter measurementFormatter;

    private TrainingGraphView segmentPowerChartView;
    private TrainingGraphView overviewSegmentChart;
    /**
     * Created on the first update after attach, with its concrete type chosen from the ride type;
     * later updates only pass it a new workout and user data, so the type stays fixed until
     * onDetach clears it.
     */
    private RideAwareSegmentValueInterpreter graphValueInterpreter;

    public RideWorkoutGraphsFragment() {}

    /**
     * The arguments bundle is empty; the fragment reads all its data from the ride and ride
     * manager supplied by the parent class.
     */
    public static RideWorkoutGraphsFragment newInstance() {
        RideWorkoutGraphsFragment fragment = new RideWorkoutGraphsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The renderer and helper are built only when absent, so a reattach after onDetach gets a
        // fresh pair while repeated calls keep the existing one.
        if (renderingHelper == null) {
            renderer = new AnimatingRenderer();
            renderingHelper = new RenderingHelper(this.renderer);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        measurementFormatter = MeasurementFormatterFactoryKt.createMeasurementFormatter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_ride_workout_graphs, container, false);

        // Same lazy creation as in onAttach; the null check keeps any existing renderer so the
        // chart and the helper always share one instance.
        if (renderingHelper == null) {
            renderer = new AnimatingRenderer();
            renderingHelper = new RenderingHelper(this.renderer);
        }

        segmentPowerChartView = rootView.findViewById(R.id.workout_power_graph);
        overviewSegmentChart = rootView.findViewById(R.id.workout_overview_graph);

        Typeface typeFace = FontUtils.load("fonts/WorkSans-Regular.ttf", container.getContext());
        segmentPowerChartView.setTypeFace(typeFace);
        segmentPowerChartView.setAxisTypeFace(typeFace);
        overviewSegmentChart.setTypeFace(typeFace);
        overviewSegmentChart.setAxisTypeFace(typeFace);

        // Only the segment chart animates through this renderer; the overview chart is drawn
        // through the helper and the layout listener below.
        segmentPowerChartView.setRenderer(this.renderer);

        // Redraw both graphs whenever the layout changes
        rootView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            segmentPowerChartView.refresh();
            overviewSegmentChart.refresh();
        });

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Starting here and stopping in onStop pairs the renderer's run with visibility, while
        // onResume and onPause separately add and remove the charts.
        if(renderingHelper != null) {
            renderingHelper.startRenderer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Points are reloaded before the charts are registered, so the first rendered frames
        // already contain the restored data.
        recreateGraphData();

        if(renderingHelper != null) {
            renderingHelper.addRendable(segmentPowerChartView);
            renderingHelper.addRendable(overviewSegmentChart);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if(renderingHelper != null) {
            renderingHelper.removeRendable(segmentPowerChartView);
            renderingHelper.removeRendable(overviewSegmentChart);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if(renderingHelper != null) {
            renderingHelper.stopRenderer();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if(renderingHelper != null) {
            renderingHelper.stopRenderer();
        }

        // Clearing these forces the next attach to build a new renderer and the next update to
        // choose a new interpreter for whatever ride is then active.
        this.renderingHelper = null;
        this.renderer = null;
        this.graphValueInterpreter = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void updateStateInternal() {

        if(this.rootView == null) {
            return;
        }

        Ride ride = getRide();
        if(ride == null) {
            return;
        }

        if(!ride.isWorkoutSession()) {
            return;
        }

        // With no workout, segments, interpreter and visible spans are skipped, but the reference
        // line and maximum Y are still set by updateGraphView.
        Workout workout = ride.getTraining() != null ? ride.getTraining().getWorkout() : null;

        updateGraphView(segmentPowerChartView, ride);
        updateGraphView(overviewSegmentChart, ride);

        // Time rides use timeline ticks on both charts, and non-route distance rides get distance
        // ticks; route rides keep whatever tick calculators the charts already have.
        if (ride.isTimeBased()) {
            segmentPowerChartView.setAxisXTickCalculator(new TimelineAxisTickCalculator());
            overviewSegmentChart.setAxisXTickCalculator(new TimelineAxisTickCalculator(false, false, true));
        } else if (!ride.isRoute() && workout != null) {
            setupXAxisForDistanceBasedGraphs(workout);
        }

        if (workout != null) {
            if (ride.isTimeBased()) {
                // For time rides the rounded summary total is used as the span directly, while
                // distance rides convert it to the user's unit first, matching the units of the X
                // values added in updateSessionRevolution.
                overviewSegmentChart.setAxisXVisibleSpan((int) Math.round(workout.getSummaryTotal()));
            } else {
                long summaryTotalInMeters = Math.round(workout.getSummaryTotal());
                int convertDistanceToUserPreferredMeasurement = (int) measurementFormatter.convertDistance(summaryTotalInMeters);
                overviewSegmentChart.setAxisXVisibleSpan(convertDistanceToUserPreferredMeasurement);
            }
        }

        // A missing time is passed as 0, which updateSessionTime uses only for time-based rides.
        Long currentTime = getCurrentTime();

        updateSessionTime(currentTime != null ? currentTime : 0L);
    }

    private void setupXAxisForDistanceBasedGraphs(Workout workout) {
        Measurement measurement = UserService.getInstance().getCurrentUser().getMeasurement();

        // The total is rounded, then converted into the user's unit, so the tick calculators below
        // work on already converted values.
        int summaryTotal = (int) measurementFormatter.convertDistance(Math.round(workout.getSummaryTotal()));
        // The window is two tick gaps in the non-metric case (1056 = 2 × 528) and two and a half
        // in the metric case (500 = 2.5 × 200).
        int tickGap = measurement == Measurement.METRIC ? 200 : 528;
        int axisXWindowSize = measurement == Measurement.METRIC ? 500 : 1056;
        // A formatter without conversion is used for the tick labels because the values they
        // receive are already converted.
        MeasurementFormatter measurementFormatterWithoutConversion = MeasurementFormatterFactoryKt.createMeasurementFormatterWithoutConversion();

        overviewSegmentChart.setAxisXTickCalculator(new DistanceAxisTickCalculator(DistanceAxisTickCalculator.TICK_TYPE_NONE, tickGap, summaryTotal, false, measurementFormatterWithoutConversion));

        // The segment chart gets its own tick type and a fixed window, while the overview keeps
        // the full-workout span set in updateStateInternal.
        segmentPowerChartView.setAxisXTickCalculator(new DistanceAxisTickCalculator(7, tickGap, summaryTotal, false, measurementFormatterWithoutConversion));
        segmentPowerChartView.setAxisXVisibleSpan(axisXWindowSize);
        segmentPowerChartView.setMeasurementFormatter(measurementFormatter);
        overviewSegmentChart.setMeasurementFormatter(measurementFormatter);
    }

    private void updateGraphView(TrainingGraphView graphView, Ride ride) {
        // The reference line is drawn at the ride's max power and the Y scale tops out at the
        // total max power.
        int referenceValueY = ride.getMaxPower();
        int maxValueY = ride.getTotalMaxPower();

        Workout workout = ride.getTraining() != null ? ride.getTraining().getWorkout() : null;

        if (workout != null) {
            // Segments are regenerated on every update from the ride's power metric and user data,
            // so a change of either is reflected immediately.
            graphView.setSegments(workout.getTrainingSegments(ride.getPowerMetric(), ride.getUserData()));
            graphView.setCurrentSegment(getCurrentSegment());

            // update graph value interpreter with new workout and user metrics
            if (graphValueInterpreter == null) {
                // Time rides get a time interpreter; otherwise route rides get a climb interpreter
                // and other distance rides a distance interpreter.
                if (ride.isTimeBased()) {
                    graphValueInterpreter = new TimeSegmentValueInterpreter(getResources(), workout, ride.getUserData());
                } else {
                    if (ride.isRoute()) {
                        graphValueInterpreter = new ClimbSegmentValueInterpreter(getResources(), workout, ride.getUserData());
                    } else {
                        graphValueInterpreter = new DistanceSegmentValueInterpreter(getResources(), workout, ride.getUserData());
                    }
                }
            } else {
                graphValueInterpreter.setWorkout(workout);
                graphValueInterpreter.setUserMetrics(ride.getUserData());
            }

            graphView.setSegmentValueInterpreter(graphValueInterpreter);
        }

        graphView.setReferenceValueY(referenceValueY);
        // The label is the power metric code upper-cased.
        graphView.setReferenceLineYLabel(ride.getPowerMetric().getCode().toUpperCase());
        graphView.setMaxValueY(maxValueY);
    }

    @Override
    public void clearWorkoutState() {
        if(this.rootView == null) {
            return;
        }

        // State is reapplied before the live points are cleared; the overview chart keeps its
        // data.
        TLog.d("Clear fragment data...");
        updateState();
        segmentPowerChartView.clearValuePoints();
    }

    @Override
    public void updateSessionTime(Long currentTimeInMillis) {
        if(this.rootView == null) {
            return;
        }

        Ride ride = getRide();
        if(ride == null) {
            return;
        }

        if (renderer == null) {
            return;
        }

        // Only time rides advance the frame from the clock; distance rides are advanced in
        // updateSessionRevolution.
        if (ride.isTimeBased() && currentTimeInMillis != null) {
            renderer.setFrameValue(currentTimeInMillis);
        }
    }

    @Override
    public void updateSessionRevolution(RevolutionModel model) {
        if(this.rootView == null) {
            return;
        }

        if(model == null) {
            // Do not update charts
            return;
        }

        // Y is the three-second average power rounded to an integer, for example 247.5 becomes
        // 248.
        int valueY = (int) Math.round(model.getThreeSecondsAggregation().getPowerAvg());
        Ride ride = getRide();
        if (ride == null) {
            return;
        }

        // X is in milliseconds for time rides (12.3456 s becomes 12346) and in rounded converted
        // distance otherwise, matching each ride's axis units.
        long valueX = ride.isTimeBased()
                ? Math.round(model.getSession().getTime() * 1000d)
                : Math.round(measurementFormatter.convertDistance(model.getSession().getDistance()));

        segmentPowerChartView.addValuePoint(new ValuePoint(valueX, valueY));

        if (renderer != null && !ride.isTimeBased()) {
            double distanceInMeters = model.getSession().getDistance();
            double distanceConvertedToUserPreferredMeasurement = measurementFormatter.convertDistance(distanceInMeters);
            // The speed is divided by 36 and the catch-up multiplier is 1000 divided by the
            // result, for example a speed of 360 gives 10 and a multiplier of 100, so faster
            // riding shortens the catch-up animation.
            double speed = (model.getRevolution().getSpeed()) / 36d;
            renderer.setCatchupAnimationDurationMultiplier((1000d / speed));
            renderer.setFrameValue(Math.round(distanceConvertedToUserPreferredMeasurement));
        }
    }

    @Override
    public void recreateState() {
        // The rebuild runs on a computation-scheduler worker rather than the calling thread, after
        // clearing the existing points.
        Schedulers.computation().createWorker().schedule(() -> {
            if (this.rootView == null) {
                return;
            }

            segmentPowerChartView.clearValuePoints();
            recreateGraphData();
        });
    }

    private void recreateGraphData() {
        if(this.rootView == null) {
            return;
        }

        RideManager rideManager = getRideManager();
        if(rideManager == null) {
            return;
        }

        TLog.d("Recreating workout graph data...");

        // The current segment comes from the ride manager rather than from the ride, so it
        // reflects the manager's live progress.
        segmentPowerChartView.setCurrentSegment(rideManager.getCurrentTrainingSegment());

        Long currentTime = getCurrentTime();
        // Time rides with a known time position the chart by milliseconds; all other cases,
        // including a time ride with no current time, fall back to the converted session distance.
        if (getRide().isTimeBased() && currentTime != null) {
            segmentPowerChartView.setCurrentValueX(currentTime);
        } else {
            long distance = Math.round(measurementFormatter.convertDistance(rideManager.getSessionSummary().getDistance()));
            segmentPowerChartView.setCurrentValueX(distance);
        }

        // The window is read after the current X has been set, so points are fetched for the
        // interval now visible, keyed by time or by distance according to the ride.
        long[] axisXVisibleWindow = segmentPowerChartView.getAxisXVisibleWindow();
        if (axisXVisibleWindow != null) {
            SortedSet<ValuePoint> graphPowerPoints = rideManager
                    .getThreeSecondsAverageChartValuesInInterval(
                            axisXVisibleWindow[0],
                            axisXVisibleWindow[1],
                            getRide().isTimeBased(),
                            RideManager.IntervalValuesType.POWER
                    );

            // An empty result leaves the chart as it is and is only logged.
            if (!graphPowerPoints.isEmpty()) {
                segmentPowerChartView.addPoints(graphPowerPoints, axisXVisibleWindow[0], axisXVisibleWindow[1]);
            } else {
                TLog.d("Power value points collection is empty.");
            }
        }
    }
}
