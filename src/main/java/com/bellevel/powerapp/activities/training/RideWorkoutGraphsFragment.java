/*
 * Shows a workout ride's power on two training graphs: a segment power chart that is fed live
 * points and an overview chart that spans the whole workout. Both charts get the workout's
 * segments, one shared value interpreter, a power reference line and x-axis ticks, chosen by
 * whether the ride is time based, route based or distance based. A single AnimatingRenderer,
 * driven through a RenderingHelper, is created on attach and started in onStart. The helper is
 * given both charts in onResume, and they are released in reverse order through onPause, onStop
 * and onDetach. Live data arrives through updateSessionRevolution and updateSessionTime, while
 * recreateGraphData refills the visible window from the ride manager's stored three-second
 * averages.
 */
package com.bellevel.powerapp.activities.training;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bellevel.chart.model.ValuePoint;
import com.bellevel.chart.render.AnimatingRenderer;
import com.bellevel.chart.render.RenderingHelper;
import com.bellevel.chart.view.DistanceAxisTickCalculator;
import com.bellevel.chart.view.TimelineAxisTickCalculator;
import com.bellevel.chart.view.TrainingGraphView;
import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.core.communication.manager.training.RideManager;
import com.bellevel.powerapp.core.communication.manager.training.SessionManager;
import com.bellevel.powerapp.core.model.Ride;
import com.bellevel.powerapp.core.model.Workout;
import com.bellevel.powerapp.core.training.ClimbSegmentValueInterpreter;
import com.bellevel.powerapp.core.training.DistanceSegmentValueInterpreter;
import com.bellevel.powerapp.core.training.RideAwareSegmentValueInterpreter;
import com.bellevel.powerapp.core.training.TimeSegmentValueInterpreter;
import com.bellevel.powerapp.utils.FontUtils;

import java.util.SortedSet;

import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class RideWorkoutGraphsFragment
        extends RideFragment {

    /**
     * The value is "FRAGMENT:TAG:" followed by the fully qualified class name.
     */
    public final static String FRAGMENT_TAG = String.format("FRAGMENT:TAG:%s", RideWorkoutGraphsFragment.class.getName());

    /**
     * Set once the layout is inflated; every update method returns early while it is null, so
     * calls that arrive before onCreateView do nothing.
     */
    private View rootView;

    private TrainingGraphView segmentPowerChartView;
    private TrainingGraphView overviewSegmentChart;

    /**
     * Its frame value follows the session time for time-based rides and the rounded session
     * distance for other rides.
     */
    private AnimatingRenderer renderer;
    private RenderingHelper renderingHelper;

    /**
     * Created lazily on the first update that has a workout, and shared by both charts. Only
     * onDetach clears it, which lets the next update choose a new concrete type.
     */
    private RideAwareSegmentValueInterpreter graphValueInterpreter;

    /**
     * The arguments bundle is attached empty and carries no values.
     */
    public static RideWorkoutGraphsFragment newInstance() {
        final RideWorkoutGraphsFragment fragment = new RideWorkoutGraphsFragment();

        final Bundle arguments = new Bundle();

        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onAttach(final Context context) {

        super.onAttach(context);

        // The guard means a re-attach after onDetach has nulled the helper builds a fresh renderer
        // pair, while an existing pair survives repeated attaches.
        if (renderingHelper == null) {
            renderer = new AnimatingRenderer();
            renderingHelper = new RenderingHelper(renderer);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_ride_workout_graphs, container, false);

        // Repeats the creation check so that the renderer handed to the power chart below is not
        // null, even if the view is created while the helper is missing.
        if (renderingHelper == null) {
            renderer = new AnimatingRenderer();
            renderingHelper = new RenderingHelper(renderer);
        }

        segmentPowerChartView = (TrainingGraphView) rootView.findViewById(R.id.workout_power_graph);
        overviewSegmentChart = (TrainingGraphView) rootView.findViewById(R.id.workout_overview_graph);

        segmentPowerChartView.setTypeFace(FontUtils.load("fonts/WorkSans-Regular.ttf"));
        segmentPowerChartView.setAxisTypeFace(FontUtils.load("fonts/WorkSans-Regular.ttf"));

        overviewSegmentChart.setTypeFace(FontUtils.load("fonts/WorkSans-Regular.ttf"));
        overviewSegmentChart.setAxisTypeFace(FontUtils.load("fonts/WorkSans-Regular.ttf"));

        // Only the power chart receives the renderer itself; the overview chart is still
        // registered with the helper in onResume.
        segmentPowerChartView.setRenderer(renderer);

        TLog.d("Fragment created.");

        return rootView;
    }

    @Override
    public void onStart() {

        super.onStart();

        if (renderingHelper != null) {
            renderingHelper.startRenderer();
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        // Data is reloaded before the charts are registered with the helper, so the points for the
        // visible window are loaded before either chart is added.
        recreateGraphData();

        if (renderingHelper != null) {
            renderingHelper.addRendable(segmentPowerChartView);
            renderingHelper.addRendable(overviewSegmentChart);
        }
    }

    @Override
    public void onPause() {

        super.onPause();

        // Both charts are unregistered while the fragment is paused, and onResume adds them back.
        if (renderingHelper != null) {
            renderingHelper.removeRendable(segmentPowerChartView);
            renderingHelper.removeRendable(overviewSegmentChart);
        }
    }

    @Override
    public void onStop() {

        super.onStop();

        if (renderingHelper != null) {
            renderingHelper.stopRenderer();
        }
    }

    @Override
    public void onDetach() {

        super.onDetach();

        // Stops the renderer and drops the renderer, helper and interpreter, so the next onAttach
        // builds new ones and the next update chooses the interpreter type again.
        if (renderingHelper != null) {
            renderingHelper.stopRenderer();
        }

        renderingHelper = null;
        renderer = null;
        graphValueInterpreter = null;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void updateStateInternal() {

        // Updates are ignored until the views exist, when there is no ride, and for rides that are
        // not workout sessions.
        if (rootView == null) {
            return;
        }

        final Ride ride = getRide();
        if (ride == null) {
            return;
        }

        if (!ride.isWorkoutSession()) {
            return;
        }

        // A ride without training yields no workout; the charts then still get power reference
        // values, but no segments, no interpreter and no distance ticks.
        final Workout workout;
        if (ride.getTraining() != null) {
            workout = ride.getTraining().getWorkout();
        } else {
            workout = null;
        }

        updateGraphView(segmentPowerChartView, ride);
        updateGraphView(overviewSegmentChart, ride);

        // Time-based rides use timeline ticks on both charts. Non-route distance rides that have a
        // workout use distance ticks whose range ends at the rounded workout summary total, e.g.
        // 12345.6 becomes 12346. Route rides keep whatever tick calculator the charts already
        // have.
        if (ride.isTimeBased()) {
            segmentPowerChartView.setAxisXTickCalculator(new TimelineAxisTickCalculator());

            overviewSegmentChart.setAxisXTickCalculator(new TimelineAxisTickCalculator(false, false, true));
        } else if (!ride.isRoute() && workout != null) {
            int totalDistance = (int) Math.round(workout.getSummaryTotal());

            overviewSegmentChart.setAxisXTickCalculator(new DistanceAxisTickCalculator(0, 200, totalDistance, false));
            segmentPowerChartView.setAxisXTickCalculator(new DistanceAxisTickCalculator(7, 200, totalDistance, false));
            // The power chart shows 500 x units at a time.
            segmentPowerChartView.setAxisXVisibleSpan(500);
        }

        // This runs for every ride with a workout, including time-based and route rides, so the
        // overview spans the full workout total.
        if (workout != null) {
            overviewSegmentChart.setAxisXVisibleSpan(((int) Math.round(workout.getSummaryTotal())));
        }

        // A missing current time is passed as 0, which resets the renderer frame to 0 for
        // time-based rides.
        final Long currentTime = getCurrentTime();
        updateSessionTime(currentTime != null ? currentTime : 0L);
    }

    private void updateGraphView(
            final TrainingGraphView graphView,
            final Ride ride) {
        // The reference line marks the ride's max power and the y axis is capped at the total max
        // power; both are set even when there is no workout.
        int maxPower;

        maxPower = ride.getMaxPower();
        final int totalMaxPower = ride.getTotalMaxPower();

        final Workout workout;
        if (ride.getTraining() != null) {
            workout = ride.getTraining().getWorkout();
        } else {
            workout = null;
        }

        if (workout != null) {
            graphView.setSegments(workout.getTrainingSegments(ride.getPowerMetric(), ride.getUserData()));
            graphView.setCurrentSegment(getCurrentSegment());

            // The type is chosen on first use: time-based rides get a time interpreter, routes a
            // climb interpreter and all other rides a distance interpreter. Later calls only swap
            // in the current workout and user data, so the type stays the same until onDetach
            // clears it.
            if (graphValueInterpreter == null) {
                if (ride.isTimeBased()) {
                    graphValueInterpreter = new TimeSegmentValueInterpreter(getResources(), workout, ride.getUserData());
                } else if (ride.isRoute()) {
                    graphValueInterpreter = new ClimbSegmentValueInterpreter(getResources(), workout, ride.getUserData());
                } else {
                    graphValueInterpreter = new DistanceSegmentValueInterpreter(getResources(), workout, ride.getUserData());
                }
            } else {
                graphValueInterpreter.setWorkout(workout);
                graphValueInterpreter.setUserMetrics(ride.getUserData());
            }
            graphView.setSegmentValueInterpreter(graphValueInterpreter);
        }

        graphView.setReferenceValueY(maxPower);
        // The label text is the power metric's code in upper case.
        graphView.setReferenceLineYLabel(ride.getPowerMetric().getCode().toUpperCase());

        graphView.setMaxValueY(totalMaxPower);
    }

    @Override
    public void clearWorkoutState() {
        if (rootView == null) {
            return;
        }

        TLog.d("Clear fragment data...");

        // Refreshes the state first, then clears only the power chart's live points; the overview
        // chart keeps its data.
        updateState();

        segmentPowerChartView.clearValuePoints();
    }

    @Override
    public void updateSessionTime(final Long sessionTime) {
        if (rootView == null) {
            return;
        }

        final Ride ride = getRide();
        if (ride == null) {
            return;
        }

        // Only time-based rides move the renderer frame here; distance rides move it in
        // updateSessionRevolution instead.
        if (renderer != null && ride.isTimeBased() && sessionTime != null) {
            renderer.setFrameValue(sessionTime);
        }
    }

    @Override
    public void updateSessionRevolution(final SessionManager.RevolutionModel revolution) {
        if (rootView == null) {
            return;
        }

        if (revolution == null) {
            return;
        }

        // The plotted y value is the three-second power average rounded to an int, e.g. 212.5
        // becomes 213.
        final int powerAverage = (int) Math.round(revolution.getThreeSecondsAggregation().getPowerAvg());

        final Ride ride = getRide();
        if (ride == null) {
            return;
        }

        // For time-based rides x is the total time multiplied by 1000 and rounded, e.g. 83.2
        // becomes 83200. Otherwise x is the session distance, rounded.
        long xValue;
        if (ride.isTimeBased()) {
            xValue = Math.round(revolution.getTotalTime() * 1000d);
        } else {
            xValue = Math.round(revolution.getSession().getDistance());
        }

        segmentPowerChartView.addValuePoint(new ValuePoint(xValue, powerAverage));

        // For distance rides the catch-up animation duration is 1000 / (speed / 36), so it shrinks
        // as speed grows. A speed of 36 gives 1000, 72 gives 500, and a speed of 0 gives positive
        // infinity. The frame then moves to the rounded session distance.
        if (renderer != null && !ride.isTimeBased()) {
            double durationMultiplier;

            double distance = revolution.getSession().getDistance();
            double speed = revolution.getRevolution().getSpeed();

            durationMultiplier = 1000d / (speed / 36d);

            renderer.setCatchupAnimationDurationMultiplier(durationMultiplier);

            renderer.setFrameValue(Math.round(distance));
        }
    }

    @Override
    public void recreateState() {
        // The task runs on an RxJava computation worker, so the clear and the reload happen off
        // the calling thread. The rootView check is made inside the task, at the time it runs.
        Schedulers.computation().createWorker().schedule(new Action0() {
            @Override
            public void call() {
                if (rootView == null) {
                    return;
                }

                segmentPowerChartView.clearValuePoints();

                recreateGraphData();
            }
        });
    }

    /**
     * Shared by onResume and recreateState. It positions the power chart at the current x, then
     * loads only the stored points that fall inside the chart's visible window.
     */
    private void recreateGraphData() {
        if (rootView == null) {
            return;
        }

        final RideManager rideManager = getRideManager();
        if (rideManager == null) {
            return;
        }

        TLog.d("Recreating workout graph data...");

        segmentPowerChartView.setCurrentSegment(rideManager.getCurrentTrainingSegment());

        final Long currentSessionTime = getCurrentTime();
        // The session time is used only for time-based rides that have a current time. Every other
        // case, including a time-based ride whose time is null, falls back to the rounded session
        // distance from the ride manager.
        if (getRide().isTimeBased() && currentSessionTime != null) {
            // Use time.
            segmentPowerChartView.setCurrentValueX(currentSessionTime);
        } else {
            // Use distance.
            final long currentDistance = Math.round(rideManager.getSessionSummary().getDistance());
            segmentPowerChartView.setCurrentValueX(currentDistance);
        }

        // Read after the current x is set. Index 0 holds the window start and index 1 the window
        // end; a null window loads nothing.
        final long[] currentVisibleXRange = segmentPowerChartView.getAxisXVisibleWindow();
        if (currentVisibleXRange != null) {
            final SortedSet<ValuePoint> valuePointsInInterval =
                    rideManager.getThreeSecondsAverageChartValuesInInterval(
                            currentVisibleXRange[0],
                            currentVisibleXRange[1],
                            getRide().isTimeBased(),
                            RideManager.IntervalValuesType.POWER
                    );

            // An empty result leaves the chart's points unchanged and is only logged.
            if (!valuePointsInInterval.isEmpty()) {
                segmentPowerChartView.addPoints(valuePointsInInterval, currentVisibleXRange[0], currentVisibleXRange[1]);
            } else {
                TLog.d("Power value points collection is empty.");
            }
        }
    }
}
