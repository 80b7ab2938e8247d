/*
 * Drives two elevation charts for a distance-based workout ride: a zoomed dynamic chart and a
 * full-route overview chart. The lifecycle callbacks own the shared animating renderer and the
 * TrainingGraphUpdater. The renderer exists from attach to detach, runs between start and stop,
 * and draws the charts only while the fragment is resumed. updateStateInternal sets up both charts
 * once per view from the workout's segments and elevation range, then pushes the current segment
 * on every call. Revolution updates feed the ride distance into the renderer as its frame value.
 * recreateState pushes the segment and distance from the RideManager again, on a background
 * worker.
 */
package com.bellevel.powerapp.ui.main.ride.training.graphs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bellevel.chart.TrainingGraphUpdater;
import com.bellevel.chart.axistickcalculator.DistanceAxisTickCalculator;
import com.bellevel.chart.model.TrainingSegment;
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
import com.bellevel.powerapp.core.training.RideAwareSegmentValueInterpreter;
import com.bellevel.powerapp.ui.main.ride.training.RideFragment;
import com.bellevel.powerapp.ui.utils.FontUtils;
import com.bellevel.powerapp.utils.MeasurementFormatterFactoryKt;

import java.util.List;

import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class RideRouteGraphFragment extends RideFragment {

    /**
     * Tag formed by putting the FRAGMENT:TAG: prefix before the fully qualified class name, so
     * each fragment class gets its own tag.
     */
    public static final String FRAGMENT_TAG = String.format("FRAGMENT:TAG:%s", RideRouteGraphFragment.class.getName());

    /**
     * Major grid spacing on the overview chart's distance axis when the user's measurement is not
     * METRIC; the metric value follows. Both are passed to the same tick calculator as maxX, which
     * comes from measurementFormatter.convertDistance.
     */
    private static final int IMPERIAL_OVERVIEW_GRID_STEP = 2640;
    private static final int METRIC_OVERVIEW_GRID_STEP = 1000;

    /**
     * Created in onStart, then disposed and nulled in onStop, so it is null outside the started
     * state; each use checks for null first.
     */
    private TrainingGraphUpdater routeSegmentChartUpdater;
    /**
     * Created together with renderingHelper in onAttach and cleared in onDetach; it also receives
     * the distance frame values in updateSessionRevolution.
     */
    private AnimatingRenderer renderer;
    private RenderingHelper renderingHelper;

    private RideAwareSegmentValueInterpreter segmentValueInterpreter;
    private ViewGroup rootView;
    private TrainingGraphView routeDynamicChart;
    private TrainingGraphView routeOverviewChart;

    /**
     * True once the charts have their segments, interpreter, Y range and X axis; reset in
     * onCreateView and onDetach so that a new view or a new attach repeats that setup.
     */
    private boolean segmentsChartInitialized;

    private MeasurementFormatter measurementFormatter;

    public RideRouteGraphFragment() {
    }

    public static RideRouteGraphFragment newInstance() {
        RideRouteGraphFragment fragment = new RideRouteGraphFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Renderer and helper are built only when absent, and always as a pair; onDetach nulls
        // both, so the next attach builds fresh ones.
        if (renderingHelper == null) {
            renderer = new AnimatingRenderer();
            renderingHelper = new RenderingHelper(renderer);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Converts ride distances for the X axis end and the renderer frame value, and is handed
        // to both charts for their own formatting.
        measurementFormatter = MeasurementFormatterFactoryKt.createMeasurementFormatter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_ride_route_graph, container, false);
        rootView = v;

        routeDynamicChart = v.findViewById(R.id.route_dynamic_graph);
        routeDynamicChart.setTypeFace(FontUtils.load("fonts/Apercu-Mono.otf", container.getContext()));
        routeDynamicChart.setAxisTypeFace(FontUtils.load("fonts/WorkSans-Regular.ttf", container.getContext()));

        routeOverviewChart = v.findViewById(R.id.route_overview_graph);
        routeOverviewChart.setAxisTypeFace(FontUtils.load("fonts/WorkSans-Regular.ttf", container.getContext()));

        // A new view hierarchy has no segments yet, so the one-time chart setup in updateGraphView
        // must run again.
        segmentsChartInitialized = false;
        // Any layout change of the root, such as a resize, makes both charts refresh so they
        // redraw at the new bounds.
        v.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                routeDynamicChart.refresh();
                routeOverviewChart.refresh();
            }
        });

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Started here and stopped in onStop; the charts are added to it separately in onResume
        // and removed in onPause.
        if (renderingHelper != null) {
            renderingHelper.startRenderer();
        }
        // The updater binds the two chart views created in onCreateView; it is rebuilt on each
        // start because onStop disposes it.
        if (routeSegmentChartUpdater ==  null) {
            routeSegmentChartUpdater = new TrainingGraphUpdater(routeDynamicChart, routeOverviewChart);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onStart, so the updater exists and receives the current segment and distance
        // before the charts are registered for rendering.
        recreateGraphData();

        if (renderingHelper != null) {
            renderingHelper.addRendable(routeDynamicChart);
            renderingHelper.addRendable(routeOverviewChart);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Charts leave the render loop while paused, though the renderer itself keeps running
        // until onStop.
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
        // Clearing the interpreter and the setup flag makes the next attach build a new
        // ClimbSegmentValueInterpreter and redo the chart setup.
        renderingHelper = null;
        renderer = null;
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
            return;     // not the time
        }

        Ride ride = getRide();
        if (ride == null) {
            return;
        }

        // Only distance-based workout sessions are drawn: free rides and time-based rides return
        // before the charts are touched.
        if (!ride.isWorkoutSession()) {
            return;
        }

        if (ride.isTimeBased()) {
            return;
        }

        updateGraphView(ride);

        // A missing current time is passed on as 0.
        Long currentTime = getCurrentTime();
        updateSessionTime(currentTime == null ? 0 : currentTime);

    }

    private void updateGraphView(Ride ride) {
        // Without a training or a workout there is nothing to chart, so neither the one-time setup
        // nor the segment update runs.
        Workout workout = ride.getTraining() == null ? null : ride.getTraining().getWorkout();
        if (workout == null) {
            return;
        }

        // One-time setup: both charts share one segment list and one interpreter.
        if (!segmentsChartInitialized) {
            List<? extends TrainingSegment> segments = workout.getTrainingSegments(ride.getPowerMetric(), ride.getUserData());
            routeDynamicChart.setSegments(segments);
            routeOverviewChart.setSegments(segments);

            // An interpreter kept from an earlier view is updated with this workout and user data
            // rather than replaced; a new one is made only when none exists, as after onDetach.
            final RideAwareSegmentValueInterpreter interpreter = segmentValueInterpreter;
            if (interpreter == null) {
                segmentValueInterpreter = new ClimbSegmentValueInterpreter(getResources(), workout, ride.getUserData());
            } else {
                interpreter.setWorkout(workout);
                interpreter.setUserMetrics(ride.getUserData());
            }

            routeOverviewChart.setSegmentValueInterpreter(segmentValueInterpreter);
            routeDynamicChart.setSegmentValueInterpreter(segmentValueInterpreter);

            // Elevation bounds are widened to whole numbers by taking the floor of the minimum and
            // the ceiling of the maximum, e.g. 12.3 and 47.8 give 12 and 48.
            int minH = (int) Math.floor(workout.getRouteMinElevation());
            int maxH = (int) Math.ceil(workout.getRouteMaxElevation());

            MeasurementFormatterFactoryKt.createMeasurementFormatter();

            routeOverviewChart.setMinValueY(minH);
            routeOverviewChart.setMaxValueY(maxH);
            routeOverviewChart.setSegmentsDrawingCacheEnabled(true);

            // The dynamic chart gets 10% of the range as padding on each side: minH 100 and maxH
            // 300 give dif 20 and a Y range of 80 to 320. The overview chart keeps the exact
            // range.
            int dif = Math.round(Math.abs(maxH - minH) * 0.10f);

            routeDynamicChart.setMinValueY(minH - dif);
            routeDynamicChart.setMaxValueY(maxH + dif);
            routeDynamicChart.setConsistentAxisScale(true);
            routeDynamicChart.setSegmentsDrawingCacheEnabled(true);

            setupXAxisForDistanceBasedGraphs(workout);

            // Set only after every step above has finished, so an exception leaves the setup to be
            // retried on the next update.
            segmentsChartInitialized = true;
        }

        // Falls back to the workout's first segment before the ride has a current one, so the
        // updater is given a segment even at the very start.
        TrainingSegment currentSegment = getCurrentSegment();
        if (currentSegment == null) {
            // default first segment
            currentSegment = workout.getTrainingSegments(ride.getPowerMetric(), ride.getUserData()).get(0);
        }

        if (routeSegmentChartUpdater != null) {
            routeSegmentChartUpdater.updateCurrentSegment(currentSegment);
        }
    }

    private void setupXAxisForDistanceBasedGraphs(Workout workout) {
        // Reads the current user's measurement setting each time the axis is set up; any value
        // other than METRIC takes the imperial steps.
        Measurement measurement = UserService.getInstance().getCurrentUser().getMeasurement();
        // The total route length is rounded, converted by the field formatter and truncated to
        // int. It is both the axis end and the overview's visible span, so the overview shows the
        // whole route.
        int maxX = (int) measurementFormatter.convertDistance(Math.round(workout.getSummaryTotal()));
        int smallStep = measurement == Measurement.METRIC ? 200 : 528;
        int bigStep = measurement  == Measurement.METRIC ? METRIC_OVERVIEW_GRID_STEP : IMPERIAL_OVERVIEW_GRID_STEP;
        // duration becomes the dynamic chart's visible X span, giving a sliding window over the
        // route instead of its full length.
        int duration = measurement == Measurement.METRIC ? 500 : 1056;
        // This local formatter, made without conversion, only labels ticks; the field formatter,
        // reached through this., goes to the charts below.
        MeasurementFormatter measurementFormatter = MeasurementFormatterFactoryKt.createMeasurementFormatterWithoutConversion();

        // Overview ticks are grid lines every bigStep across the whole route, while the dynamic
        // chart uses its own tick type at smallStep.
        routeOverviewChart.setAxisXTickCalculator(new DistanceAxisTickCalculator(DistanceAxisTickCalculator.TICK_TYPE_GRID_LINE, bigStep, maxX, true, measurementFormatter));
        routeDynamicChart.setAxisXTickCalculator(new DistanceAxisTickCalculator(7, smallStep, maxX, false, measurementFormatter));
        routeDynamicChart.setAxisXVisibleSpan(duration);
        routeOverviewChart.setAxisXVisibleSpan(maxX);

        routeDynamicChart.setMeasurementFormatter(this.measurementFormatter);
        routeOverviewChart.setMeasurementFormatter(this.measurementFormatter);
    }

    @Override
    public void clearWorkoutState() {
        // Before onCreateView there are no charts to reset; after it, the full state update runs
        // again.
        if (rootView == null) {
            return;
        }

        TLog.d("Clear fragment data...");
        updateState();
    }

    @Override
    public void updateSessionTime(Long millis) { }

    @Override
    public void updateSessionRevolution(RevolutionModel revolution) {
        if (rootView == null) {
            return;     // not the time
        }

        if (revolution == null) {
            return;     // not the data
        }

        Ride ride = getRide();
        if (ride == null) {
            return;
        }

        // Distance drives the X position, so time-based rides are rejected with a warning.
        if (ride.isTimeBased()) {
            TLog.w("Time-based ride passed!");
            return;
        }

        // renderer is null after onDetach, and then the update is dropped.
        if (renderer != null) {
            // Session distance is converted with the same formatter as the axis end, so the frame
            // value lines up with the axis.
            double v = measurementFormatter.convertDistance(revolution.getSession().getDistance());
            // Catch-up animation length scales inversely with speed: speed 360 gives 360 / 36 = 10
            // and a multiplier of 1000 / 10 = 100, while speed 36 gives 1000.
            double animationMultiplier = 1000d / (revolution.getRevolution().getSpeed() / 36d);
            renderer.setCatchupAnimationDurationMultiplier(animationMultiplier);
            // Frame value is the converted distance floored to a whole number, e.g. 1234.9 becomes
            // 1234.
            renderer.setFrameValue((long) Math.floor(v));
        }
    }

    @Override
    public void recreateState() {
        // recreateGraphData runs on an RxJava computation worker rather than on the calling
        // thread, so the rootView check is repeated when the task actually runs.
        Schedulers.computation().createWorker().schedule(new Action0() {
            @Override
            public void call() {
                if (rootView == null) {
                    return;     // not the time
                }

                recreateGraphData();
            }
        });
    }

    private void recreateGraphData() {
        if (rootView == null) {
            return;     // not the time
        }

        // Without a RideManager there is no current segment or session distance to push.
        RideManager rideManager = getRideManager();
        if (rideManager == null) {
            return;
        }

        TLog.d("Recreating workout graph data...");
        // Read once: onStop may null the field on the main thread while this runs on a worker.
        TrainingGraphUpdater updater = routeSegmentChartUpdater;
        if (updater != null) {
            updater.updateCurrentSegment(rideManager.getCurrentTrainingSegment());
            // Session distance is rounded to the nearest whole number before it becomes the
            // updater's X value.
            updater.updateCurrentValueX(Math.round(rideManager.getSessionSummary().getDistance()));
        }
    }
}
