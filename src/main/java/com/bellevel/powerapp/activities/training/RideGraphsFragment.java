/*
 * Draws three scrolling graphs of a ride (power, heart rate and cadence) through one shared
 * animating renderer. The renderer and its helper are built on attach, or in onCreateView if
 * missing, and started in onStart. In onResume each graph is refilled from the RideManager for its
 * visible window and then registered with the helper. In onPause the graphs are unregistered, and
 * the renderer is stopped in onStop and again in onDetach, which also drops it. While riding,
 * updateSessionRevolution appends one point per graph and updateSessionTime moves the renderer's
 * frame value, while updateStateInternal sets the X span and Y maxima.
 */
package com.bellevel.powerapp.activities.training;

import android.content.Context;
import android.os.Build;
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
import com.bellevel.powerapp.core.communication.manager.training.SessionManager;
import com.bellevel.powerapp.core.model.Ride;
import com.bellevel.powerapp.core.model.Workout;
import com.bellevel.powerapp.utils.FontUtils;

import java.util.SortedSet;

import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class RideGraphsFragment extends RideFragment {

    /**
     * Built from the fully qualified class name, so the tag differs from the other ride fragments'
     * tags built the same way.
     */
    public static final String FRAGMENT_TAG = String.format("FRAGMENT:TAG:%s", RideGraphsFragment.class.getName());
    private ViewGroup rootView;
    /**
     * The helper owns the renderer, and the renderer is also kept on its own so updateSessionTime
     * can set its frame value. Both are null from onDetach until onAttach or onCreateView rebuilds
     * them.
     */
    private RenderingHelper renderingHelper;
    private AnimatingRenderer renderer;

    private TrainingGraphView powerGraph;
    private TrainingGraphView hrGraph;
    private TrainingGraphView cadenceGraph;

    public static RideGraphsFragment newInstance() {
        // Arguments are an empty bundle, so nothing is read back from them.
        RideGraphsFragment fragment = new RideGraphsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public RideGraphsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only builds a helper when none exists, so a second attach without a detach keeps the
        // running renderer.
        if (this.renderingHelper == null) {
            //create rendering helper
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
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_ride_graphs, container, false);

        // Repeats the onAttach creation so a view created while the helper is null still gets a
        // renderer.
        if (this.renderingHelper == null) {
            //create rendering helper
            renderer = new AnimatingRenderer();
            renderingHelper = new RenderingHelper(renderer);
        }

        powerGraph = (TrainingGraphView)this.rootView.findViewById(R.id.ride_power_graph);
        hrGraph = (TrainingGraphView)this.rootView.findViewById(R.id.ride_heart_rate_graph);
        cadenceGraph = (TrainingGraphView)this.rootView.findViewById(R.id.ride_cadence_graph);

        TextView powerLabel = (TextView)this.rootView.findViewById(R.id.ride_power_graph_label);
        // Html.fromHtml(String, int) exists from API 24 (N), and older devices fall back to the
        // one-argument form.
        powerLabel.setText(
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ?
                        Html.fromHtml(getString(R.string.label_ride_power_colored), Html.FROM_HTML_MODE_LEGACY) :
                        Html.fromHtml(getString(R.string.label_ride_power_colored)));
        TextView hrLabel = (TextView)this.rootView.findViewById(R.id.ride_heart_rate_graph_label);
        hrLabel.setText((Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ?
                Html.fromHtml(getString(R.string.label_ride_heart_rate_colored), Html.FROM_HTML_MODE_LEGACY) :
                Html.fromHtml(getString(R.string.label_ride_heart_rate_colored)));

        TextView cadenceLabel = (TextView)this.rootView.findViewById(R.id.ride_cadence_graph_label);
        cadenceLabel.setText((Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ?
                Html.fromHtml(getString(R.string.label_ride_cadence_colored), Html.FROM_HTML_MODE_LEGACY) :
                Html.fromHtml(getString(R.string.label_ride_cadence_colored)));

        // Each graph gets the same font for its values and its axis labels.
        powerGraph.setTypeFace(FontUtils.load("fonts/WorkSans-Regular.ttf"));
        powerGraph.setAxisTypeFace(FontUtils.load("fonts/WorkSans-Regular.ttf"));
        hrGraph.setTypeFace(FontUtils.load("fonts/WorkSans-Regular.ttf"));
        hrGraph.setAxisTypeFace(FontUtils.load("fonts/WorkSans-Regular.ttf"));
        cadenceGraph.setTypeFace(FontUtils.load("fonts/WorkSans-Regular.ttf"));
        cadenceGraph.setAxisTypeFace(FontUtils.load("fonts/WorkSans-Regular.ttf"));
        TLog.d("Fragment created.");

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starting here, before onResume registers the graphs, means the renderer is already
        // running when they are added.
        if (this.renderingHelper != null) {
            this.renderingHelper.startRenderer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading first means the graphs already hold the points for their current window when
        // the helper starts drawing them.
        recreateGraphData();

        if (this.renderingHelper != null) {
            this.renderingHelper.addRendable(powerGraph);
            this.renderingHelper.addRendable(hrGraph);
            this.renderingHelper.addRendable(cadenceGraph);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume so a paused fragment's graphs are no longer drawn.
        if (this.renderingHelper != null) {
            this.renderingHelper.removeRendable(powerGraph);
            this.renderingHelper.removeRendable(hrGraph);
            this.renderingHelper.removeRendable(cadenceGraph);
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
        // With both fields null, updateSessionTime returns early until a new renderer is built.
        this.renderingHelper = null;
        renderer = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void updateStateInternal() {
        // Returns while the views have not been created.
        if (rootView == null) {
            return;
        }

        Ride ride = getRide();
        if (ride == null) {
            return;
        }

        Workout w = ride.getTraining() != null ? ride.getTraining().getWorkout() : null;
        // Only time-based workouts shorter than a minute narrow the X span to their length. For
        // example, a 45000 ms workout shows exactly 45 s, while a 300000 ms one keeps the graphs'
        // own span. The summary total is cast to int milliseconds.
        if (w != null && w.isTimeBased()) {
            // set initial start-end time - visible window size for x ax
            int durationMs = (int) w.getSummaryTotal();
            if (durationMs < 60000) {
                this.powerGraph.setAxisXVisibleSpan(durationMs);
                this.hrGraph.setAxisXVisibleSpan(durationMs);
                this.cadenceGraph.setAxisXVisibleSpan(durationMs);
            }
        }

        // The graphs scroll, so each scales its Y axis to the points in view. These maxima (the
        // rider's maximum heart rate, the ride's total max power and 30 for cadence) are used
        // while no positive value is in view.
        int hr = ride.getUserData().getMhr();
        ride.getMaxPower();
        int power = ride.getTotalMaxPower();

        powerGraph.setMaxValueY(power);
        hrGraph.setMaxValueY(hr);
        cadenceGraph.setMaxValueY(30);


        Long currentTime = getCurrentTime();

        // With no current time, the renderer's frame is set to 0.
        updateSessionTime(currentTime != null ? Long.valueOf(currentTime.longValue()) : 0L);
    }

    @Override
    public void clearWorkoutState() {
        if (rootView == null) {
            return;
        }

        TLog.d("Clear fragment data...");
        updateState();

        // Each graph drops its points and returns its current X to 0 so the next ride starts at
        // the origin.
        powerGraph.clearValuePoints();
        powerGraph.setCurrentValueX(0L);
        hrGraph.clearValuePoints();
        hrGraph.setCurrentValueX(0L);
        cadenceGraph.clearValuePoints();
        cadenceGraph.setCurrentValueX(0L);
    }

    @Override
    public void updateSessionTime(final Long sessionTime) {
        if (rootView == null) {
            return;
        }
        // The renderer is null between onDetach and its rebuild.
        if (this.renderer == null) {
            return;
        }

        if (sessionTime != null) {
            renderer.setFrameValue(sessionTime);
        }
    }

    @Override
    public void updateSessionRevolution(SessionManager.RevolutionModel lastRevolution) {
        if (rootView == null) {
            return;
        }

        if (lastRevolution == null) {
            return;
        }

        // Total time is scaled by 1000 and rounded to the graphs' millisecond X. For example,
        // 12.3456 becomes 12346.
        long revolutionTime = (long) Math.round(lastRevolution.getTotalTime() * 1000);
        // Power uses the three-second average, the same kind of value recreateGraphData loads for
        // power. A missing heart rate is plotted as 0.
        int power = (int) Math.round(lastRevolution.getThreeSecondsAggregation().getPowerAvg());
        int hr = (int) (lastRevolution.getHr() != null ? Math.round(lastRevolution.getHr().doubleValue()) : 0);
        int cadence = (int) Math.round(lastRevolution.getCadence());

        powerGraph.addValuePoint(new ValuePoint(revolutionTime, power));
        hrGraph.addValuePoint(new ValuePoint(revolutionTime, hr));
        cadenceGraph.addValuePoint(new ValuePoint(revolutionTime, cadence));
    }


    @Override
    public void recreateState() {
        // Clearing and reloading run on a worker from RxJava's computation scheduler rather than
        // on the caller's thread.
        Schedulers.computation().createWorker().schedule(new Action0() {
            @Override
            public void call() {
                if (rootView == null) {
                    return;
                }
                powerGraph.clearValuePoints();
                hrGraph.clearValuePoints();
                cadenceGraph.clearValuePoints();
                recreateGraphData();
            }
        });
    }


    /**
     * Refills each graph from the RideManager, but only for that graph's own visible X window.
     */
    private void recreateGraphData() {
        if (rootView == null) {
            return;
        }

        RideManager rideManager = getRideManager();
        if (rideManager == null) {
            return;
        }

        TLog.d("Recreating ride graphs data...");

        Long currentTime = getCurrentTime();
        //set sync point
        if (currentTime != null) {
            powerGraph.setCurrentValueX(currentTime.longValue());
            hrGraph.setCurrentValueX(currentTime.longValue());
            cadenceGraph.setCurrentValueX(currentTime.longValue());
        }
        // The window holds start and end X. A null window skips that graph.
        long[] xInterval = powerGraph.getAxisXVisibleWindow();
        if (xInterval != null) {
            // Power uses three-second averaged values (with the flag set to true), while heart
            // rate and cadence below use plain values.
            SortedSet<ValuePoint> values = rideManager.getThreeSecondsAverageChartValuesInInterval(xInterval[0], xInterval[1], true, RideManager.IntervalValuesType.POWER);
            if (!values.isEmpty()) {
                powerGraph.addPoints(values, xInterval[0], xInterval[1]);
            } else {
                TLog.d("Power value points collection is empty.");
            }
        }

        xInterval = hrGraph.getAxisXVisibleWindow();
        if (xInterval != null) {
            // An empty set leaves the graph unchanged and is only logged.
            SortedSet<ValuePoint> values = rideManager.getChartValuesInInterval(xInterval[0], xInterval[1], RideManager.IntervalValuesType.HR);
            if (!values.isEmpty()) {
                hrGraph.addPoints(values, xInterval[0], xInterval[1]);
            } else {
                TLog.d("HR value points collection is empty.");
            }
        }

        xInterval = cadenceGraph.getAxisXVisibleWindow();
        if (xInterval != null) {
            // Cadence uses the same plain interval lookup as heart rate.
            SortedSet<ValuePoint> values = rideManager.getChartValuesInInterval(xInterval[0], xInterval[1], RideManager.IntervalValuesType.CADENCE);
            if (!values.isEmpty()) {
                cadenceGraph.addPoints(values, xInterval[0], xInterval[1]);
            } else {
                TLog.d("HR value points collection is empty.");
            }
        }
    }
}
