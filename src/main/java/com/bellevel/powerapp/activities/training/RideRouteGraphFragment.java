/*
 * Shows a distance-based workout route as two elevation charts: an overview chart spanning the
 * whole route and a dynamic chart showing a 500-unit window of it. The renderer and its
 * RenderingHelper are created on attach, started in onStart and stopped in onStop and onDetach,
 * and the charts are registered with the helper only while the fragment is resumed.
 * updateStateInternal configures both charts once per inflated view and then hands the current
 * segment to a TrainingGraphUpdater, which exists only between onStart and onStop.
 * updateSessionRevolution moves the animated frame to the session distance, and recreateState
 * replays the current segment and distance on an RxJava computation worker.
 */
package com.bellevel.powerapp.activities.training;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bellevel.chart.TrainingGraphUpdater;
import com.bellevel.chart.model.TrainingSegment;
import com.bellevel.chart.render.AnimatingRenderer;
import com.bellevel.chart.render.RenderingHelper;
import com.bellevel.chart.view.DistanceAxisTickCalculator;
import com.bellevel.chart.view.TrainingGraphView;
import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.core.communication.manager.training.RideManager;
import com.bellevel.powerapp.core.communication.manager.training.SessionManager;
import com.bellevel.powerapp.core.model.Ride;
import com.bellevel.powerapp.core.model.Workout;
import com.bellevel.powerapp.core.training.ClimbSegmentValueInterpreter;
import com.bellevel.powerapp.core.training.RideAwareSegmentValueInterpreter;
import com.bellevel.powerapp.utils.FontUtils;

import java.util.List;

import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class RideRouteGraphFragment extends RideFragment {

    /**
     * Built from the class name, so each fragment class gets a distinct tag.
     */
    public static final String FRAGMENT_TAG = String.format("FRAGMENT:TAG:%s", RideRouteGraphFragment.class.getName());

    private RenderingHelper renderingHelper;
    private ViewGroup rootView;

    private TrainingGraphView routeDynamicChart;
    private TrainingGraphView routeOverviewChart;

    private TrainingGraphUpdater routeSegmentChartUpdater;

    private RideAwareSegmentValueInterpreter segmentValueInterpreter;
    /**
     * Cleared in onCreateView and onDetach, so a freshly inflated view, whose charts have no
     * segments or axes yet, is configured again on the next state update.
     */
    private boolean segmentsChartInitialized;

    /**
     * Also kept outside the helper so updateSessionRevolution can push frame values into it
     * directly; it is null after onDetach, which makes that method return early.
     */
    private AnimatingRenderer renderer;

    public static RideRouteGraphFragment newInstance() {
        RideRouteGraphFragment fragment = new RideRouteGraphFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    public RideRouteGraphFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The renderer is created only together with the helper, so they share one lifetime;
        // onDetach clears both, and the next attach builds a new pair.
        if (renderingHelper == null) {
            renderer = new AnimatingRenderer();
            renderingHelper = new RenderingHelper(renderer);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_ride_route_graph, container, false);
        routeDynamicChart = (TrainingGraphView) rootView.findViewById(R.id.route_dynamic_graph);
        routeDynamicChart.setTypeFace(FontUtils.load("fonts/Apercu-Mono.otf"));
        routeDynamicChart.setAxisTypeFace(FontUtils.load("fonts/WorkSans-Regular.ttf"));

        routeOverviewChart = (TrainingGraphView) rootView.findViewById(R.id.route_overview_graph);
        routeOverviewChart.setAxisTypeFace(FontUtils.load("fonts/WorkSans-Regular.ttf"));

        segmentsChartInitialized = false;

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (renderingHelper != null) {
            renderingHelper.startRenderer();
        }

        // onCreateView has already run by now, so both chart fields are set; a new updater is
        // built after every onStop, because onStop disposes the previous one.
        if (routeSegmentChartUpdater == null) {
            routeSegmentChartUpdater = new TrainingGraphUpdater(routeDynamicChart, routeOverviewChart);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Pushes the current segment and distance into the updater before the charts start
        // receiving frames from the helper.
        recreateGraphData();

        if (renderingHelper != null) {
            renderingHelper.addRendable(routeDynamicChart);
            renderingHelper.addRendable(routeOverviewChart);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Only unregisters the charts; the renderer itself keeps running until onStop.
        if (renderingHelper != null) {
            renderingHelper.removeRendable(routeDynamicChart);
            renderingHelper.removeRendable(routeOverviewChart);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (renderingHelper != null) {
            renderingHelper.stopRenderer();
        }

        if (routeSegmentChartUpdater != null) {
            routeSegmentChartUpdater.dispose();
            routeSegmentChartUpdater = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (renderingHelper != null) {
            renderingHelper.stopRenderer();
        }

        renderingHelper = null;

        renderer = null;

        // Dropping the interpreter makes the next configuration build a new
        // ClimbSegmentValueInterpreter from the current resources instead of reusing this one.
        segmentValueInterpreter = null;
        segmentsChartInitialized = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void updateStateInternal() {
        if (rootView == null) {
            return;
        }

        Ride ride = getRide();

        if (ride == null) {
            return;
        }

        // Only workout sessions that are not time-based get a route graph; in every other case
        // both charts stay as they are.
        if (!ride.isWorkoutSession()) {
            return;
        }

        if (ride.isTimeBased()) {
            return;
        }

        updateGraphView(ride);

        Long currentSessionTime = getCurrentTime();
        // A missing session time is passed on as 0.
        updateSessionTime(currentSessionTime != null ? currentSessionTime : 0L);
    }

    private void updateGraphView(Ride ride) {
        Workout workout = null;

        if (ride.getTraining() != null) {
            workout = ride.getTraining().getWorkout();
        }

        if (workout != null) {
            // One-time setup of segments, interpreter and axes; later calls skip straight to
            // updating the current segment.
            if (!segmentsChartInitialized) {
                List<TrainingSegment> workoutSegments = workout.getTrainingSegments(ride.getPowerMetric(), ride.getUserData());

                routeDynamicChart.setSegments(workoutSegments);
                routeOverviewChart.setSegments(workoutSegments);

                // An existing interpreter is reused and only given the new workout and user data,
                // so both charts keep the same instance.
                if (segmentValueInterpreter == null) {
                    segmentValueInterpreter = new ClimbSegmentValueInterpreter(getResources(), workout, ride.getUserData());

                } else {
                    segmentValueInterpreter.setWorkout(workout);
                    segmentValueInterpreter.setUserMetrics(ride.getUserData());
                }

                routeOverviewChart.setSegmentValueInterpreter(segmentValueInterpreter);
                routeDynamicChart.setSegmentValueInterpreter(segmentValueInterpreter);

                // floor and ceil widen the integer axis so it encloses the real elevations: a
                // route from 12.3 to 87.6 gives an axis from 12 to 88.
                int overviewMinEleavation = (int) Math.floor(workout.getRouteMinElevation());
                int overviewMaxEleavation = (int) Math.ceil(workout.getRouteMaxElevation());
                // The overview X span is the rounded workout summary total, so the whole route
                // fits the overview at once.
                int overviewValueXSpan = (int) Math.round(workout.getSummaryTotal());

                routeOverviewChart.setAxisXVisibleSpan(overviewValueXSpan);
                routeOverviewChart.setMinValueY(overviewMinEleavation);
                routeOverviewChart.setMaxValueY(overviewMaxEleavation);
                routeOverviewChart.setAxisXTickCalculator(new DistanceAxisTickCalculator(overviewValueXSpan, true));

                routeOverviewChart.setSegmentsDrawingCacheEnabled(true);

                // Update dynamic chart details
                int dynamicMinEleavation = (int) Math.floor(workout.getRouteMinElevation());
                int dynamicMaxEleavation = (int) Math.ceil(workout.getRouteMaxElevation());
                int dynamicValueXSpan = 500;

                float dynamicYMargin = 0.1F;
                // Adds a 10% margin above and below: with 12 and 88, delta is round(76 × 0.1) = 8,
                // so the dynamic Y axis runs from 4 to 96.
                int dynamicYDelta = Math.round(Math.abs(dynamicMaxEleavation - dynamicMinEleavation) * dynamicYMargin);

                routeDynamicChart.setMinValueY(dynamicMinEleavation - dynamicYDelta);
                routeDynamicChart.setMaxValueY(dynamicMaxEleavation + dynamicYDelta);
                routeDynamicChart.setAxisXVisibleSpan(dynamicValueXSpan);

                // Unlike the overview calculator, this one also takes 7 and 200, and it still uses
                // the full route span rather than the 500-unit window.
                DistanceAxisTickCalculator distanceAxisTickCalculator = new DistanceAxisTickCalculator(
                        7,
                        200,
                        overviewValueXSpan,
                        false
                );

                routeDynamicChart.setAxisXTickCalculator(distanceAxisTickCalculator);
                routeDynamicChart.setConsistentAxisScale(true);
                routeDynamicChart.setSegmentsDrawingCacheEnabled(true);

                segmentsChartInitialized = true;
            }

            // Before any segment is current, the first segment of the workout is highlighted.
            TrainingSegment currentTrainingSegment = getCurrentSegment();

            if (currentTrainingSegment == null) {
                currentTrainingSegment = workout.getTrainingSegments(ride.getPowerMetric(), ride.getUserData()).get(0);
            }

            // The updater is null between onStop and the next onStart, so the update is skipped in
            // that window.
            if (routeSegmentChartUpdater != null) {
                routeSegmentChartUpdater.updateCurrentSegment(currentTrainingSegment);
            }
        }
    }

    @Override
    public void updateSessionTime(Long sessionTime) {
    }

    @Override
    public void clearWorkoutState() {
        if (rootView == null) {
            return;
        }

        TLog.d("Clear fragment data...");

        updateState();
    }

    @Override
    public void updateSessionRevolution(SessionManager.RevolutionModel revolutionModel) {
        if (rootView == null) {
            return;
        }

        if (revolutionModel == null) {
            return;
        }

        Ride ride = getRide();

        if (ride == null) {
            return;
        }

        if (ride.isTimeBased()) {
            TLog.w("Time-based ride passed!");
            return;
        }

        // renderer is null after onDetach, and no frame is pushed then.
        if (renderer == null) {
            return;
        }

        // Frame value is the session distance, rounded. Duration is 1000 / (speed / 36): a speed
        // of 36 gives 1000 and 72 gives 500, so faster riding shortens the catch-up animation.
        double valueX = revolutionModel.getSession().getDistance();
        double speed = revolutionModel.getRevolution().getSpeed() / 36.0;
        double animationDuration = 1000 / speed;

        renderer.setCatchupAnimationDurationMultiplier(animationDuration);
        renderer.setFrameValue(Math.round(valueX));
    }

    @Override
    public void recreateState() {
        // Runs on a computation-scheduler worker, not the calling thread, so rootView is checked
        // again when the task actually executes.
        Schedulers.computation().createWorker().schedule(new Action0() {
            @Override
            public void call() {
                if (rootView == null) {
                    return;
                }

                recreateGraphData();
            }
        });
    }

    /**
     * Reached from onResume on the main thread and from recreateState on a worker thread.
     */
    private void recreateGraphData() {
        if (rootView == null) {
            return;
        }

        RideManager rideManager = getRideManager();

        if (rideManager == null) {
            return;
        }

        TLog.d("Recreating workout graph data...");

        // Read once: onStop may null the field on the main thread while this runs on a worker.
        final TrainingGraphUpdater updater = routeSegmentChartUpdater;
        if (updater != null) {
            updater.updateCurrentSegment(rideManager.getCurrentTrainingSegment());

            // Distance is rounded to a whole X value, e.g. 1234.6 becomes 1235.
            final long valueX = Math.round(rideManager.getSessionSummary().getDistance());
            updater.updateCurrentValueX(valueX);
        }
    }

}
