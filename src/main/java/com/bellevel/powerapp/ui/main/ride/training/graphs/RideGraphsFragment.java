/*
 * Feeds live and stored ride values into three scrolling graph views for power, heart rate and
 * cadence, and animates them through one shared renderer. The renderer and its helper are created
 * on attach, or on view creation if absent. The helper's loop is started in onStart and stopped in
 * onStop and onDetach. The graphs are registered with it only between onResume and onPause. Each
 * revolution event appends one point per graph at the session time in milliseconds, and session
 * time updates set the renderer's frame value. On resume, and after recreateState clears the
 * graphs, each graph is filled from the ride manager for the window it currently shows.
 */
package com.bellevel.powerapp.ui.main.ride.training.graphs;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellevel.chart.model.ValuePoint;
import com.bellevel.chart.render.AnimatingRenderer;
import com.bellevel.chart.render.RenderingHelper;
import com.bellevel.chart.view.TrainingGraphView;
import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.core.communication.manager.training.RideManager;
import com.bellevel.powerapp.core.communication.manager.training.data.RevolutionModel;
import com.bellevel.powerapp.core.model.Ride;
import com.bellevel.powerapp.core.model.Workout;
import com.bellevel.powerapp.ui.main.ride.training.RideFragment;
import com.bellevel.powerapp.ui.utils.FontUtils;

import java.util.SortedSet;

import rx.functions.Action0;
import rx.schedulers.Schedulers;

// Graphs fragment class - used to marshal ride events to the power, heart rate and cadence graph views

public class RideGraphsFragment
        extends RideFragment
{
    /**
     * Tag of the form FRAGMENT:TAG: followed by the fully qualified class name.
     */
    public static final String FRAGMENT_TAG = String.format("FRAGMENT:TAG:%s", RideGraphsFragment.class.getName());

    /**
     * Set in onCreateView; every update method returns early while it is null, so events that
     * arrive before the view exists are dropped.
     */
    private ViewGroup rootView;
    private RenderingHelper renderingHelper;
    /**
     * The same instance the helper wraps; updateSessionTime sets its frame value, and both fields
     * are nulled together on detach.
     */
    private AnimatingRenderer renderer;
    private TrainingGraphView powerGraph;
    private TrainingGraphView hrGraph;
    private TrainingGraphView cadenceGraph;

    public static RideGraphsFragment newInstance() {
        final RideGraphsFragment fragment = new RideGraphsFragment();
        final Bundle args = new Bundle();
        // The bundle is empty and no arguments are read back.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Created only if absent; onDetach nulls both, so a later attach builds a fresh pair.
        if (this.renderingHelper == null) {
            renderer = new AnimatingRenderer();
            renderingHelper = new RenderingHelper(renderer);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        this.rootView = (ViewGroup) inflater.inflate(R.layout.fragment_ride_graphs, container, false);
        // Repeats the onAttach check so the pair exists before onResume registers the graphs with
        // it.
        if (this.renderingHelper == null) {
            renderer = new AnimatingRenderer();
            renderingHelper = new RenderingHelper(renderer);
        }

        this.powerGraph = this.rootView.findViewById(R.id.ride_power_graph);
        this.hrGraph = this.rootView.findViewById(R.id.ride_heart_rate_graph);
        this.cadenceGraph = this.rootView.findViewById(R.id.ride_cadence_graph);

        TextView labelView = this.rootView.findViewById(R.id.ride_power_graph_label);
        // The label strings are parsed as HTML in legacy mode, so markup in the resource is
        // rendered rather than shown as text.
        labelView.setText(Html.fromHtml(getString(R.string.label_ride_power_colored), Html.FROM_HTML_MODE_LEGACY));

        labelView = this.rootView.findViewById(R.id.ride_heart_rate_graph_label);
        labelView.setText(Html.fromHtml(getString(R.string.label_ride_heart_rate_colored), Html.FROM_HTML_MODE_LEGACY));

        labelView = this.rootView.findViewById(R.id.ride_cadence_graph_label);
        labelView.setText(Html.fromHtml(getString(R.string.label_ride_cadence_colored), Html.FROM_HTML_MODE_LEGACY));

        // One typeface is loaded once and shared by the text and axes of all three graphs.
        Typeface typeFace = FontUtils.load("fonts/WorkSans-Regular.ttf", container.getContext());
        this.powerGraph.setTypeFace(typeFace);
        this.powerGraph.setAxisTypeFace(typeFace);
        this.hrGraph.setTypeFace(typeFace);
        this.hrGraph.setAxisTypeFace(typeFace);
        this.cadenceGraph.setTypeFace(typeFace);
        this.cadenceGraph.setAxisTypeFace(typeFace);

        // Any change to the root's bounds makes every graph refresh so it redraws for its new
        // layout.
        this.rootView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            powerGraph.refresh();
            hrGraph.refresh();
            cadenceGraph.refresh();
        });

        return this.rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts the helper's render loop; the graphs are added to it only in onResume.
        if (this.renderingHelper != null) {
            this.renderingHelper.startRenderer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The graphs are filled for their current windows before they are registered with the
        // helper.
        this.recreateGraphData();

        if (renderingHelper != null) {
            renderingHelper.addRendable(powerGraph);
            renderingHelper.addRendable(hrGraph);
            renderingHelper.addRendable(cadenceGraph);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Graphs are removed on every pause and added again on resume, so they are registered only
        // while the fragment is resumed.
        if (renderingHelper != null) {
            renderingHelper.removeRendable(powerGraph);
            renderingHelper.removeRendable(hrGraph);
            renderingHelper.removeRendable(cadenceGraph);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.renderingHelper != null) {
            this.renderingHelper.stopRenderer();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (this.renderingHelper != null) {
            this.renderingHelper.stopRenderer();
        }

        // Dropping both references makes onAttach or onCreateView build a new pair next time;
        // until then updateSessionTime sets no frame value.
        this.renderingHelper = null;
        this.renderer = null;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void updateStateInternal() {
        // if fragment was not initialized then return
        if (rootView == null)
            return;

        Ride ride = this.getRide();
        if (ride == null)
            return;

        // A workout exists only when the ride has a training; without one, or when it isn't time
        // based, the visible x span keeps its existing setting.
        Workout applicableWorkout = ride.getTraining() != null ? ride.getTraining().getWorkout() : null;
        if (applicableWorkout != null && applicableWorkout.isTimeBased()) {
            // The summary total is used as milliseconds and narrowed to int. Example: 45000 is
            // under 60000, so each graph shows exactly that 45 s span; 90000 leaves the span
            // unchanged.
            int totalDurationMillis = (int) applicableWorkout.getSummaryTotal();
            if (totalDurationMillis < 60000 /* 60 sec */ ) {
                this.powerGraph.setAxisXVisibleSpan(totalDurationMillis);
                this.hrGraph.setAxisXVisibleSpan(totalDurationMillis);
                this.cadenceGraph.setAxisXVisibleSpan(totalDurationMillis);
            }
        }

        // The user's max heart rate is used as the heart rate graph's fallback ceiling below.
        int mhr = ride.getUserData().getMhr();
        ride.getMaxPower();
        int totalMaxPower = ride.getTotalMaxPower();

        // The graphs scroll, so each scales its y axis to the points in view. These maxima (the
        // ride's total max power, the user's max heart rate and 30 for cadence) are used while no
        // positive value is in view.
        this.powerGraph.setMaxValueY(totalMaxPower);
        this.hrGraph.setMaxValueY(mhr);
        this.cadenceGraph.setMaxValueY(30);

        // Passes the current time, or 0 when none is known, so the renderer's frame value matches
        // the ride's clock.
        Long currentTime = this.getCurrentTime();
        this.updateSessionTime(currentTime != null ? currentTime : 0L);
    }

    @Override
    public void clearWorkoutState() {
        // if fragment was not initialized then return
        if (rootView == null)
            return;

        TLog.d("Clear fragment data...");
        this.updateState();
        this.powerGraph.clearValuePoints();
        // After the points are cleared, each graph's current x goes back to 0 so new points are
        // placed from the start of the axis.
        this.powerGraph.setCurrentValueX(0L);
        this.hrGraph.clearValuePoints();
        this.hrGraph.setCurrentValueX(0L);
        this.cadenceGraph.clearValuePoints();
        this.cadenceGraph.setCurrentValueX(0L);
    }

    @Override
    public void updateSessionTime(Long value) {
        // if fragment was not initialized then return
        if (rootView == null)
            return;
        // Nothing is set while the renderer is null (after detach) or the value is null.
        if (this.renderer != null && value != null) {
            this.renderer.setFrameValue(value);
        }
    }

    @Override
    public void updateSessionRevolution(RevolutionModel revolution) {
        // if fragment was not initialized then return
        if (rootView == null)
            return;
        if (revolution == null)
            return;

        // Session time is in seconds; rounding to milliseconds gives the x shared by all three
        // points. Example: 12.3456 s becomes 12346.
        long valueTime = Math.round(revolution.getSession().getTime() * 1000.0);
        // Power uses the three-second aggregation average rather than the revolution's own value,
        // matching the points reloaded in recreateGraphData.
        int currentPowerValue = (int) Math.round(revolution.getThreeSecondsAggregation().getPowerAvg());

        // A missing heart rate is plotted as 0, so the heart rate graph still gets a point at
        // every revolution time.
        int currentHrValue = 0;
        if (revolution.getRevolution().getHeartRate() != null)
            currentHrValue = (int) Math.round(revolution.getRevolution().getHeartRate().doubleValue());

        int currentCadenceValue = (int) Math.round(revolution.getRevolution().getCadence());

        this.powerGraph.addValuePoint(new ValuePoint(valueTime, currentPowerValue));
        this.hrGraph.addValuePoint(new ValuePoint(valueTime, currentHrValue));
        this.cadenceGraph.addValuePoint(new ValuePoint(valueTime, currentCadenceValue));
    }

    @Override
    public void recreateState() {
        // Clearing and reloading run as one task on an Rx computation worker instead of the
        // caller's thread.
        Schedulers.computation().createWorker().schedule(new Action0() {
            @Override public void call() {
                // if view was not initialized then return
                if (rootView == null)
                    return;

                // replace internal data
                powerGraph.clearValuePoints();
                hrGraph.clearValuePoints();
                cadenceGraph.clearValuePoints();
                // Refills each graph for its current visible window after the clears above.
                recreateGraphData();
            }
        });
    }

    /**
     * Loads stored values into each graph for the range it currently shows. Each graph's current x
     * is set to the ride's current time first, when known, and only then is its visible window
     * read and queried.
     */
    private void recreateGraphData() {
        // if fragment was not initialized then return
        if (rootView == null)
            return;

        RideManager rideManager = getRideManager();

        // check for associated active ride
        if (rideManager == null)
            return;

        TLog.d("Recreating ride graphs data...");

        Long currentTime = getCurrentTime();
        if (currentTime != null) {
            this.powerGraph.setCurrentValueX(currentTime);
            this.hrGraph.setCurrentValueX(currentTime);
            this.cadenceGraph.setCurrentValueX(currentTime);
        }

        {
            // The window is {start, end}; when the graph returns null, nothing is loaded for it.
            long[] visibleWindow = this.powerGraph.getAxisXVisibleWindow();
            if (visibleWindow != null) {
                // Power points come from three-second averages, the same measure the live
                // revolution points use.
                final SortedSet<ValuePoint> graphPowerPoints = rideManager.getThreeSecondsAverageChartValuesInInterval(visibleWindow[0], visibleWindow[1], true, RideManager.IntervalValuesType.POWER);
                // An empty result leaves the graph as it is and is only logged.
                if (!graphPowerPoints.isEmpty()) {
                    this.powerGraph.addPoints(graphPowerPoints, visibleWindow[0], visibleWindow[1]);
                } else {
                    TLog.d("Power value points collection is empty.");
                }
            }
        }

        {
            long[] visibleWindow = this.hrGraph.getAxisXVisibleWindow();
            if (visibleWindow != null) {
                // Heart rate and cadence read plain chart values for the interval, unlike power.
                final SortedSet<ValuePoint> graphHRPoints = rideManager.getChartValuesInInterval(visibleWindow[0], visibleWindow[1], RideManager.IntervalValuesType.HR);
                if (!graphHRPoints.isEmpty()) {
                    this.hrGraph.addPoints(graphHRPoints, visibleWindow[0], visibleWindow[1]);
                } else {
                    TLog.d("HR value points collection is empty.");
                }
            }
        }

        {
            long[] visibleWindow = this.cadenceGraph.getAxisXVisibleWindow();
            if (visibleWindow != null) {
                final SortedSet<ValuePoint> graphCadencePoints = rideManager.getChartValuesInInterval(visibleWindow[0], visibleWindow[1], RideManager.IntervalValuesType.CADENCE);
                if (!graphCadencePoints.isEmpty()) {
                    this.cadenceGraph.addPoints(graphCadencePoints, visibleWindow[0], visibleWindow[1]);
                } else {
                    TLog.d("HR value points collection is empty.");
                }
            }
        }
    }
}
