/*
 * Runs the live ride screen. It resolves a Ride from saved state or the launching intent, builds
 * the dials, control buttons, mode panel and a pager of ride fragments, and binds to the monitor
 * communication service. Once the service reports a monitor, setMonitor takes the service's
 * RideManager and bindRideObservers subscribes to its streams. Those streams push session state,
 * time, revolutions, segments, laps, modes and sensor data into the views and every attached
 * RideFragment on the main thread. destroyDataReceivers drops all of that again, and lifecycle and
 * monitor-state callbacks pair the two. A finished session is fetched once and shown in its
 * details screen before this screen closes.
 */
package com.bellevel.powerapp.activities.training;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NavUtils;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.bellevel.chart.model.TrainingSegment;
import com.bellevel.powerapp.R;
import com.bellevel.powerapp.activities.DeviceFirmwareUpdateActivity;
import com.bellevel.powerapp.activities.MainActivity;
import com.bellevel.powerapp.activities.SessionDetailsActivity;
import com.bellevel.powerapp.activities.base.DeviceAwareActivity;
import com.bellevel.powerapp.activities.fragment.SessionSummaryFragment;
import com.bellevel.powerapp.activities.fragment.TabsFragment;
import com.bellevel.powerapp.activities.training.metrics.DefaultMetricValuesListFactory;
import com.bellevel.powerapp.activities.training.metrics.HealthMetricValuesListFactory;
import com.bellevel.powerapp.activities.training.metrics.MetricValuesListFactory;
import com.bellevel.powerapp.analytics.AnalyticsHelper;
import com.bellevel.powerapp.common.exception.NonfatalBellevelException;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.communication.manager.DiagnosticsManager;
import com.bellevel.powerapp.communication.manager.HrBeltManager;
import com.bellevel.powerapp.communication.manager.MonitorManager;
import com.bellevel.powerapp.communication.manager.MonitorManager.MonitorState;
import com.bellevel.powerapp.communication.manager.MonitorSessionManager;
import com.bellevel.powerapp.communication.manager.SensorManager;
import com.bellevel.powerapp.communication.manager.SensorManager.SensorState;
import com.bellevel.powerapp.communication.manager.model.RevolutionSummary;
import com.bellevel.powerapp.communication.manager.model.BellevelSensor;
import com.bellevel.powerapp.communication.monitor.BleMonitor;
import com.bellevel.powerapp.communication.monitor.Monitor;
import com.bellevel.powerapp.communication.monitor.Monitor.Type;
import com.bellevel.powerapp.communication.monitor.Monitor.BellevelType;
import com.bellevel.powerapp.communication.scanner.EnrichedMonitorDevice;
import com.bellevel.powerapp.communication.service.MonitorCommunicationService;
import com.bellevel.powerapp.core.analytics.AnalyticsEventType;
import com.bellevel.powerapp.core.communication.manager.training.RideManager;
import com.bellevel.powerapp.core.communication.manager.training.SessionManager;
import com.bellevel.powerapp.core.model.Ride;
import com.bellevel.powerapp.core.model.RideMode;
import com.bellevel.powerapp.core.model.RideUserMetrics;
import com.bellevel.powerapp.core.model.Training;
import com.bellevel.powerapp.core.model.Workout;
import com.bellevel.powerapp.core.model.Workout.PowerMetric;
import com.bellevel.powerapp.core.model.Workout.WorkoutControl;
import com.bellevel.powerapp.core.model.WorkoutSegment;
import com.bellevel.powerapp.core.model.realm.user.RSession;
import com.bellevel.powerapp.core.model.test.TrainingDynamicTestGenerator;
import com.bellevel.powerapp.core.service.MonitorService;
import com.bellevel.powerapp.core.service.WorkoutService;
import com.bellevel.powerapp.core.training.ValueStateMapper;
import com.bellevel.powerapp.dialog.ChooseHrBeltDialog;
import com.bellevel.powerapp.dialog.ChooseBellevelDialog;
import com.bellevel.powerapp.training.view.SwitchMetricsView;
import com.bellevel.powerapp.training.view.SwitchPanelView;
import com.bellevel.powerapp.utils.ConnectionStateHelper;
import com.bellevel.powerapp.utils.FontUtils;
import com.bellevel.powerapp.utils.LocationProvider;
import com.bellevel.powerapp.utils.ResourceUtils;
import com.bellevel.powerapp.utils.Utils;
import com.bellevel.powerapp.views.TextStaticLayoutRenderView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Ride activity.
 */
public class RideActivity extends DeviceAwareActivity implements RideFragment.WorkoutFragmentInteractionListener, View.OnClickListener, SwitchPanelView.PanelButtonListener, SwitchPanelView.OnPanelSwitchListener, TextStaticLayoutRenderView.TextSizeListener {

    /**
     * Start ride parameters.
     */
    public static final String PARAM_RIDE_IDENTIFIER = String.format("PARAM:RIDE:%s", RideActivity.class.getName());
    /**
     * Saved-state key for sessionSaved. A recreated screen whose session was already saved reads
     * it in onCreate and goes back to the parent screen instead of showing the ride again.
     */
    private static final String SESSION_SAVED = String.format("SESSION:SAVED:%s", RideActivity.class.getName());

    /**
     * Ride currently shown. applyRide writes it through setRide, and onServiceBound writes it
     * directly when the service's manager holds a different ride. Most presentation methods read
     * it without a null check, so they depend on onCreate having applied a ride first.
     */
    private volatile Ride ride;

    /**
     * Taken from the service binder in setMonitor and set back to null in destroyDataReceivers, so
     * it is null whenever no monitor's receivers are bound. User actions and observer callbacks
     * check it before use.
     */
    private RideManager rideManager;
    /**
     * Set once per session by onSessionEnded, so the end handling runs only once even though
     * several signals can trigger it; the Started state sets it back to false. It also stops
     * remaining-distance updates after the end and survives recreation through SESSION_SAVED.
     */
    private volatile boolean sessionSaved;
    /**
     * Monitor whose receivers are currently bound, or null. updateControlsState uses it to pick
     * the layout style and button texts, and destroyDataReceivers compares against it before
     * tearing anything down.
     */
    private Monitor monitor;
    private LocationProvider locationProvider;
    private View topBar;
    private Button closeButton;
    private TextView bellevelButton;
    private ImageView bellevelConnectionStateView;
    private TextView hrMonitorButton;
    private ImageView hrMonitorConnectionStateView;
    private ConnectionStateHelper connectionStateHelper;
    private OverlayControl overlayControl;
    private View startPauseContainer;
    private View lapStopContainer;
    private TextStaticLayoutRenderView totalTimeView;
    private TextStaticLayoutRenderView remainingTimeDistanceView;
    private View lapNumberView;
    private View lapStopImage;
    private SwitchPanelView modeSwitchPanel;
    private View metricsContainer;
    private ViewPager rideViewPager;

    private View leftShifterIndicator;
    private View rightShifterIndicator;

    private View bellevelContainerView;
    private View hrMonitorContainerView;

    /**
     * RideFragments that reported themselves attached. Access is synchronized on the list itself.
     * Notifications iterate over a snapshot from getActiveFragments, so a fragment attaching or
     * detaching during a callback does not affect the loop in progress.
     */
    private final List<RideFragment> activeFragments = new ArrayList<>();

    /**
     * Each stream subscription is stored so destroyDataReceivers can unsubscribe it and set it to
     * null. monitorStateSubscription is created in setMonitor and the rest in bindRideObservers,
     * so rebinding for a new monitor never keeps the old subscribers alive.
     */
    private Subscription sessionStateSubscription;
    private Subscription monitorStateSubscription;
    private Subscription flashNoteSubscription;
    private Subscription revolutionModelSubscription;
    private Subscription newLapSubscription;
    private Subscription workoutSegmentSubscription;
    private Subscription sessionTimeSubscription;
    private Subscription deviceReadySubscription;
    private Subscription actualGradeSubscription;
    private Subscription actualGearSubscription;
    private Subscription actualErgoModeSubscription;
    private Subscription appShifterEventSubscription;
    private Subscription leftShifterDataSubscription;
    private Subscription rightShifterDataSubscription;
    private Subscription gearConfigurationSubscription;
    private Subscription rideChangedSubscription;
    /**
     * Location stream subscription, replaced on every initDataReceivers call and released in
     * destroyDataReceivers through unsubscribeFromLocationUpdates.
     */
    private Subscription locationSubscription;

    private Subscription currentHrBeltSubscription;

    private SwitchMetricsView cadenceDialView;
    private SwitchMetricsView hrDialView;
    private SwitchMetricsView powerDialView;

    /**
     * Secondary values shown under the three dials. initMetricValues creates all of them whenever
     * the matching list is null, and updateMetrics with a revolution model then updates them in
     * place. applyRide reaches that creation through initComponentsState, so the values exist
     * before the manager's revolution stream is bound.
     */
    private SwitchMetricsView.MetricValue hrMetricTarget;
    private SwitchMetricsView.MetricValue hrMetricAverage;
    private SwitchMetricsView.MetricValue hrMetricMax;
    private SwitchMetricsView.MetricValue hrMetricZone;
    private SwitchMetricsView.MetricValue powerMetricTarget;
    private SwitchMetricsView.MetricValue powerMetricAverage;
    private SwitchMetricsView.MetricValue powerMetricMax;
    private SwitchMetricsView.MetricValue powerMetricPKG;
    private SwitchMetricsView.MetricValue powerMetricPKGAvg;
    private SwitchMetricsView.MetricValue powerMetricZone;
    private SwitchMetricsView.MetricValue cadenceMetricTarget;
    private SwitchMetricsView.MetricValue cadenceMetricAverage;
    private SwitchMetricsView.MetricValue cadenceMetricSpeed;
    private SwitchMetricsView.MetricValue cadenceMetricMax;
    /**
     * Lists actually installed as dial secondaries. applyRide clears and nulls them, which makes
     * the next initMetricValues build fresh values with a factory that matches the new ride.
     */
    private List<SwitchMetricsView.MetricValue> powerMetrics;
    private List<SwitchMetricsView.MetricValue> hrMetrics;
    private List<SwitchMetricsView.MetricValue> cadenceMetrics;

    private Handler handler;
    /**
     * Recently used ATOM monitors keyed by serial number, filled by the recent-monitor callback in
     * onCreate. The auto-connect discovery filter accepts a found device only when its serial
     * number is a key here.
     */
    private Map<String, Monitor> recentMonitors = new ConcurrentHashMap<>();
    /**
     * Bellevel type of the first entry in the recent-monitor list. It is used as the UI layout
     * fallback while no monitor is connected.
     */
    private Monitor.BellevelType lastConnectedBellevelType;
    /**
     * One-based lap number shown in the lap label. setCurrentLapIndex refreshes the text only when
     * the number changes. updateSessionTimeUI subtracts one to get the zero-based index into the
     * workout's lap durations.
     */
    private int currentLapIndex;
    /**
     * Adapter of the current pager. Each setupViewPager call replaces it, and swipeScreen reads
     * its page count.
     */
    private RideViewPagerAdapter viewPagerAdapter;

    /**
     * True when the ride is not time based. It makes the remaining view show distance instead of
     * lap time, hides the lap number and changes the lap label text.
     */
    private boolean isDistanceBasedWorkout = false;

    /**
     * Resolves the ride before super.onCreate. A saved ride takes precedence over the intent's, so
     * a recreated screen keeps a ride the manager may have replaced. Auto-connect is allowed only
     * on a fresh launch (no saved state) that did not come from the service notification. Without
     * a ride, or with a profile that is not ride ready, the screen finishes before any view is set
     * up. Otherwise the views are found, listeners set, the ride applied and the recent-monitor
     * list requested.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        final boolean isFromNotification;
        boolean initBellevel = false;
        Ride receivedRide = null;
        if (savedInstanceState != null) {
            receivedRide = savedInstanceState.getParcelable(PARAM_RIDE_IDENTIFIER);
            sessionSaved = savedInstanceState.getBoolean(SESSION_SAVED);
        }
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            final Ride intentTraining = extras.getParcelable(PARAM_RIDE_IDENTIFIER);
            // The intent's ride is only a fallback; a ride restored from saved state wins.
            if (receivedRide == null) {
                receivedRide = intentTraining;
            }
            isFromNotification = extras.getBoolean(PARAM_FROM_NOTIFICATION, false);
            // Example: when the screen is opened from the notification or recreated after
            // rotation, initBellevel stays false and no auto-connect scan is started.
            if (!isFromNotification && savedInstanceState == null) {
                initBellevel = true;
            }
        } else {
            isFromNotification = false;
            if (savedInstanceState == null) {
                initBellevel = true;
            }
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ride);

        // A screen recreated after its session was saved has nothing left to record, so it opens
        // the parent screen and closes itself.
        if (sessionSaved) {
            startActivity(NavUtils.getParentActivityIntent(this));
            actionClose();
        }

        handler = new Handler();
        if (receivedRide == null) {
            TLog.w("ride session configuration is missing. Ending activity.");
            finish();
            return;
        }
        // setRide throws IllegalStateException for a profile that is not ride ready. This check
        // finishes the screen first instead of letting applyRide throw.
        if (!receivedRide.getUserData().isRideReadyProfile()) {
            TLog.w("ride session configuration user is not complete. Ending activity. {0}", receivedRide.getUserData());
            finish();
            return;
        }

        TLog.i("Ride Activity created with ride: {0}", receivedRide);

        rideViewPager = findViewById(R.id.workout_view_pager);
        rideViewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.workout_page_margin));
        // Keeps one page on each side of the current page created, so neighbouring ride pages stay
        // alive while swiping.
        rideViewPager.setOffscreenPageLimit(1);

        startPauseContainer = findViewById(R.id.bike_control_time_container);
        lapStopContainer = findViewById(R.id.bike_control_remaining_container);
        totalTimeView = findViewById(R.id.bike_control_time_text);
        remainingTimeDistanceView = findViewById(R.id.bike_control_remaining_text);
        lapNumberView = findViewById(R.id.bike_control_lap_label);
        lapStopImage = findViewById(R.id.bike_control_remaining_stop_image);
        metricsContainer = findViewById(R.id.metrics_container);

        modeSwitchPanel = findViewById(R.id.switch_panel);
        modeSwitchPanel.setPanelButtonListener(this);
        modeSwitchPanel.setOnPanelSwitchListener(this);

        totalTimeView.setTypeface(FontUtils.load(getAssets(), "fonts/Apercu-Mono.otf"));
        remainingTimeDistanceView.setTypeface(FontUtils.load(getAssets(), "fonts/Apercu-Mono.otf"));

        hrDialView = findViewById(R.id.metrics_view_hr);
        powerDialView = findViewById(R.id.metrics_view_power);
        cadenceDialView = findViewById(R.id.metrics_view_cadence);

        leftShifterIndicator = findViewById(R.id.left_shifter_indicator);
        rightShifterIndicator = findViewById(R.id.right_shifter_indicator);

        topBar = findViewById(R.id.workout_top_bar);
        closeButton = findViewById(R.id.workout_close_btn);
        bellevelConnectionStateView = findViewById(R.id.workout_bellevel_state);
        bellevelButton = findViewById(R.id.workout_bellevel_button);
        bellevelContainerView = findViewById(R.id.workout_bellevel_container);
        hrMonitorConnectionStateView = findViewById(R.id.workout_hr_monitor_state);
        hrMonitorButton  = findViewById(R.id.workout_hr_monitor_btn);
        hrMonitorContainerView = findViewById(R.id.workout_hr_monitor_container);

        connectionStateHelper = new ConnectionStateHelper(this);

        // All five controls route to onClick, which dispatches by view id.
        startPauseContainer.setOnClickListener(this);
        lapStopContainer.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        bellevelContainerView.setOnClickListener(this);
        hrMonitorContainerView.setOnClickListener(this);

        final ViewGroup overlayLayout = findViewById(R.id.workout_overlay_container);
        // Overlay for the countdown, lap numbers and flash notes. The ride's audio setting decides
        // whether countdown ticks play a sound.
        overlayControl = new OverlayControl(overlayLayout, receivedRide.getUserAudioNotification());

        locationProvider = new LocationProvider(this);

        // Must run after every view above has been found, because applyRide clears the dials,
        // rebuilds the pager and applies the control state.
        this.applyRide(receivedRide);

        // Copied into a final local so the anonymous subscriber below can read it.
        final boolean autoConnect = initBellevel;
        final MonitorService monitorService = MonitorService.getInstance();
        // Asks the monitor service for recently used monitors. The first entry sets the layout
        // fallback type, and only ATOM monitors go into recentMonitors. Auto-connect starts only
        // after the map is filled, because its discovery filter matches against it. An empty or
        // null list clears the map and starts nothing.
        monitorService
                .getRecentMonitors()
                .subscribe(new Subscriber<List<Monitor>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(final Throwable e) {
                        TLog.w(e, "Error while getting last know wattbikes.");
                    }

                    @Override
                    public void onNext(final List<Monitor> monitors) {
                        if (CommonUtils.isNullOrEmpty(monitors)) {
                            recentMonitors.clear();
                        } else {
                            final Monitor lastKnownBellevelType = monitors.get(0);
                            if (lastKnownBellevelType != null) {
                                lastConnectedBellevelType = lastKnownBellevelType.getBellevelType();
                                TLog.d("Last connected bellevel type set to: {0}", lastConnectedBellevelType);
                            }
                            for (final Monitor monitor : monitors) {
                                if (monitor.getBellevelType() == Monitor.BellevelType.ATOM) {
                                    recentMonitors.put(monitor.getSerialNumber(), monitor);
                                }
                            }

                            if (autoConnect) {
                                autoConnectToRecentMonitor();
                            }
                        }
                    }
                });
    }

    /**
     * Installs a ride and resets the screen for it: sets the title, decides time versus distance
     * mode, stores the ride, empties the dials, rebuilds the pager and reapplies the default and
     * live control state. Called from onCreate and whenever the manager reports a changed ride. A
     * workout session whose training has no workout finishes the screen before setRide, so the
     * previously stored ride stays.
     */
    private void applyRide(final Ride newRide) {
        final TextView title = findViewById(R.id.workout_title);
        final Training training = newRide.getTraining();
        if (newRide.isWorkoutSession() && training != null) {
            if (training.getWorkout() != null) {
                title.setText(training.getWorkout().getTitle());
            } else {
                TLog.w(new NonfatalBellevelException("Ride training workout is null, Ride screen cannot be initialized correctly."), "Ride training workout is null, Ride screen cannot be initialized correctly.");
                finish();
                return;
            }
        } else {
            title.setText(R.string.label_just_ride);
        }
        // Decided before the steps below because initComponentsState reads it through
        // updateLapText and setLapTimeDefaultText.
        isDistanceBasedWorkout = !newRide.isTimeBased();

        this.setRide(newRide);

        // First the dials are cleared and their secondary lists detached. Then the lists are
        // cleared and nulled, which forces initMetricValues to recreate every metric value, with a
        // factory chosen for the new ride, on the next metric update.
        powerDialView.clear();
        powerDialView.setSecondaryValues(Collections.<SwitchMetricsView.MetricValue>emptyList());
        hrDialView.clear();
        hrDialView.setSecondaryValues(Collections.<SwitchMetricsView.MetricValue>emptyList());
        cadenceDialView.clear();
        cadenceDialView.setSecondaryValues(Collections.<SwitchMetricsView.MetricValue>emptyList());

        if (powerMetrics != null) {
            powerMetrics.clear();
        }
        powerMetrics = null;

        if (hrMetrics != null) {
            hrMetrics.clear();
        }
        hrMetrics = null;

        if (cadenceMetrics != null) {
            cadenceMetrics.clear();
        }
        cadenceMetrics = null;

        this.setupViewPager(newRide);

        // Resets everything to the disconnected defaults first; updateControlsState then applies
        // the real connection and session state on top.
        this.initComponentsState();
        this.updateControlsState();
    }

    /**
     * Picks the graph type from the workout. A dynamic test maps by its generated configuration
     * type: FIRE_FIT, A3, or HEALTH for HEALTH_SUBMAX and AAT. A non-empty static test list gives
     * STATIC_TEST, a ROUTE workout gives ROUTE, and anything else, including a ride without
     * training, keeps TIME. Example: a dynamic test generated as AAT yields HEALTH, so the adapter
     * uses the health-test fragment factory. The method then installs a new adapter, shows the
     * page indicator only for more than one page and preloads the ERGO value from the first
     * segment.
     */
    private void setupViewPager(final Ride newRide) {
        RideGraphFragment.GraphFragmentType graphFragmentType = RideGraphFragment.GraphFragmentType.TIME;
        final Training training = newRide.getTraining();
        if (training != null) {
            // Training data is prepared before the workout and its tests are read.
            training.prepareTrainingData();
            final Workout workout = training.getWorkout();
            if (workout == null) {
                TLog.w("Workout is null, training data not loaded!");
            } else {
                if (Workout.WorkoutType.DYNAMIC_TEST.equals(workout.getType())) {
                    final Workout.DynamicTest test = workout.getGeneratedTestConfiguration();
                    if (test != null) {
                        switch (test.getType()) {
                            case FIRE_FIT:
                                graphFragmentType = RideGraphFragment.GraphFragmentType.FIRE_FIT;
                                break;
                            case A3:
                                graphFragmentType = RideGraphFragment.GraphFragmentType.A3;
                                break;
                            case HEALTH_SUBMAX:
                            case AAT:
                                graphFragmentType = RideGraphFragment.GraphFragmentType.HEALTH;
                                break;
                            default:
                                break;
                        }
                    }
                } else if (!CommonUtils.isNullOrEmpty(workout.getTest())) {
                    graphFragmentType = RideGraphFragment.GraphFragmentType.STATIC_TEST;
                } else if (Workout.WorkoutType.ROUTE.equals(workout.getType())) {
                    graphFragmentType = RideGraphFragment.GraphFragmentType.ROUTE;
                }
            }
        }
        // A new adapter is made on each call. Its item-id base differs per graph type, so pages
        // from a previous layout are not reused for the new one.
        viewPagerAdapter = new RideViewPagerAdapter(getSupportFragmentManager(), RideActivity.this, graphFragmentType, !newRide.isWorkoutSession());
        rideViewPager.setAdapter(viewPagerAdapter);

        final TabLayout indicatorLayout = findViewById(R.id.workout_view_pager_indicator);
        if (viewPagerAdapter.getCount() > 1) {
            indicatorLayout.setupWithViewPager(rideViewPager, true);
        } else {
            indicatorLayout.setVisibility(View.GONE);
        }

        rideViewPager.setCurrentItem(0);

        if (training != null && training.getWorkout() != null) {
            final Workout workout = training.getWorkout();

            // Segment at the workout start (offset 0.0). For workouts that are not routes, its
            // power becomes the initial ERGO value.
            final TrainingSegment segment = workout.getTrainingSegmentFromStart(newRide.getPowerMetric(), newRide.getUserData(), 0.0);
            if (!newRide.isRoute()) {
                final int powerValue = Ride.getWorkoutSegmentPower(workout, segment, newRide.getUserData());

                modeSwitchPanel.setModeCurrentValue(RideMode.ERGO, powerValue, false);
                // The switch listener is removed while the mode is set in code, so onPanelSwitched
                // does not fire and send the value to the monitor. The same pattern recurs
                // wherever the code selects a mode itself.
                modeSwitchPanel.setOnPanelSwitchListener(null);
                // Gear-controlled workouts keep their current mode instead of being switched to
                // ERGO.
                if (!WorkoutControl.GEARS.equals(workout.getControl())) {
                    modeSwitchPanel.setSelectedMode(RideMode.ERGO);
                }
                modeSwitchPanel.setOnPanelSwitchListener(this);
            }
        }
    }

    /**
     * Tells the user that a different, unfinished ride from the service is being shown; the OK
     * action only hides the bar.
     */
    private void showWorkoutNotFinishedMessage() {
        final Snackbar bar = createSnackbar(0);
        bar.setText(R.string.info_msg_current_workout_not_finished);

        bar.setAction(R.string.action_ok, new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                hideSnackbar();
            }
        });

        showSnackbar(bar);
    }

    /**
     * Turns Bluetooth on if needed and connects the location provider only when it has no last
     * location yet. With a bound manager the fragments are refreshed, and during a session their
     * session state is rebuilt as well.
     */
    @Override
    protected void onResume() {
        super.onResume();

        enableBluetoothIfNeeded();

        if (locationProvider.getLastLocation() == null) {
            locationProvider.connect();
        }

        if (rideManager != null) {
            notifyActiveFragmentsUpdateSessionInfo();
            if (rideManager.isInSession()) {
                notifyActiveFragmentsRestoreSessionState();
            }
        }
    }

    /**
     * The location provider is disconnected whenever the screen leaves the foreground and
     * reconnected on resume.
     */
    @Override
    protected void onPause() {
        super.onPause();

        locationProvider.disconnect();
    }

    /**
     * initDataReceivers has no effect until the service is bound; onServiceBound then repeats it.
     */
    @Override
    protected void onStart() {
        super.onStart();

        initDataReceivers();
        this.updateControlsState();
    }

    /**
     * Passing the current monitor satisfies the equality check in destroyDataReceivers, so all
     * stream subscriptions end while the screen is stopped. The overlay timer is cancelled only
     * when the screen is really finishing, not on a configuration change.
     */
    @Override
    protected void onStop() {
        super.onStop();

        destroyDataReceivers(monitor);

        if (isFinishing() && !isChangingConfigurations()) {
            overlayControl.cancel();
        }
    }

    /**
     * Stops any discovery scan still running, such as one started by autoConnectToRecentMonitor.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        stopScan();
    }

    /**
     * Saves the current ride, which may be one adopted from the service, and whether the session
     * was already saved.
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        if (ride != null) {
            outState.putParcelable(PARAM_RIDE_IDENTIFIER, ride);
        }
        outState.putBoolean(SESSION_SAVED, sessionSaved);
    }

    /**
     * Back is handled in three ways. During a session it only pauses. While a session is starting
     * it does nothing. Otherwise it cancels the session and disconnects, unless the monitor is
     * already disconnected, and then leaves. Without a monitor, a bound binder or a manager, it
     * leaves at once.
     */
    @Override
    public void onBackPressed() {
        boolean execute = false;
        if (monitor != null) {
            final MonitorCommunicationService.CommunicationServiceBinder serviceBinder = getService();
            if (serviceBinder != null && rideManager != null) {
                if (rideManager.isInSession()) {
                    rideManager.pauseSession();
                } else if (!rideManager.isStartingSession()) {
                    if (serviceBinder.getMonitorState() != MonitorState.Disconnect) {
                        rideManager.cancelSession();
                        serviceBinder.disconnect();
                    }
                    execute = true;
                }
            } else {
                execute = true;
            }
        } else {
            execute = true;
        }
        if (execute) {
            AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.RIDE_CLOSED);
            super.onBackPressed();
        }
    }

    /**
     * Ignores nulls and duplicates. A new fragment gets updateState at once, inside the lock, so
     * it shows current data without waiting for the next notification.
     */
    @Override
    public void onFragmentAttached(final RideFragment fragment) {
        if (fragment == null) {
            return;
        }
        synchronized (activeFragments) {
            if (activeFragments.indexOf(fragment) != -1) {
                return;
            }
            activeFragments.add(fragment);

            fragment.updateState();
        }
    }

    /**
     * Removes the fragment under the same lock, so snapshots taken by getActiveFragments never see
     * a half-updated list.
     */
    @Override
    public void onFragmentDetached(final RideFragment fragment) {
        if (fragment == null) {
            return;
        }
        synchronized (activeFragments) {
            activeFragments.remove(fragment);
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.bike_control_time_container:
                actionStartOrPause();
                break;

            case R.id.bike_control_remaining_container:
                actionStopOrLapRide();
                break;

            case R.id.workout_close_btn:
                AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.RIDE_CLOSED);
                // When the ride screen is the root of its task, the parent screen is started first
                // so that closing leaves it in the task.
                if (isTaskRoot()) {
                    startActivity(NavUtils.getParentActivityIntent(this));
                }
                actionClose();
                break;

            case R.id.workout_bellevel_container:
                AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.RIDE_SEARCH_BELLEVEL);
                openChooseBellevelDialog();
                break;

            case R.id.workout_hr_monitor_container:
                AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.RIDE_SEARCH_HR_BELT);
                openChooseHrBeltsDialog();
                break;

            default:
                break;
        }

    }

    /**
     * Binds receivers for the service's monitor. If the service's manager holds a ride different
     * from the one shown, that ride is adopted and the pager rebuilt, and the unfinished-workout
     * message appears unless the screen was opened from the notification. The ride is assigned
     * directly here, not through applyRide, so only the pager is rebuilt at this point.
     */
    @Override
    protected void onServiceBound(final MonitorCommunicationService.CommunicationServiceBinder binder) {
        this.initDataReceivers();

        if (rideManager != null) {
            if (!Objects.equals(rideManager.getRide(), ride)) {
                ride = rideManager.getRide();
                this.setupViewPager(ride);

                final Intent intent = getIntent();
                if (intent == null || !intent.hasExtra(PARAM_FROM_NOTIFICATION) || !intent.getBooleanExtra(PARAM_FROM_NOTIFICATION, false)) {
                    showWorkoutNotFinishedMessage();
                }
            }

            notifyActiveFragmentsUpdateSessionInfo();

            if (rideManager.isInSession()) {
                notifyActiveFragmentsRestoreSessionState();
            }
        }
    }

    @Override
    protected void onServiceUnbound() {
        // No operation required.
    }

    /**
     * Integer monitor states from the base class. STATE_CONNECTED and STATE_CONNECTING (re)bind the
     * receivers. STATE_DISCONNECTED unbinds them, closes the HR belt chooser, which needs a
     * connected monitor, and refreshes the controls.
     */
    @Override
    protected void onMonitorStateChanged(final int monitorState, final Monitor monitor) {
        // Because connecting also binds receivers, the streams are in place before the connection
        // completes. setMonitor returns early when the same monitor is reported again.
        switch (monitorState) {
            case MonitorManager.STATE_CONNECTED:
                this.initDataReceivers();
                break;

            case MonitorManager.STATE_DISCONNECTED:
                this.destroyDataReceivers(monitor);

                final FragmentManager fragmentManager = getSupportFragmentManager();
                final Fragment fragment = fragmentManager.findFragmentByTag(ChooseHrBeltDialog.FRAGMENT_TAG);
                // The HR belt chooser is dismissed only while the screen is neither finishing nor
                // destroyed.
                if (fragment instanceof DialogFragment && !isFinishing() && !isDestroyed()) {
                    ((DialogFragment) fragment).dismiss();
                }

                this.updateControlsState();
                break;

            case MonitorManager.STATE_CONNECTING:
                this.initDataReceivers();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDeviceConnected() {
        // No operation.
    }

    /**
     * Refusing to enable Bluetooth ends the ride screen on a device; on an emulator the screen
     * stays open after the toast.
     */
    @Override
    protected void onEnableBluetoothResponse(final boolean enabled) {
        if (!enabled) {
            Toast.makeText(this, R.string.err_msg_bluetooth_not_enabled, Toast.LENGTH_LONG).show();
            if (!CommonUtils.isEmulator()) {
                finish();
            }
        }
    }

    /**
     * Builds what the service notification shows and opens: the workout title, or the just-ride
     * label for quick rides and rides without training, plus an intent that reopens this screen
     * with the current ride and PARAM_FROM_NOTIFICATION set. That flag makes onCreate skip
     * auto-connect, onServiceBound skip the unfinished-workout message and onSessionEnded rebuild
     * the back stack. The class loader is set so the ride parcel can be read back, and the
     * Parcelable cast selects the matching putExtra overload.
     */
    @Override
    protected Bundle getServiceNotificationBundle() {
        final Bundle bundle = new Bundle();
        bundle.setClassLoader(getClassLoader());

        final String justRide = getString(R.string.label_just_ride);
        final String activityTitle;
        if (!ride.isWorkoutSession() || ride.getTraining() == null) {
            activityTitle = justRide;
        } else {
            activityTitle = ride.getTraining().getWorkout().getTitle();
        }

        final Intent intent = new Intent(this, getClass());
        intent.putExtra(PARAM_RIDE_IDENTIFIER, (Parcelable) ride);
        intent.setExtrasClassLoader(getClassLoader());
        intent.putExtra(PARAM_FROM_NOTIFICATION, true);

        bundle.putString(MonitorCommunicationService.PARAM_NOTIFICATION_TEXT, activityTitle);
        bundle.putParcelable(MonitorCommunicationService.PARAM_NOTIFICATION_INTENT, intent);

        return bundle;
    }

    /**
     * Broadcasts a granted result only for request identifier 34, while onPermissionsDenied
     * broadcasts a denial for every identifier. Receivers get both through LocalBroadcastManager
     * within the app.
     */
    @Override
    protected void onPermissionsGranted(final int permissionRequestIdentifier) {
        super.onPermissionsGranted(permissionRequestIdentifier);
        if (permissionRequestIdentifier == 34) {
            final Intent intent = new Intent(BROADCAST_PERMISSIONS_REQUEST_RESULTS);
            intent.putExtra(PARAM_PERMISSIONS_GRANTED, true);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    @Override
    protected void onPermissionsDenied(final int permissionRequestIdentifier) {
        super.onPermissionsDenied(permissionRequestIdentifier);
        final Intent intent = new Intent(BROADCAST_PERMISSIONS_REQUEST_RESULTS);
        intent.putExtra(PARAM_PERMISSIONS_GRANTED, false);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    protected Ride getRide() {
        return ride;
    }

    public RideManager getRideManager() {
        return rideManager;
    }

    /* Actions */
    private void actionClose() {
        // Disconnects the monitor, then finishes only once; the guard keeps a second call from
        // another closing path from finishing again. Resetting the global intensity undoes what
        // INTENSITY mode applied through Ride.applyGlobalIntensity.
        TLog.d("Action close...");

        disconnectMonitor();

        if (!isFinishing() && !isDestroyed()) {
            Ride.resetGlobalIntensity();
            finish();
        }
    }

    /**
     * Acts only when a monitor, the service binder and the manager are all present. The session is
     * cancelled before the connection is dropped.
     */
    private void disconnectMonitor() {
        TLog.i("Disconnecting monitor...");
        if (monitor != null) {
            final MonitorCommunicationService.CommunicationServiceBinder serviceBinder = getService();
            if (serviceBinder != null && rideManager != null) {
                rideManager.cancelSession();
                serviceBinder.disconnect();
            }
        }
    }

    /**
     * Copied to a local because destroyDataReceivers can set the field to null.
     */
    private void actionStopOrLapRide() {
        final RideManager currentRideManager = rideManager;
        if (currentRideManager == null) {
            return;
        }
        currentRideManager.lapOrStop();
    }

    /**
     * Reached only from the shifter ACTION button, whose subscription destroyDataReceivers ends
     * before it clears rideManager.
     */
    private void actionLap() {
        rideManager.lap();
    }

    /**
     * With a connected monitor the tap starts or pauses the session. Otherwise it opens the
     * monitor chooser, which is why updateControlsState keeps this button enabled while
     * disconnected.
     */
    private void actionStartOrPause() {
        final boolean isMonitorConnected;
        final MonitorCommunicationService.CommunicationServiceBinder serviceBinder = getService();

        isMonitorConnected = serviceBinder != null && serviceBinder.getMonitorState() == MonitorState.Connect;

        if (isMonitorConnected) {
            final RideManager currentRideManager = rideManager;
            if (currentRideManager != null) {
                currentRideManager.startOrPause();
            }
        } else {
            openChooseBellevelDialog();
        }
    }

    /**
     * Stops any running discovery first, then shows the chooser for the ride's compatible type. An
     * IllegalStateException from show, which the fragment manager raises after the activity's
     * state is saved, is ignored.
     */
    private void openChooseBellevelDialog() {
        if (!isFinishing() && !isDestroyed()) {
            stopScan();
            final ChooseBellevelDialog chooseBellevelDialog = ChooseBellevelDialog.newInstance(getRide().getCompatibleBellevel(), getRide());
            try {
                chooseBellevelDialog.show(getSupportFragmentManager(), ChooseBellevelDialog.FRAGMENT_TAG);
            } catch (IllegalStateException illegalStateException) {
                /* NOP */
            }
        }
    }

    /**
     * Shows the HR belt chooser under its tag, which onMonitorStateChanged uses to dismiss it on
     * disconnect.
     */
    private void openChooseHrBeltsDialog() {
        if (!isFinishing() && !isDestroyed()) {
            final ChooseHrBeltDialog chooseBellevelDialog = ChooseHrBeltDialog.newInstance();
            chooseBellevelDialog.show(getSupportFragmentManager(), ChooseHrBeltDialog.FRAGMENT_TAG);
        }
    }

    /**
     * Returns null for quick rides. Otherwise the manager's ride is preferred, since it may differ
     * from the one shown. The stored ride is the fallback when there is no manager or the
     * manager's ride has no training.
     */
    private Workout getTrainingWorkout() {
        final boolean isQuickRide = isQuickRide();
        if (isQuickRide) {
            return null;
        }
        Training training = null;
        if (rideManager != null) {
            training = rideManager.getRide().getTraining();
            if (training != null) {
                return training.getWorkout();
            }
        }
        if (training == null) {
            training = getRide().getTraining();
        }
        return training != null ? training.getWorkout() : null;
    }

    /* Presentation */
    private void setRide(final Ride ride) {
        // Rejects a profile that is not ride ready. onCreate checks the same condition beforehand,
        // so the throw is not reached from there.
        this.ride = ride;

        if (!this.ride.getUserData().isRideReadyProfile()) {
            throw new IllegalStateException();
        }
    }

    /**
     * Example: a revolution reporting lap 3 while the index is already 3 changes nothing; lap 4
     * updates the label.
     */
    private void setCurrentLapIndex(final int index) {
        if (currentLapIndex == index) {
            return;
        }
        currentLapIndex = index;

        this.updateLapText();
    }

    /**
     * Distance-based rides show the distance label on large screens and no text on small ones.
     * Time-based rides show the lap template with currentLapIndex. The label may be a TextView or
     * the custom render view, depending on the layout, and either is handled.
     */
    private void updateLapText() {
        final String lapText;

        if (isDistanceBasedWorkout) {
            if (CommonUtils.isLargeScreen(this)) {
                lapText = getString(R.string.label_distance);
            } else {
                lapText = "";
            }
        } else {
            lapText = getString(R.string.lap_template, currentLapIndex);
        }

        if (lapNumberView instanceof TextView) {
            ((TextView) lapNumberView).setText(lapText);
        } else if (lapNumberView instanceof TextStaticLayoutRenderView) {
            ((TextStaticLayoutRenderView) lapNumberView).setText(lapText);
        }
    }

    public boolean isQuickRide() {
        return !ride.isWorkoutSession();
    }

    /**
     * Prefers the manager's current segment. Only when that is null, a workout exists, and there
     * is no manager or the session state is Unknown, is the segment computed from the workout
     * start at the current session time, or at 0 when the time is unknown. Example: before any
     * monitor connects there is no manager, so the segment at time 0 is returned. During a known
     * session state, a null from the manager stays null.
     */
    public TrainingSegment getCurrentSegment() {
        TrainingSegment result = rideManager != null ? rideManager.getCurrentTrainingSegment() : null;

        final Workout workout = ride != null ? getTrainingWorkout() : null;
        if (result == null && workout != null && (rideManager == null || rideManager.getSessionState() == MonitorSessionManager.SessionState.Unknown)) {
            final Long currentTime = getCurrentWorkoutTime();
            result = workout.getTrainingSegmentFromStart(ride.getPowerMetric(), ride.getUserData(), currentTime == null ? 0L : currentTime);
        }

        return result;
    }

    /**
     * Null when there is no manager or it has no time model yet. Callers treat null as time 0 or
     * as no time.
     */
    public Long getCurrentWorkoutTime() {
        final RideManager.TimeModel setTimeModel = (rideManager != null)
                ? rideManager.getSessionTimeModel()
                : null;

        return (setTimeModel != null)
                ? setTimeModel.getSessionTime()
                : null;
    }

    private void updateTimeIndicatorPosition(final Long currentWorkoutTimeMs) {
        this.notifyActiveFragmentsUpdateSessionTime(currentWorkoutTimeMs);
    }

    /**
     * Puts the screen into its disconnected default: both connection icons off, controls disabled,
     * lap 1, fragments refreshed, time indicator cleared, default lap-time text and the workout's
     * starting values. updateLapText is called explicitly because setCurrentLapIndex skips the
     * update when the index already equals 1.
     */
    private void initComponentsState() {
        connectionStateHelper.applyState(ConnectionStateHelper.ConnectionState.DISCONNECTED, bellevelConnectionStateView);
        connectionStateHelper.applyState(ConnectionStateHelper.ConnectionState.DISCONNECTED, hrMonitorConnectionStateView);
        bellevelButton.setText(R.string.Bellevel);

        startPauseContainer.setEnabled(false);
        lapStopContainer.setEnabled(false);

        setCurrentLapIndex(1);
        this.updateLapText();

        this.notifyActiveFragmentsUpdateSessionInfo();

        this.updateTimeIndicatorPosition(null);

        // Both time views report size changes here, so onTextSizeChanged can keep them the same
        // size.
        remainingTimeDistanceView.setTextSizeListener(this);
        totalTimeView.setTextSizeListener(this);

        setLapTimeDefaultText();
        setupWorkoutInitialValues();
    }

    /**
     * Shows zero times and, for workouts, hands the starting segment to the fragments, which also
     * refreshes the dial targets through updateMetrics.
     */
    private void setupWorkoutInitialValues() {
        updateSessionTimeUI(0L, 0L);
        if (getTrainingWorkout() != null) {
            final TrainingSegment segment = getCurrentSegment();
            if (segment != null) {
                notifyActiveFragmentsUpdateTrainingSegment(segment);
            }
        }
    }

    /**
     * Distance-based workouts show the negated total distance as remaining; for example, a total
     * of 20000 m gives -20000 and the label "-20.00km". Time-based workouts show the workout
     * lap-time label, and rides without a workout show the plain time label.
     */
    private void setLapTimeDefaultText() {
        final String lapTimeText;
        final Training training = ride.getTraining();
        if (training != null && training.getWorkout() != null) {
            final Workout workout = training.getWorkout();
            if (isDistanceBasedWorkout) {
                final double remainingDistance = -workout.getSummaryTotal();
                lapTimeText = remainingDistanceLabel(remainingDistance);
            } else {
                lapTimeText = getString(R.string.ride_screen_lap_time_workout);
            }
        } else {
            lapTimeText = getString(R.string.ride_screen_time);
        }
        remainingTimeDistanceView.setText(lapTimeText);
    }

    /**
     * Used after a session ends to replace the last shown session time.
     */
    private void setTotalTimeDefaultText() {
        totalTimeView.setText(getString(R.string.ride_screen_time));
    }

    /**
     * Recomputes every control from the monitor, the ride and, when bound, the manager: layout
     * style, mode panel for gear workouts, connection icons, HR button, top bar, close button, and
     * the start/pause and lap/stop buttons. It returns early when called before onCreate has found
     * the controls.
     */
    private void updateControlsState() {
        if (startPauseContainer == null || lapStopContainer == null) {
            // Too early to call it, controls are not created yet.
            return;
        }

        final MonitorCommunicationService.CommunicationServiceBinder serviceBinder = this.getService();

        long sessionTime = 0L;

        boolean isMonitorConnected = false;
        boolean isPauseState = false;
        Monitor.BellevelType compatibleBellevel = null;
        Monitor.SubType monitorSubtype = Monitor.SubType.UNDEFINED;
        boolean isMonitoringConnecting = false;
        boolean isInSession = false;
        boolean isStartingSession = false;
        boolean monitorReady = false;
        boolean showOverlayControls = true;

        if (ride != null) {
            compatibleBellevel = ride.getCompatibleBellevel();
        }

        // Without a monitor, the layout follows the ride's compatible type if that is ATOM.
        // Otherwise it follows the type of the last connected monitor, or MODEL_B if none is
        // known.
        if (monitor == null) {
            connectionStateHelper.applyState(ConnectionStateHelper.ConnectionState.DISCONNECTED, bellevelConnectionStateView);
            bellevelButton.setText(R.string.Bellevel);

            if (!Monitor.BellevelType.ATOM.equals(compatibleBellevel)) {
                compatibleBellevel = lastConnectedBellevelType;
                if (compatibleBellevel == null) {
                    compatibleBellevel = BellevelType.MODEL_B;
                }
            }
        } else {

            // A connected monitor's own type wins. The subtype is read only for commercial
            // monitors, which updateUIForBellevelType distinguishes by subtype.
            compatibleBellevel = monitor.getBellevelType();
            if (compatibleBellevel == BellevelType.COMMERCIAL_MONITOR) {
                monitorSubtype = monitor.getSubType();
            }
        }

        // Applied before the workout controls, because the layout style can hide the whole mode
        // panel.
        updateUIForBellevelType(compatibleBellevel, monitorSubtype);

        final Training training = ride.getTraining();
        if (training != null) {
            final Workout workout = training.getWorkout();
            updateControlsForWorkout(workout);
        }

        // Without a bound binder and manager, all flags keep their defaults. The screen then shows
        // the idle state: top bar and close button visible, and start enabled to open the chooser.
        if (serviceBinder != null && rideManager != null) {
            final RideManager.TimeModel timeModel = rideManager.getSessionTimeModel();
            if (timeModel != null) {
                sessionTime = timeModel.getSessionTime();
            }

            isMonitorConnected = serviceBinder.getMonitorState() == MonitorState.Connect;

            // Any monitor state other than Connect and Disconnect counts as connecting.
            isMonitoringConnecting = serviceBinder.getMonitorState() != MonitorState.Connect && serviceBinder.getMonitorState() != MonitorState.Disconnect;

            isPauseState = this.rideManager.isPaused();
            isInSession = rideManager.isInSession();
            isStartingSession = rideManager.isStartingSession();

            // monitorReady tells whether the manager can send commands. The close-button rule that
            // follows works like this: with a connected monitor and a session running or starting,
            // the close button shows only when the session is paused within its first 5000 ms; in
            // every other case it shows. Example: paused at 4 s shows it, while paused at 10 s or
            // riding hides it.
            monitorReady = rideManager.canSendCommands();

            //show top bar and close button
            showOverlayControls = isMonitorConnected && (isInSession || isStartingSession) ? isInSession && isPauseState && sessionTime <= 5000 : true;
        }

        if (monitor != null) {
            bellevelButton.setText(monitor.getSerialNumber());
            final Monitor.BellevelType bellevelType = compatibleBellevel;
            // The HR belt container is hidden for MODEL_B monitors and when there is no monitor at
            // all.
            hrMonitorContainerView.setVisibility(BellevelType.MODEL_B.equals(bellevelType) ? View.GONE : View.VISIBLE);
        } else {
            hrMonitorButton.setText(R.string.HR);
            connectionStateHelper.applyState(ConnectionStateHelper.ConnectionState.DISCONNECTED, hrMonitorConnectionStateView);
            hrMonitorContainerView.setVisibility(View.GONE);
        }

        hrMonitorButton.setEnabled(isMonitorConnected);

        //workout connection status
        int workoutConnectionState = ConnectionStateHelper.ConnectionState.DISCONNECTED;

        if (isMonitorConnected) {
            // A connected monitor that cannot take commands yet is still shown as connecting.
            workoutConnectionState = monitorReady ? ConnectionStateHelper.ConnectionState.CONNECTED : ConnectionStateHelper.ConnectionState.CONNECTING;
        } else if (isMonitoringConnecting) {
            workoutConnectionState = ConnectionStateHelper.ConnectionState.CONNECTING;
        }

        connectionStateHelper.applyState(workoutConnectionState, bellevelConnectionStateView);

        // show / hide top bar
        final boolean showTopBar = !isMonitorConnected || !isInSession || isPauseState;
        // The top bar shows while disconnected, outside a session or when paused. It fades over
        // 250 ms only when its visibility has to change, and it becomes GONE at the end of a
        // fade-out so it frees its space.
        if (showTopBar && topBar.getVisibility() == View.GONE) {
            topBar.animate().alpha(1F).setDuration(250).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(final Animator animation) {
                    topBar.setAlpha(0F);
                    topBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(final Animator animation) {
                    topBar.setAlpha(1F);
                    topBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationCancel(final Animator animation) {
                }

                @Override
                public void onAnimationRepeat(final Animator animation) {
                }
            }).start();
        } else if (!showTopBar && topBar.getVisibility() == View.VISIBLE) {
            topBar.animate().alpha(0F).setDuration(250).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(final Animator animation) {
                    topBar.setAlpha(1F);
                    topBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(final Animator animation) {
                    topBar.setAlpha(0F);
                    topBar.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(final Animator animation) {
                }

                @Override
                public void onAnimationRepeat(final Animator animation) {
                }
            }).start();
        }

        // close button
        closeButton.setVisibility(showOverlayControls ? View.VISIBLE : View.GONE);

        // bellevel button
        bellevelContainerView.setEnabled(!isInSession);

        // With a connected monitor, both buttons follow monitorReady. In a running session,
        // start/pause shows as active, and lap/stop is enabled and active only for quick rides.
        // When paused, lap/stop is enabled as a stop. An enabled but inactive lap/stop is further
        // limited to a ready monitor with the close button hidden. Example: a workout paused at 3
        // s keeps stop disabled while the close button shows; at 8 s it becomes enabled.
        if (isMonitorConnected) {
            //enable buttons
            startPauseContainer.setEnabled(monitorReady);
            lapStopContainer.setEnabled(monitorReady);

            if (isInSession) {
                if (!isPauseState) {
                    startPauseContainer.setActivated(true);
                    lapStopContainer.setEnabled(isQuickRide());
                    lapStopContainer.setActivated(isQuickRide());
                } else {
                    startPauseContainer.setActivated(false);
                    lapStopContainer.setEnabled(true);
                    lapStopContainer.setActivated(false);
                }

                if (!lapStopContainer.isActivated()) {
                    if (lapStopContainer.isEnabled()) {
                        lapStopContainer.setEnabled(monitorReady && !showOverlayControls);
                    }
                }
            } else {
                startPauseContainer.setActivated(false);
                lapStopContainer.setEnabled(false);
            }
        } else {
            // Without a connected monitor only start is enabled, and tapping it opens the chooser
            // through actionStartOrPause.
            startPauseContainer.setEnabled(true);
            startPauseContainer.setActivated(false);
            lapStopContainer.setEnabled(false);
        }

        // The stop image shows exactly when lap/stop is enabled. For workouts, the lap number
        // takes the image's place when it is hidden. Distance-based rides never show the lap
        // number, and quick rides always do.
        if (lapStopImage != null) {
            final boolean lapStopContainerEnabled = lapStopContainer.isEnabled();
            lapStopImage.setVisibility(lapStopContainerEnabled ? View.VISIBLE : View.GONE);

            if (isDistanceBasedWorkout) {
                lapNumberView.setVisibility(View.GONE);
            } else if (!isQuickRide()) {
                lapNumberView.setVisibility(lapStopContainerEnabled ? View.GONE : View.VISIBLE);
            } else {
                lapNumberView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Skips the work when the container's tag already holds this type, except for commercial
     * monitors, whose subtype can differ. ATOM and commercial AtomX subtypes use the default
     * metrics style and height. Every other type, including a commercial monitor whose null or
     * undefined subtype is treated as Icon, uses the model_b style and height and hides the mode
     * panel and both shifter indicators. The tag is written last and records the applied type.
     */
    private void updateUIForBellevelType(final Monitor.BellevelType bellevelType, final Monitor.SubType bellevelSubType) {
        if (metricsContainer.getTag() == bellevelType && bellevelType != BellevelType.COMMERCIAL_MONITOR) {
            return;
        }

        boolean isModeSwitchVisible = true;

        int resultLayoutStyle;
        int metricsHeightResId = R.fraction.bike_control_panel_metrics_height_fraction;
        switch (bellevelType) {
            case ATOM:
                resultLayoutStyle = getResources().getInteger(R.integer.bike_control_panel_metrics_layout_style);
                break;
            case COMMERCIAL_MONITOR:
                Monitor.SubType.Type subTypeEnum = Monitor.SubType.Type.Icon;
                if (bellevelSubType != null && !Monitor.SubType.isUndefined(bellevelSubType)) {
                    subTypeEnum = bellevelSubType.getType();
                }
                switch (subTypeEnum) {
                    case AtomX:
                        resultLayoutStyle = getResources().getInteger(R.integer.bike_control_panel_metrics_layout_style);
                        break;
                    default:
                        metricsHeightResId = R.fraction.bike_control_panel_metrics_height_fraction_model_b;
                        resultLayoutStyle = getResources().getInteger(R.integer.bike_control_panel_metrics_layout_style_model_b);
                        isModeSwitchVisible = false;
                        setLeftShifterIndicatorVisible(false);
                        setRightShifterIndicatorVisible(false);
                        break;
                }
                break;
            default:
                metricsHeightResId = R.fraction.bike_control_panel_metrics_height_fraction_model_b;
                resultLayoutStyle = getResources().getInteger(R.integer.bike_control_panel_metrics_layout_style_model_b);
                isModeSwitchVisible = false;
                setLeftShifterIndicatorVisible(false);
                setRightShifterIndicatorVisible(false);
                break;
        }

        final TypedValue value = new TypedValue();
        // The height fraction is read as a float through TypedValue and set as the container's
        // percent height inside its ConstraintLayout.
        getResources().getValue(metricsHeightResId, value, true);
        final float percent = value.getFloat();

        modeSwitchPanel.setVisibility(isModeSwitchVisible ? View.VISIBLE : View.GONE);

        final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) metricsContainer.getLayoutParams();
        layoutParams.matchConstraintPercentHeight = percent;

        hrDialView.setLayoutStyle(resultLayoutStyle);
        powerDialView.setLayoutStyle(resultLayoutStyle);
        cadenceDialView.setLayoutStyle(resultLayoutStyle);

        metricsContainer.setTag(bellevelType);
    }

    /**
     * Gear-controlled workouts show and enable only GEAR, hiding ERGO and GRADE; other workouts
     * leave the panel unchanged here.
     */
    private void updateControlsForWorkout(final Workout workout) {

        if (workout == null) {
            return;
        }

        if (WorkoutControl.GEARS.equals(workout.getControl())) {
            modeSwitchPanel.setModeVisible(RideMode.ERGO, false);
            modeSwitchPanel.setModeEnabled(RideMode.ERGO, false);
            modeSwitchPanel.setModeVisible(RideMode.GRADE, false);
            modeSwitchPanel.setModeEnabled(RideMode.GRADE, false);
            modeSwitchPanel.setModeVisible(RideMode.GEAR, true);
            modeSwitchPanel.setModeEnabled(RideMode.GEAR, true);

            if (Boolean.TRUE.equals(false)) {
                modeSwitchPanel.setModeVisible(RideMode.INTENSITY, false);
                modeSwitchPanel.setModeEnabled(RideMode.INTENSITY, false);
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the indicator's space in the layout; the right-side method
     * below works the same way.
     */
    private void setLeftShifterIndicatorVisible(boolean visible) {
        TLog.d("Left shifter disconnected indicator visible: {0}", visible);
        leftShifterIndicator.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    private void setRightShifterIndicatorVisible(boolean visible) {
        TLog.d("Right shifter disconnected indicator visible: {0}", visible);
        rightShifterIndicator.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /* Notify */
    private RideFragment[] getActiveFragments() {
        // Copies the list under its lock, so callers can loop over the copy without holding the
        // lock.
        synchronized (activeFragments) {
            return activeFragments.toArray(new RideFragment[activeFragments.size()]);
        }
    }

    /**
     * Asks each fragment to drop its workout state after a session ends.
     */
    private void notifyActiveFragmentsClear() {
        TLog.d("Notify - clear fragments...");
        final RideFragment[] fragments = this.getActiveFragments();
        if (fragments != null && fragments.length > 0) {
            for (final RideFragment fragment : fragments) {
                fragment.clearWorkoutState();
            }
        }
    }

    /**
     * Besides forwarding the new segment, refreshes the dial targets and ranges, which depend on
     * the current segment.
     */
    private void notifyActiveFragmentsUpdateTrainingSegment(final TrainingSegment segmentChanged) {
        TLog.d("Notify - Current workout segment changed: {0}", segmentChanged);
        final RideFragment[] fragments = this.getActiveFragments();
        if (fragments != null && fragments.length > 0) {
            for (final RideFragment fragment : fragments) {
                fragment.updateCurrentTrainingSegment(segmentChanged);
            }
        }

        this.updateMetrics();
    }

    /**
     * Asks every fragment to refresh its state, then recomputes the dial setup.
     */
    private void notifyActiveFragmentsUpdateSessionInfo() {
        TLog.d("Notify - Update/init session info...");
        final RideFragment[] fragments = this.getActiveFragments();
        if (fragments != null && fragments.length > 0) {
            for (final RideFragment fragment : fragments) {
                fragment.updateState();
            }
        }
        this.updateMetrics();
    }

    /**
     * Rebuilds the dial setup from the ride and the current segment: targets for workouts that are
     * not routes, value ranges, value-state mappers and mode visibility. It also creates the
     * metric values when their lists are null.
     */
    private void updateMetrics() {
        final Training training = ride.getTraining();
        Workout workout = null;
        if (training != null) {
            workout = training.getWorkout();
        }
        final RideUserMetrics userData = ride.getUserData();
        Integer powerTarget = null;

        final boolean isQuickRide = !ride.isWorkoutSession();
        final boolean isRoute = ride.isRoute();
        final int maxHr = userData.getMhr();
        final int maxPower = ride.getTotalMaxPower();
        Integer cadenceTarget = null;
        Integer hrTarget = null;
        // Each mapper is set only when present, so a dial keeps its previous mapper when the ride
        // returns none.
        final ValueStateMapper powerValueStateMapper = ride.getValueStateMapper(TrainingDynamicTestGenerator.POWER);
        final ValueStateMapper cadenceValueStateMapper = ride.getValueStateMapper(TrainingDynamicTestGenerator.POWER_PER_KG);
        final ValueStateMapper hrValueStateMapper = ride.getValueStateMapper(TrainingDynamicTestGenerator.HR);

        final TrainingSegment segment = getCurrentSegment();
        if (segment != null) {
            WorkoutSegment workoutSegment = null;
            // Routes and non-workout segments give no segment targets, so all three targets stay
            // null.
            if (workout != null && !isRoute && segment instanceof WorkoutSegment) {
                workoutSegment = (WorkoutSegment) segment;
            }
            if (workoutSegment != null) {
                // Example: a segment cadence of 90 gives a cadence target of 90, while 30 or below
                // gives no target.
                if (workoutSegment.getCadence() > 30) {
                    cadenceTarget = workoutSegment.getCadence();
                }
                hrTarget = Ride.getWorkoutSegmentHR(workout, workoutSegment, userData);
                powerTarget = Ride.getWorkoutSegmentPower(workout, segment, userData);
            }
        }
        final boolean showTargets = !isQuickRide && !isRoute;

        // Update metric values.
        this.initMetricValues(makeMetricValuesListFactory(workout, ride));

        // Cadence always spans 30 to 300.
        cadenceDialView.setMinValue(30);
        cadenceDialView.setMaxValue(300);

        if (showTargets) {
            hrDialView.setTargetValue(hrTarget, true);
            cadenceDialView.setTargetValue(cadenceTarget, true);
            powerDialView.setTargetValue(powerTarget, true);

            hrMetricTarget.updateValue(hrTarget);
            cadenceMetricTarget.updateValue(cadenceTarget);
            powerMetricTarget.updateValue(powerTarget);
        }

        // The HR range is set only for a maximum HR above 40. Time-based FTP workouts span
        // Ride.MIN_THR_BPM to the user's THR, and everything else spans 40 to the maximum HR.
        // Example: a maximum HR of 185 on a route gives 40 to 185.
        if (maxHr > 40) {
            if (workout != null && workout.isTimeBased() && workout.getMetric() == PowerMetric.FTP) {
                hrDialView.setMinValue(Ride.MIN_THR_BPM);
                hrDialView.setMaxValue(userData.getThr());
            } else {
                hrDialView.setMinValue(40);
                hrDialView.setMaxValue(maxHr);
            }
        }
        if (hrValueStateMapper != null) {
            hrDialView.setValueStateMapper(hrValueStateMapper);
        }

        // Power spans 40 to the ride's total maximum power, again only when that maximum exceeds
        // 40.
        if (maxPower > 40) {
            powerDialView.setMinValue(40);
            powerDialView.setMaxValue(maxPower);
        }
        if (powerValueStateMapper != null) {
            powerDialView.setValueStateMapper(powerValueStateMapper);
        }

        if (!Boolean.TRUE.equals(false)) {
            modeSwitchPanel.setModeVisible(RideMode.GRADE, false);
            modeSwitchPanel.setModeEnabled(RideMode.GRADE, false);
        } else {

            modeSwitchPanel.setModeVisible(RideMode.GRADE, isQuickRide);
            modeSwitchPanel.setModeEnabled(RideMode.GRADE, isQuickRide);

            modeSwitchPanel.setModeVisible(RideMode.INTENSITY, false);
            modeSwitchPanel.setModeEnabled(RideMode.INTENSITY, false);
            if (workout != null) {
                modeSwitchPanel.setModeVisible(RideMode.INTENSITY, ride.isTimeBased() && !WorkoutControl.GEARS.equals(workout.getControl()));
                modeSwitchPanel.setModeEnabled(RideMode.INTENSITY, ride.isTimeBased() && !WorkoutControl.GEARS.equals(workout.getControl()));

            }
        }

        // ERGO is offered for quick rides and for workouts that are neither routes nor gear
        // controlled. Without a workout, its visibility is left as it is.
        if (workout != null) {
            modeSwitchPanel.setModeVisible(RideMode.ERGO, isQuickRide || !(isRoute || WorkoutControl.GEARS.equals(workout.getControl())));
            modeSwitchPanel.setModeEnabled(RideMode.ERGO, isQuickRide || !(isRoute || WorkoutControl.GEARS.equals(workout.getControl())));
        }
    }

    /**
     * Picks the health list layout when the workout is a test whose default configuration is
     * HEALTH_SUBMAX or AAT. Otherwise it uses the default factory, told whether targets apply
     * (workouts that are not routes) and whether the screen is small.
     */
    private MetricValuesListFactory makeMetricValuesListFactory(final Workout workout, final Ride ride) {
        final boolean isCurrentSegmentAfnpAatTestSegment;
        Workout.DynamicTest defaultTestConfiguration = null;

        if (workout != null && workout.isTest()) {
            defaultTestConfiguration = workout.getDefaultTestConfiguration();
        }

        isCurrentSegmentAfnpAatTestSegment = defaultTestConfiguration != null &&
                (defaultTestConfiguration.getType() == Workout.DynamicTest.Type.HEALTH_SUBMAX
                        || defaultTestConfiguration.getType() == Workout.DynamicTest.Type.AAT);

        final boolean isQuickRide = !ride.isWorkoutSession();
        final boolean isSmallScreen = !CommonUtils.isLargeScreen(this);

        boolean showTargets = !isQuickRide && !ride.isRoute();

        final MetricValuesListFactory metricsListFactory;
        if (isCurrentSegmentAfnpAatTestSegment) {
            metricsListFactory = new HealthMetricValuesListFactory();
        } else {
            metricsListFactory = new DefaultMetricValuesListFactory(showTargets, isSmallScreen);
        }
        return metricsListFactory;
    }

    /**
     * Creates each dial's metric values only when its list is null, hands all of them to the
     * factory and installs the returned list on the dial. Every value field is created even if the
     * factory leaves it out of the list, so updateMetrics can update them without null checks.
     */
    private void initMetricValues(final MetricValuesListFactory metricValuesListFactory) {
        final String averageLabel = getString(R.string.ride_metric_average);
        final String targetLabel = getString(R.string.ride_metric_target);
        final String maxLabel = getString(R.string.ride_metric_max);
        final String zoneLabel = getString(R.string.ride_metric_zone);

        // Power:
        if (powerMetrics == null) {
            final String pkgLabel = getString(R.string.ride_metric_pkg);
            final String pkgAvgLabel = getString(R.string.ride_metric_pkgavg);

            powerMetricTarget = new SwitchMetricsView.SwitchMetricValue(targetLabel);
            powerMetricAverage = new SwitchMetricsView.SwitchMetricValue(averageLabel);
            powerMetricMax = new SwitchMetricsView.SwitchMetricValue(maxLabel);

            powerMetricPKG = new SwitchMetricsView.SwitchMetricValue(pkgLabel);
            powerMetricPKGAvg = new SwitchMetricsView.SwitchMetricValue(pkgAvgLabel);

            powerMetricZone = new SwitchMetricsView.SwitchMetricValue(zoneLabel);

            powerMetrics = metricValuesListFactory.createPowerMetricsList(powerMetricTarget, powerMetricAverage, powerMetricMax, powerMetricPKG, powerMetricPKGAvg,
                    powerMetricZone);
            powerDialView.setSecondaryValues(powerMetrics);
        }

        // Heart rate:
        if (hrMetrics == null) {
            hrMetricTarget = new SwitchMetricsView.SwitchMetricValue(targetLabel);
            hrMetricAverage = new SwitchMetricsView.SwitchMetricValue(averageLabel);
            hrMetricMax = new SwitchMetricsView.SwitchMetricValue(maxLabel);

            hrMetricZone = new SwitchMetricsView.SwitchMetricValue(zoneLabel);

            hrMetrics = metricValuesListFactory.createHrMetricsList(hrMetricTarget, hrMetricAverage, hrMetricMax, hrMetricZone);

            hrDialView.setSecondaryValues(hrMetrics);
        }

        // Cadence:
        if (cadenceMetrics == null) {
            final String kmhLabel = getString(R.string.ride_metric_kmh);

            cadenceMetricTarget = new SwitchMetricsView.SwitchMetricValue(targetLabel);
            cadenceMetricAverage = new SwitchMetricsView.SwitchMetricValue(averageLabel);
            cadenceMetricMax = new SwitchMetricsView.SwitchMetricValue(maxLabel);

            cadenceMetricSpeed = new SwitchMetricsView.SwitchMetricValue(kmhLabel);

            cadenceMetrics = metricValuesListFactory.createCadenceMetricsList(cadenceMetricTarget, cadenceMetricAverage, cadenceMetricMax, cadenceMetricSpeed);

            cadenceDialView.setSecondaryValues(cadenceMetrics);
        }
    }

    /**
     * Pushes one revolution into the dials. Power and power per kg come from the three-second
     * aggregation, cadence from the model and speed from the current revolution, all rounded to
     * whole numbers except power per kg; zones come from the ride. Lap averages and maxima come
     * from the lap summary. Example: a three-second power average of 247.6 shows 248, and its zone
     * is looked up for 248.
     */
    private void updateMetrics(final SessionManager.RevolutionModel revolutionModel) {
        // Returns before the views exist or for a null model.
        if (cadenceDialView == null || powerDialView == null || hrDialView == null || revolutionModel == null) {
            return;
        }

        final int rev = revolutionModel.getSession().getRevolutions();
        final double powerAvg = revolutionModel.getThreeSecondsAggregation().getPowerAvg();
        final double powerKgAvg = revolutionModel.getThreeSecondsAggregation().getPowerKgAvg();
        final int rpm = (int) Math.round(revolutionModel.getCadence());
        final int speed = (int) Math.round(revolutionModel.getRevolution().getSpeed());

        final Double hrVal = revolutionModel.getHr();

        final Integer hr;
        if (hrVal != null) {
            hr = (int) Math.round(revolutionModel.getHr());
        } else {
            hr = null;
        }

        // Update "actual" values.

        cadenceDialView.setCurrentRevolution(rev);
        cadenceDialView.setActualValue(rpm, true);
        cadenceMetricSpeed.updateValue(speed);

        powerDialView.setCurrentRevolution(rev);
        powerDialView.setActualValue((int) Math.round(powerAvg), true);
        powerMetricZone.updateValue(ride.getPowerToZone((int) Math.round(powerAvg)));
        powerMetricPKG.updateValue(powerKgAvg);

        hrDialView.setCurrentRevolution(rev);
        hrDialView.setActualValue(hr, true);

        final Integer hrToZone = hr != null ? ride.getHrToZone(hr) : null;
        hrMetricZone.updateValue(hrToZone);

        // Update lap averages:

        final RevolutionSummary lapSummary = revolutionModel.getLap();

        // The lap HR average and maximum are null when the summary holds no HR.
        final Integer hrAvg = lapSummary.getHrAvg() != null ? (int) Math.round(lapSummary.getHrAvg()) : null;
        final int powerVal = (int) Math.round(lapSummary.getPowerAvg());
        final double powerKgVal = lapSummary.getPowerKgAvg();
        final int cadenceVal = (int) Math.round(lapSummary.getCadenceAvg());

        hrMetricAverage.updateValue(hrAvg);

        cadenceMetricAverage.updateValue((cadenceVal));

        powerMetricAverage.updateValue(powerVal);
        powerMetricPKGAvg.updateValue(powerKgVal);

        // Update lap max values:

        final Integer hrMax = lapSummary.getHrMax() != null ? (int) Math.round(lapSummary.getHrMax()) : null;

        final int maxPowerVal = (int) Math.round(lapSummary.getPowerMax());
        final int maxCadenceVal = (int) Math.round(lapSummary.getCadenceMax());

        hrMetricMax.updateValue(hrMax);

        powerMetricMax.updateValue(maxPowerVal);

        cadenceMetricMax.updateValue(maxCadenceVal);
    }

    /**
     * Empties the three dials after a session ends.
     */
    private void clearMetrics() {
        hrDialView.clear();
        powerDialView.clear();
        cadenceDialView.clear();
    }

    /**
     * Runs 500 ms later on the main-thread handler. The time indicator moves to the current
     * session time, and each fragment attached by then rebuilds its session state.
     */
    private void notifyActiveFragmentsRestoreSessionState() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RideActivity.this.updateTimeIndicatorPosition(RideActivity.this.getCurrentWorkoutTime());

                TLog.d("Notify - Restore session state...");
                final RideFragment[] fragments = RideActivity.this.getActiveFragments();
                if (fragments != null && fragments.length > 0) {
                    for (final RideFragment fragment : fragments) {
                        fragment.recreateState();
                    }
                }
            }
        }, 500);
    }

    /**
     * Forwards each revolution to every attached fragment.
     */
    private void notifyActiveFragmentsRevolutionReceived(final SessionManager.RevolutionModel revolution) {
        final RideFragment[] fragments = RideActivity.this.getActiveFragments();
        if (fragments != null && fragments.length > 0) {
            for (final RideFragment fragment : fragments) {
                fragment.updateSessionRevolution(revolution);
            }
        }
    }

    /**
     * Passes the session time, or null for none, to every fragment.
     */
    private void notifyActiveFragmentsUpdateSessionTime(final Long currentWorkoutTimeMs) {
        final RideFragment[] fragments = RideActivity.this.getActiveFragments();
        if (fragments != null && fragments.length > 0) {
            for (final RideFragment fragment : fragments) {
                fragment.updateSessionTime(currentWorkoutTimeMs);
            }
        }
    }

    /* Monitor */
    public void setMonitor(final Monitor monitor) {
        // A null monitor tears down receivers and refreshes the controls, and the same monitor
        // again is ignored. A new monitor replaces the old one's receivers. Once the binder is
        // available, the monitor state is observed, the service's manager is taken (a missing
        // manager throws) and the ride observers are bound. Without a binder, the monitor is
        // stored with no receivers.
        if (monitor == null) {
            destroyDataReceivers(null);
            this.updateControlsState();
        } else if (monitor.equals(this.monitor)) {
            return;
        }

        final Monitor oldMonitor = this.monitor;
        destroyDataReceivers(oldMonitor);
        this.monitor = monitor;

        TLog.d("New monitor set: {0}", monitor);

        if (this.monitor != null) {
            final MonitorCommunicationService.CommunicationServiceBinder serviceBinder = this.getService();
            if (serviceBinder == null) {
                return;
            }

            monitorStateSubscription = serviceBinder.getMonitorStateObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<MonitorState>() {
                        @Override
                        public void onCompleted() {
                            TLog.i("Monitor state observer completed.");
                        }

                        @Override
                        public void onError(final Throwable e) {
                            TLog.w(e, "Error while observing for monitor state.");
                        }

                        @Override
                        public void onNext(final MonitorState monitorState) {
                            onMonitorStateChanged(monitorState);
                        }
                    });

            rideManager = serviceBinder.getRideManager();
            if (rideManager == null) {
                throw new IllegalStateException("Ride manager is null!");
            }
            TLog.i("Ride manager set");

            this.bindRideObservers();
        }
    }

    /**
     * Acts only when the argument is the current monitor, by identity or by equals; a call for an
     * earlier monitor is ignored. Example: onStop passes the current monitor, so everything below
     * runs. It ends every stream subscription, drops the manager and the monitor, stops location
     * updates and lets the screen turn off again.
     */
    private void destroyDataReceivers(final Monitor oldMonitor) {
        if (!(oldMonitor == monitor ? true : (oldMonitor != null ? oldMonitor.equals(monitor) : monitor.equals(oldMonitor)))) {
            return;
        }
        TLog.d("Destroying data receivers for monitor: {0}", oldMonitor);

        if (monitorStateSubscription != null) {
            monitorStateSubscription.unsubscribe();
        }
        monitorStateSubscription = null;

        if (sessionStateSubscription != null) {
            sessionStateSubscription.unsubscribe();
        }
        sessionStateSubscription = null;

        if (flashNoteSubscription != null) {
            flashNoteSubscription.unsubscribe();
        }
        flashNoteSubscription = null;

        if (newLapSubscription != null) {
            newLapSubscription.unsubscribe();
        }
        newLapSubscription = null;

        if (workoutSegmentSubscription != null) {
            workoutSegmentSubscription.unsubscribe();
        }
        workoutSegmentSubscription = null;

        if (sessionTimeSubscription != null) {
            sessionTimeSubscription.unsubscribe();
        }
        sessionTimeSubscription = null;

        if (revolutionModelSubscription != null) {
            revolutionModelSubscription.unsubscribe();
        }
        revolutionModelSubscription = null;

        TLog.d("Unbinding monitor ready observable.");
        if (deviceReadySubscription != null) {
            deviceReadySubscription.unsubscribe();
        }
        deviceReadySubscription = null;

        if (actualGearSubscription != null) {
            actualGearSubscription.unsubscribe();
        }
        actualGearSubscription = null;

        if (gearConfigurationSubscription != null) {
            gearConfigurationSubscription.unsubscribe();
        }
        gearConfigurationSubscription = null;

        if (actualGradeSubscription != null) {
            actualGradeSubscription.unsubscribe();
        }
        actualGradeSubscription = null;

        if (actualErgoModeSubscription != null) {
            actualErgoModeSubscription.unsubscribe();
        }
        actualErgoModeSubscription = null;

        if (appShifterEventSubscription != null) {
            appShifterEventSubscription.unsubscribe();
        }
        appShifterEventSubscription = null;

        if (leftShifterDataSubscription != null) {
            leftShifterDataSubscription.unsubscribe();
        }
        leftShifterDataSubscription = null;

        if (rightShifterDataSubscription != null) {
            rightShifterDataSubscription.unsubscribe();
        }
        rightShifterDataSubscription = null;

        if (currentHrBeltSubscription != null) {
            currentHrBeltSubscription.unsubscribe();
        }
        currentHrBeltSubscription = null;

        if (rideChangedSubscription != null) {
            rideChangedSubscription.unsubscribe();
        }
        rideChangedSubscription = null;

        // Clearing the monitor here means the next setMonitor with the same device is not treated
        // as a repeat, so its receivers are bound again.
        rideManager = null;
        this.monitor = null;
        unsubscribeFromLocationUpdates();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Takes the monitor from the bound service, restarts location updates and keeps the screen on.
     * Without a bound service nothing happens.
     */
    private void initDataReceivers() {
        final MonitorCommunicationService.CommunicationServiceBinder serviceBinder = this.getService();
        if (serviceBinder == null) {
            return;
        }

        this.setMonitor(serviceBinder.getMonitor());
        this.subscribeForLocationUpdates();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Subscribes to every RideManager stream, each delivered on the main thread. rideManager must
     * already be set, which setMonitor ensures.
     */
    private void bindRideObservers() {
        TLog.d("Binding data receivers for monitor: {0}", monitor);

        sessionStateSubscription = rideManager.getSessionStateObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MonitorSessionManager.SessionState>() {
                    @Override
                    public void onCompleted() {
                        TLog.i("Session state observable completed.");
                        // A completed session-state stream counts as an ended session when the
                        // manager still has a session to save.
                        if (rideManager != null && rideManager.hasSessionToSave()) {
                            RideActivity.this.onSessionEnded();
                        }
                    }

                    @Override
                    public void onError(final Throwable e) {
                        TLog.w(e, "Error while observing for session state.");
                    }

                    @Override
                    public void onNext(final MonitorSessionManager.SessionState sessionState) {
                        onSessionStateChanged(sessionState);
                    }
                });

        // Flash notes from the manager appear in the overlay.
        flashNoteSubscription = rideManager.getFlashNoteObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RideManager.FlashNoteModel>() {
                    @Override
                    public void onCompleted() {
                        TLog.i("Flash note observer completed.");
                    }

                    @Override
                    public void onError(final Throwable e) {
                        TLog.w(e, "Error while receiving flash notes.");
                    }

                    @Override
                    public void onNext(final RideManager.FlashNoteModel flashNote) {
                        overlayControl.showFlashNote(flashNote.getFlashNote());
                    }
                });

        // A new lap shows its number in the overlay and in the lap label.
        newLapSubscription = rideManager.getNewLapObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        TLog.i("Lap observer completed.");
                    }

                    @Override
                    public void onError(final Throwable e) {
                        TLog.w(e, "Error while receiving new lap notifications.");
                    }

                    @Override
                    public void onNext(final Integer lapNumber) {
                        overlayControl.showLap(lapNumber);
                        setCurrentLapIndex(lapNumber);
                    }
                });

        // Segment changes go to the fragments and refresh the dial targets.
        workoutSegmentSubscription = rideManager.getSegmentObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TrainingSegment>() {
                    @Override
                    public void onCompleted() {
                        TLog.i("Training segment observer completed.");
                    }

                    @Override
                    public void onError(final Throwable e) {
                        TLog.w(e, "Error while receiving training segment notifications.");
                    }

                    @Override
                    public void onNext(final TrainingSegment segment) {
                        notifyActiveFragmentsUpdateTrainingSegment(segment);
                    }
                });

        // retry resubscribes after any error, and onBackpressureDrop discards ticks that arrive
        // faster than they are consumed. The time texts are written in doOnNext, and the
        // subscriber moves the fragments' time indicator.
        sessionTimeSubscription = rideManager.getSessionTimeObservable()
                .onBackpressureDrop()
                .retry()

                .doOnNext(new Action1<RideManager.TimeModel>() {
                    @Override
                    public void call(final RideManager.TimeModel model) {
                        if (model == null) return;
                        final long sessionTimeMs = model.getSessionTime();
                        final long lapTimeMs = model.getCurrentLapTime();

                        updateSessionTimeUI(sessionTimeMs, lapTimeMs);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RideManager.TimeModel>() {
                    @Override
                    public void onCompleted() {
                        TLog.i("Session time observer completed.");
                    }

                    @Override
                    public void onError(final Throwable e) {
                        TLog.w(e, "Error while receiving session time notifications.");
                    }

                    @Override
                    public void onNext(final RideManager.TimeModel model) {
                        RideActivity.this.updateTimeIndicatorPosition(model != null
                                ? model.getSessionTime()
                                : null);
                    }
                });

        // Revolution updates also drop under backpressure and resubscribe on error; each one goes
        // to onRevolutionReceived.
        revolutionModelSubscription = rideManager.getRevolutionModelObservable()
                .onBackpressureDrop()
                .retry()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SessionManager.RevolutionModel>() {
                    @Override
                    public void onCompleted() {
                        TLog.i("Revolution model observer completed.");
                    }

                    @Override
                    public void onError(final Throwable e) {
                        TLog.w(e, "Error while receiving revolution notifications.");
                    }

                    @Override
                    public void onNext(final SessionManager.RevolutionModel model) {
                        onRevolutionReceived(model);
                    }
                });

        TLog.d("Binding monitor ready observable.");

        // Readiness values arrive 500 ms late and only trigger a control refresh; the value itself
        // is not read.
        deviceReadySubscription = rideManager.getMonitorReadyObservable()
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        TLog.i("Device ready observer completed.");
                    }

                    @Override
                    public void onError(final Throwable e) {
                        TLog.w(e, "Error while receiving device ready state.");
                    }

                    @Override
                    public void onNext(final Boolean deviceReady) {
                        RideActivity.this.updateControlsState();
                    }
                });

        // Stores each grade in the panel. While not in ERGO, it selects GRADE when that mode is
        // visible and not already selected, with the listener detached so the selection sends
        // nothing back to the monitor.
        actualGradeSubscription = rideManager.getActualGradeObservable()
                .retry()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Float>() {
                    @Override
                    public void onCompleted() {
                        TLog.i("Actual grade observer completed.");
                    }

                    @Override
                    public void onError(final Throwable e) {
                        TLog.w(e, "Error while receiving actual grade value.");
                    }

                    @Override
                    public void onNext(final Float grade) {
                        final boolean isNotErgo = rideManager != null ? !rideManager.isInErgoMode() : true;
                        if (grade != null) {
                            modeSwitchPanel.setModeCurrentValue(RideMode.GRADE, grade, false);
                            if (modeSwitchPanel != null && isNotErgo) {
                                if (modeSwitchPanel.isModeVisible(RideMode.GRADE) &&
                                        !RideMode.GRADE.equals(modeSwitchPanel.getCurrentRideMode())) {
                                    RideActivity.this.modeSwitchPanel.setOnPanelSwitchListener(null);
                                    RideActivity.this.modeSwitchPanel.setSelectedMode(RideMode.GRADE);
                                    RideActivity.this.modeSwitchPanel.setOnPanelSwitchListener(RideActivity.this);
                                }
                            }
                        }
                    }
                });

        // Works like the grade handler, except that GEAR is selected without checking its
        // visibility.
        actualGearSubscription = rideManager.getActualGearObservable()
                .retry()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        TLog.i("Actual gear observer completed.");
                    }

                    @Override
                    public void onError(final Throwable e) {
                        TLog.w(e, "Error while receiving actual gear value.");
                    }

                    @Override
                    public void onNext(final Integer gear) {
                        final boolean isNotErgo = rideManager != null ? !rideManager.isInErgoMode() : true;
                        if (gear != null) {
                            modeSwitchPanel.setModeCurrentValue(RideMode.GEAR, gear, false);
                            if (modeSwitchPanel != null && isNotErgo) {
                                if (!RideMode.GEAR.equals(modeSwitchPanel.getCurrentRideMode())) {
                                    RideActivity.this.modeSwitchPanel.setOnPanelSwitchListener(null);
                                    RideActivity.this.modeSwitchPanel.setSelectedMode(RideMode.GEAR);
                                    RideActivity.this.modeSwitchPanel.setOnPanelSwitchListener(RideActivity.this);
                                }
                            }
                        }
                    }
                });

        // The gear configuration's code sets the largest selectable gear in the panel.
        gearConfigurationSubscription = rideManager.getGearsConfigurationObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DiagnosticsManager.GearsConfiguration>() {
                    @Override
                    public void onCompleted() {
                        TLog.i("Gears configuration observer completed.");
                    }

                    @Override
                    public void onError(final Throwable e) {
                        TLog.w(e, "Error while receiving gear configuration.");
                    }

                    @Override
                    public void onNext(DiagnosticsManager.GearsConfiguration configuration) {
                        modeSwitchPanel.updateModeMaxValue(RideMode.GEAR, configuration.getCode());
                    }
                });

        // Stores the ergo target power in the panel and follows the monitor's ergo state. Enabling
        // ergo selects ERGO when it is visible, unless INTENSITY is selected. Disabling it while
        // ERGO is selected falls back to GEAR. Example: ergo enabled at 200 while INTENSITY is
        // selected stores 200 but keeps INTENSITY.
        actualErgoModeSubscription = rideManager.getActualErgoModeObservable()
                .retry()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MonitorManager.ErgoMode>() {
                    @Override
                    public void onCompleted() {
                        TLog.i("Actual ergo mode observer completed.");
                    }

                    @Override
                    public void onError(final Throwable e) {
                        TLog.w(e, "Error while receiving actual ergo mode value.");
                    }

                    @Override
                    public void onNext(final MonitorManager.ErgoMode ergoMode) {

                        if (modeSwitchPanel != null && ergoMode != null) {
                            boolean isTurningErgoEnabled = ergoMode.isEnabled();
                            boolean isTurningErgoDisabled = !ergoMode.isEnabled() && RideMode.ERGO.equals(modeSwitchPanel.getCurrentRideMode());

                            if (ergoMode.isEnabled() && RideMode.INTENSITY.equals(modeSwitchPanel.getCurrentRideMode())) {
                                isTurningErgoEnabled = false;
                            }
                            modeSwitchPanel.setModeCurrentValue(RideMode.ERGO, Integer.valueOf(ergoMode.getTargetPower()), false);

                            if (isTurningErgoEnabled) {
                                if (modeSwitchPanel.isModeVisible(RideMode.ERGO)) {
                                    RideActivity.this.modeSwitchPanel.setOnPanelSwitchListener(null);
                                    RideActivity.this.modeSwitchPanel.setSelectedMode(RideMode.ERGO);
                                    RideActivity.this.modeSwitchPanel.setOnPanelSwitchListener(RideActivity.this);
                                }

                            } else if (isTurningErgoDisabled) {
                                RideActivity.this.modeSwitchPanel.setOnPanelSwitchListener(null);
                                RideActivity.this.modeSwitchPanel.setSelectedMode(RideMode.GEAR);
                                RideActivity.this.modeSwitchPanel.setOnPanelSwitchListener(RideActivity.this);

                            }
                        }
                    }
                });

        // Shifter app buttons drive laps and page changes through shiftersRideScreenControl.
        appShifterEventSubscription = rideManager.getAppShifterEventObservable()
                .retry()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MonitorManager.AppButtonEvent>() {
                    @Override
                    public void onCompleted() {
                        TLog.i("App shifter events observer completed.");
                    }

                    @Override
                    public void onError(final Throwable e) {
                        TLog.w(e, "Error while receiving app shifter events.");
                    }

                    @Override
                    public void onNext(final MonitorManager.AppButtonEvent shifterAppButtonEvent) {
                        shiftersRideScreenControl(shifterAppButtonEvent);
                    }
                });

        // Left and right shifter data share one handler, which picks the side from the sensor
        // type.
        leftShifterDataSubscription = rideManager.getLeftShifterDataObservable()
                .retry()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SensorManager.Shifter>() {
                    @Override
                    public void onCompleted() {
                        TLog.i("Left shifter data observer completed.");
                    }

                    @Override
                    public void onError(final Throwable e) {
                        TLog.w(e, "Error while receiving Left shifter data events.");
                    }

                    @Override
                    public void onNext(final SensorManager.Shifter shifter) {
                        applyShifterDataEvent(shifter);
                    }
                });

        rightShifterDataSubscription = rideManager.getRightShifterDataObservable()
                .retry()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SensorManager.Shifter>() {
                    @Override
                    public void onCompleted() {
                        TLog.i("Right shifter data observer completed.");
                    }

                    @Override
                    public void onError(final Throwable e) {
                        TLog.w(e, "Error while receiving Right shifter data events.");
                    }

                    @Override
                    public void onNext(final SensorManager.Shifter shifter) {
                        applyShifterDataEvent(shifter);
                    }
                });

        // Subscribed only when the manager has an HR belt manager. A null pair shows the HR
        // placeholder as disconnected. Otherwise the belt's name is shown and its state mapped to
        // the icon; any state other than Connecting, Connected and Disconnecting shows as
        // disconnected.
        final HrBeltManager hrBeltManager = rideManager.getHrBeltManager();
        if (hrBeltManager != null) {
            currentHrBeltSubscription = hrBeltManager.getCurrentHrBelt()
                    .retry()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Pair<BellevelSensor, SensorManager.SensorState>>() {
                        @Override
                        public void onCompleted() {
                            TLog.i("Current HR belt observer completed.");
                        }

                        @Override
                        public void onError(final Throwable e) {
                            TLog.w(e, "Error while receiving current hr belt value.");
                        }

                        @Override
                        public void onNext(final Pair<BellevelSensor, SensorManager.SensorState> hrBelt) {

                            if (hrBelt == null) {
                                hrMonitorButton.setText(R.string.HR);
                                connectionStateHelper.applyState(ConnectionStateHelper.ConnectionState.DISCONNECTED, hrMonitorConnectionStateView);
                            } else {

                                final BellevelSensor sensor = hrBelt.first;
                                final SensorState state = hrBelt.second;

                                hrMonitorButton.setText(sensor.getDisplayName());

                                int hrConnectionState = ConnectionStateHelper.ConnectionState.DISCONNECTED;
                                switch (state) {
                                    case Connecting:
                                        hrConnectionState = ConnectionStateHelper.ConnectionState.CONNECTING;
                                        break;
                                    case Connected:
                                        hrConnectionState = ConnectionStateHelper.ConnectionState.CONNECTED;
                                        break;
                                    case Disconnecting:
                                        hrConnectionState = ConnectionStateHelper.ConnectionState.DISCONNECTING;
                                        break;
                                    default:
                                        break;
                                }
                                connectionStateHelper.applyState(hrConnectionState, hrMonitorConnectionStateView);
                            }
                        }
                    });

        }

        // A changed ride from the manager is applied in full, resetting title, dials and pager.
        rideChangedSubscription = rideManager.getRideChangeObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Ride>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(final Throwable e) {
                        TLog.w(e, "Error while observing for ride changed events.");
                    }

                    @Override
                    public void onNext(final Ride ride) {
                        if (ride != null) {
                            applyRide(ride);
                        }
                    }
                });
    }

    /**
     * Shows a side's warning indicator while its shifter is not Connected. A connected shifter
     * with battery data also raises a flash note: a level of 5 or less reads very low, and 6 to 10
     * reads low. Example: level 8 shows the low note, and every such event shows it again. Missing
     * data or no monitor hides both indicators.
     */
    private void applyShifterDataEvent(final SensorManager.Shifter shifterData) {
        boolean showIndicator = false;
        if (shifterData != null && monitor != null) {
            showIndicator = shifterData.getState() != SensorManager.SensorState.Connected;
            switch (shifterData.getSensor().getType()) {
                case LeftShifter:
                    if (shifterData.hasBatteryInfo() && shifterData.getState() == SensorManager.SensorState.Connected) {
                        final Byte batteryLevel = shifterData.getBatteryLevel();
                        if (batteryLevel <= 5) {
                            overlayControl.showFlashNote("Your left shifter battery is very low and will stop working soon");
                        } else if (batteryLevel <= 10) {
                            overlayControl.showFlashNote("Your left shifter battery is getting low");
                        }
                    }
                    setLeftShifterIndicatorVisible(showIndicator);
                    break;
                case RightShifter:
                    if (shifterData.hasBatteryInfo() && shifterData.getState() == SensorManager.SensorState.Connected) {
                        final Byte batteryLevel = shifterData.getBatteryLevel();
                        if (batteryLevel <= 5) {
                            overlayControl.showFlashNote("Your right shifter battery is very low and will stop working soon");
                        } else if (batteryLevel <= 10) {
                            overlayControl.showFlashNote("Your right shifter battery is getting low");
                        }
                    }
                    setRightShifterIndicatorVisible(showIndicator);
                    break;
            }
        } else {
            setLeftShifterIndicatorVisible(false);
            setRightShifterIndicatorVisible(false);
        }

    }

    /**
     * ACTION records a lap, while MINUS and PLUS move one page back or forward; a null event is
     * ignored.
     */
    private void shiftersRideScreenControl(final MonitorManager.AppButtonEvent shifterAppButtonEvent) {
        if (shifterAppButtonEvent == null) {
            return;
        }

        switch (shifterAppButtonEvent.getButton()) {
            case ACTION:
                actionLap();
                break;
            case MINUS:
                swipeScreen(-1);
                break;
            case PLUS:
                swipeScreen(+1);
                break;
        }
    }

    /**
     * Moves by the step with wrap-around. Java's remainder keeps the sign, so a negative result
     * maps to the last page. Example with 3 pages: page 2 plus one gives 0, and page 0 minus one
     * gives -1, which becomes 2.
     */
    private void swipeScreen(final int swipe) {
        final int currentPosition = (rideViewPager.getCurrentItem() + swipe) % viewPagerAdapter.getCount();
        final int nextPosition = currentPosition < 0 ? (viewPagerAdapter.getCount() - 1) : currentPosition;
        rideViewPager.setCurrentItem(nextPosition, true);
    }

    /**
     * Replaces any live location subscription, converts each fix to the ride's Location, keeping
     * whether an altitude exists, and hands it to the manager when one is bound.
     */
    private void subscribeForLocationUpdates() {
        if (locationSubscription != null && !locationSubscription.isUnsubscribed()) {
            locationSubscription.unsubscribe();
        }
        locationSubscription = locationProvider.getLocationObservable()
                .subscribe(new Subscriber<Location>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(final Throwable e) {
                        TLog.w(e, "Location error!");
                    }

                    @Override
                    public void onNext(final Location location) {
                        final com.bellevel.powerapp.core.model.Location rideLocation = new com.bellevel.powerapp.core.model.Location(location.getLatitude(), location.getLongitude(),
                                location.getAltitude(), location.hasAltitude());
                        if (rideManager != null) {
                            rideManager.setRideLocation(rideLocation);
                        }
                    }
                });
    }

    /**
     * Ends the location subscription if it is still active and forgets it.
     */
    private void unsubscribeFromLocationUpdates() {
        if (locationSubscription != null && !locationSubscription.isUnsubscribed()) {
            locationSubscription.unsubscribe();
        }
        locationSubscription = null;
    }

    /**
     * Applies a revolution: lap label, dials and fragments, then, for distance-based rides not yet
     * saved, the remaining-distance text. Remaining distance is session distance minus the workout
     * total, so it is negative before the target. Example with a 20000 m total: 19500 m shows
     * "-500m", 20050 m shows "0m" and 20250 m shows "250m".
     */
    private void onRevolutionReceived(final SessionManager.RevolutionModel revolutionModel) {
        if (revolutionModel == null) {
            return;
        }

        this.setCurrentLapIndex(revolutionModel.getLapCount());
        this.updateMetrics(revolutionModel);
        this.notifyActiveFragmentsRevolutionReceived(revolutionModel);

        if (isDistanceBasedWorkout) {
            final Training training = ride.getTraining();
            if (training != null && !sessionSaved) {
                final double remainingDistance = revolutionModel.getSession().getDistance() - training.getWorkout().getSummaryTotal();
                String text;
                final double margin = 100; // [m]
                if (0 <= remainingDistance && remainingDistance <= margin) {
                    // Up to the margin past the target is shown as zero.
                    text = remainingDistanceLabel(0);
                } else {
                    text = remainingDistanceLabel(remainingDistance);
                }
                remainingTimeDistanceView.setText(text);
            }
        }
    }

    /**
     * Refreshes the controls for every state first. Start shows the countdown. Started clears the
     * saved flag, hides the overlay and, for workouts, records the workout start through
     * WorkoutService, logging only the outcome. End and Ended run the end handling.
     */
    private void onSessionStateChanged(final MonitorSessionManager.SessionState sessionState) {
        this.updateControlsState();

        switch (sessionState) {
            case Start:
                overlayControl.showCountDown();
                break;
            case Started:
                this.sessionSaved = false;
                overlayControl.hideOverlay();

                if (!isQuickRide()) {
                    final WorkoutService workoutService = WorkoutService.getInstance();
                    final Workout workout = getTrainingWorkout();
                    if (workout == null) {
                        TLog.w("Not a quick ride (just ride) session with missing workout in it!");
                        return;
                    }
                    workoutService.startWorkout(workout)
                            .subscribe(new Subscriber<Workout>() {
                                @Override
                                public void onCompleted() {
                                    TLog.i("Workout meta saved.");
                                }

                                @Override
                                public void onError(final Throwable e) {
                                    TLog.w(e, "Could not set start workout meta for workout: {0}", getTrainingWorkout());
                                }

                                @Override
                                public void onNext(final Workout workout) {

                                }
                            });
                }
                break;
            case End:
            case Ended:
                onSessionEnded();
            default:
                break;
        }
    }

    /**
     * Runs once per session. It clears fragments, dials and time texts, disconnects and, when the
     * manager can save, takes the first saved session on a new thread. 600 ms after the session
     * arrives, its details screen opens and this ride screen closes.
     */
    private void onSessionEnded() {
        if (sessionSaved) {
            return;
        }

        this.sessionSaved = true;

        notifyActiveFragmentsClear();
        clearMetrics();
        setTotalTimeDefaultText();
        setLapTimeDefaultText();
        this.disconnectMonitor();

        // Without a manager that can save, no details screen is opened.
        if (rideManager != null && rideManager.canSaveSession()) {
            final Observable<RSession> sessionObservable = rideManager.getSavedSession()
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .take(1);
            sessionObservable.subscribe(new Subscriber<RSession>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(final Throwable e) {
                    TLog.w(e, "Could not save session!");
                }

                @Override
                public void onNext(final RSession session) {
                    final Intent notificationIntent = getIntent();
                    final boolean recreateTaskStack = notificationIntent != null && notificationIntent.getBooleanExtra(PARAM_FROM_NOTIFICATION, false);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            final Bundle bundle = new Bundle();
                            bundle.putString(SessionSummaryFragment.PARAM_SESSION_ID, session.getId());
                            bundle.putBoolean(SessionDetailsActivity.PARAM_FROM_RIDE, true);

                            final Intent intent = new Intent(RideActivity.this, SessionDetailsActivity.class);
                            intent.putExtras(bundle);

                            // When launched from the notification, the task is rebuilt as the main
                            // screen on its history tab followed by the details, so going back
                            // from the details leads to the history.
                            if (recreateTaskStack) {
                                final Intent activityIntent = new Intent(RideActivity.this, MainActivity.class);
                                activityIntent.putExtra(TabsFragment.PARAM_CONTEXT_TYPE, TabsFragment.ContextType.HISTORY);

                                TaskStackBuilder.create(RideActivity.this)
                                        .addNextIntent(activityIntent)
                                        .addNextIntent(intent)
                                        .startActivities();
                            } else {
                                startActivity(intent);
                            }

                            actionClose();
                        }
                    }, 600);
                }
            });
        }
    }

    /**
     * Starts a discovery for ATOM monitors and returns true when it did. Nothing starts if the
     * screen is closing, a monitor is already connected, Bluetooth is off outside an emulator,
     * location services are off, coarse location is not granted or the ride needs MODEL_B. The
     * filter accepts a device only while no monitor is set, when its type is not DFU, its serial
     * is in recentMonitors and, for BLE monitors, its firmware and module firmware are supported.
     * The first accepted device stops the scan and is connected.
     */
    private boolean autoConnectToRecentMonitor() {
        if (isFinishing() || isDestroyed()) {
            return false;
        }

        final MonitorCommunicationService.CommunicationServiceBinder serviceBinder = getService();
        if (serviceBinder == null || serviceBinder.getMonitorState() != MonitorState.Connect) {
            if (this.isBluetoothEnabled() || CommonUtils.isEmulator()) {
                if (!isLocationServicesEnabled()) {
                    return false;
                }

                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }

                if (getRide().getCompatibleBellevel() == BellevelType.MODEL_B) {
                    return false;
                }

                final MonitorService monitorService = MonitorService.getInstance();
                monitorService
                        .startDiscovering(Monitor.BellevelType.ATOM, this)
                        .filter(new Func1<EnrichedMonitorDevice, Boolean>() {
                            @Override
                            public Boolean call(final EnrichedMonitorDevice monitorDevice) {
                                if (monitor != null) {
                                    return false;
                                }
                                if (monitorDevice.getMonitor().getType() == Type.DFU) {
                                    return false;
                                }

                                final Monitor device = monitorDevice.getMonitor();

                                // The beta preference decides which firmware counts as supported.
                                final boolean useBeta = getBellevelHubApp().getApplicationProvider().getBellevelUserPreferences().getUseBetaFirmware();

                                if (recentMonitors.containsKey(device.getSerialNumber())) {
                                    if (device instanceof BleMonitor) {
                                        final BleMonitor bleMonitor = (BleMonitor) device;
                                        /*
                                         * Skips auto-connection if non-supported
                                         * firmware version found.
                                         */
                                        if (!bleMonitor.isFirmwareSupported(useBeta) || !bleMonitor.isModuleFirmwareSupported()) {
                                            return false;
                                        }
                                    }
                                    stopScan();
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                        })
                        .distinctUntilChanged(new Func2<EnrichedMonitorDevice, EnrichedMonitorDevice, Boolean>() {
                            @Override
                            public Boolean call(final EnrichedMonitorDevice previousDevice, final EnrichedMonitorDevice currentDevice) {
                                // Consecutive reports of the same monitor are collapsed, so a
                                // device seen twice before the scan stops is connected only once.
                                return previousDevice.getMonitor().equals(currentDevice.getMonitor());
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<EnrichedMonitorDevice>() {
                            @Override
                            public void onCompleted() {
                                stopScan();
                            }

                            @Override
                            public void onError(final Throwable e) {
                                TLog.w(e, "Error while scanning for BLE devices.");
                                stopScan();
                            }

                            @Override
                            public void onNext(final EnrichedMonitorDevice monitorDevice) {
                                TLog.i("Auto connecting to monitor: {0}", monitorDevice.getMonitor());
                                final boolean useBeta = getBellevelHubApp().getApplicationProvider().getBellevelUserPreferences().getUseBetaFirmware();
                                connectToDevice(monitorDevice.getMonitor(), getRide(), useBeta);
                            }
                        });
                return true;
            }
        }
        return false;
    }

    private void stopScan() {
        MonitorService.getInstance().stopDiscovering();
    }

    /**
     * Unknown, Connect and Disconnect only refresh the controls. Unsupported firmware opens the
     * update flow for ATOM and commercial monitors and disconnects other types. Unsupported module
     * firmware opens the update flow and disconnects, and an unsupported BLE device only
     * disconnects.
     */
    private void onMonitorStateChanged(final MonitorState state) {
        switch (state) {
            case Unknown:
                this.updateControlsState();
                break;
            case Connect:
                TLog.i("Connected event received");
                this.updateControlsState();
                break;
            case Disconnect:
                this.updateControlsState();
                break;
            case CannotConnectUnsupportedFirmware:
                TLog.w("Unsupported firmware version: {0}", monitor);

                switch (monitor.getBellevelType()) {
                    case ATOM:
                        openUpdateModuleFirmware(monitor);
                        break;
                    case COMMERCIAL_MONITOR:
                        openUpdateModuleFirmware(monitor);
                        break;
                    default:
                        this.disconnectMonitor();
                        break;
                }
                break;
            case CannotConnectUnsupportedModuleFirmware:
                TLog.i("Unsupported module firmware version: {0}", monitor);
                openUpdateModuleFirmware(monitor);
                this.disconnectMonitor();

                break;
            case UnsupportedBleDevice:
                TLog.w("Unsupported BLE device: {0}", monitor);
                this.disconnectMonitor();
                break;
            default:
                break;
        }
    }

    /**
     * ATOM and MODEL_B monitors get the update dialog only when connected over BLE; types not
     * handled by the switch show nothing.
     */
    private void openUpdateModuleFirmware(final Monitor monitor) {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        boolean showDialog = false;

        switch (monitor.getBellevelType()) {
            case ATOM:
            case MODEL_B:
                showDialog = Type.BLE.equals(monitor.getType());
                break;
            case COMMERCIAL_MONITOR:

                if (!Boolean.TRUE.equals(false)) {
                    return;
                }
                switch (monitor.getType()) {
                    case BLE:
                        final ActionBar supportActionBar = getSupportActionBar();
                        final Context context = supportActionBar != null ? supportActionBar.getThemedContext() : this;
                        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

                        alertDialogBuilder.setTitle("Performance Tablet Firmware Update Required");
                        alertDialogBuilder.setMessage("Contact gym personal to update the Performance Tablet firmware.");

                        alertDialogBuilder.setNegativeButton(
                                R.string.action_ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(final DialogInterface dialog, final int which) {
                                        /* Do nothing. */
                                    }
                                });

                        alertDialogBuilder.create().show();
                        this.disconnectMonitor();
                        return;
                    case USB:
                        showDialog = true;
                        break;
                }
                break;
        }

        if (showDialog) {
            this.doShowFirmwareUpdateNotificationDialog(monitor);
        }
    }

    /**
     * Starts from the Bluetooth activation texts and replaces them for ATOM and commercial
     * monitors. For ATOM, when the installed firmware's beta flag differs from the user's beta
     * preference, the message offers a switch to the preferred channel; otherwise it offers a
     * general update. Example: a beta preference with stable firmware gives the switch-to-beta
     * message. No disconnects on an IO worker. Yes puts the monitor in programming mode, dismisses
     * the chooser and, 2000 ms later, opens the firmware update screen with the device details,
     * logs the update and closes this screen.
     */
    private void doShowFirmwareUpdateNotificationDialog(final Monitor monitor) {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        final ActionBar supportActionBar = getSupportActionBar();
        // Uses the action bar's themed context when there is one.
        final Context context = supportActionBar != null ? supportActionBar.getThemedContext() : this;
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        String title = getString(R.string.dfu_info_title_bluetooth_activation);
        String message = getString(R.string.dfu_info_msg_bluetooth_activation, monitor.getSerialNumber());

        if (Monitor.BellevelType.ATOM.equals(monitor.getBellevelType())) {
            final String monitorSerialNumber = monitor.getSerialNumber();
            title = getString(R.string.dfu_info_title_firmware_update);

            final String msgGeneralUpdate = getString(R.string.dfu_info_msg_firmware_update, monitorSerialNumber);

            final boolean useBeta = getBellevelHubApp().getApplicationProvider().getBellevelUserPreferences().getUseBetaFirmware();

            final boolean forceUpdateToSwapBetaToStable = monitor.getFirmware().isBetaFirmware() != useBeta;

            if (forceUpdateToSwapBetaToStable) {
                message = useBeta
                        ? getString(R.string.dfu_info_msg_firmware_switch_to_beta, monitorSerialNumber)
                        : getString(R.string.dfu_info_msg_firmware_switch_to_stable, monitorSerialNumber);
            } else {
                message = msgGeneralUpdate;
            }
        } else if (Monitor.BellevelType.COMMERCIAL_MONITOR.equals(monitor.getBellevelType())) {
            final String monitorSerialNumber = monitor.getSerialNumber();
            message = String.format("We need to update the firmware of your Performance Tablet %s. Do you want to update it now?", monitorSerialNumber);
            title = "Performance Tablet Firmware Update Required";
        }

        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);

        alertDialogBuilder.setNegativeButton(
                R.string.No,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        Schedulers.io().createWorker().schedule(() -> {
                            disconnectMonitor();
                        });
                    }
                });

        alertDialogBuilder.setPositiveButton(
                R.string.Yes,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {

                        final RideManager rideManager = getRideManager();
                        if (rideManager != null) {
                            rideManager.setMonitorProgMode();
                        }

                        final FragmentManager fragmentManager = getSupportFragmentManager();
                        final Fragment fragment = fragmentManager.findFragmentByTag(ChooseBellevelDialog.FRAGMENT_TAG);
                        if (fragment != null) {
                            ((DialogFragment) fragment).dismiss();
                        }

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                final Intent updateFirmwareIntent = new Intent(RideActivity.this, DeviceFirmwareUpdateActivity.class);
                                updateFirmwareIntent.putExtra(DeviceFirmwareUpdateActivity.PARAM_DEVICE_ADDRESS, monitor.getDeviceId());
                                updateFirmwareIntent.putExtra(DeviceFirmwareUpdateActivity.PARAM_DEVICE_SN, monitor.getSerialNumber());
                                updateFirmwareIntent.putExtra(DeviceFirmwareUpdateActivity.PARAM_DEVICE_ORIGINAL_FIRMWARE_VERSION, monitor.getFirmware().getVersionNumber());
                                updateFirmwareIntent.putExtra(DeviceFirmwareUpdateActivity.PARAM_DEVICE_TYPE, monitor.getBellevelType().getCode());

                                RideActivity.this.startActivity(updateFirmwareIntent);

                                Map<String, Object> params = new HashMap<>();

                                params.put("id", monitor.getCompleteSerialNumber());
                                params.put("type", monitor.getBellevelType().getCode());
                                AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.FIRMWARE_UPDATE, params);

                                actionClose();
                            }
                        }, 2000);
                    }
                });

        alertDialogBuilder.create().show();
    }

    /**
     * Raises the selected mode by its step.
     */
    @Override
    public void onUpClicked(final RideMode mode) {
        this.updateRideModeValue(mode, mode.getStep());
    }

    /**
     * Reads the panel's current value for the mode and applies the step. ERGO and GEAR send an
     * integer target power or gear, and GRADE sends a float grade. INTENSITY stores the value in
     * the panel, applies it globally, refreshes the fragments and reselects INTENSITY with the
     * listener detached. Nothing happens without a manager or a current value, and only ERGO and
     * GEAR changes with a non-zero step are logged.
     */
    private void updateRideModeValue(final RideMode mode, final Number modeStep) {
        if (rideManager == null) {
            return;
        }

        Number modeValue = modeSwitchPanel.getModeCurrentValue(mode);
        if (modeValue != null) {
            AnalyticsEventType analyticsEvent = null;
            Map<String, Object> params = new HashMap<>();
            int analyticsId = -1;

            switch (mode) {
                case ERGO:
                    // Example: ERGO at 180 with a step of 5 sends 185 and logs 185 as the id.
                    modeValue = modeValue.intValue() + modeStep.intValue();
                    analyticsEvent = AnalyticsEventType.RIDE_CHANGE_ERGO;
                    analyticsId = (int) modeValue;
                    rideManager.changeErgoModeTargetPower(analyticsId);
                    break;

                case GEAR:
                    modeValue = modeValue.intValue() + modeStep.intValue();
                    analyticsEvent = AnalyticsEventType.RIDE_CHANGE_GEAR;
                    analyticsId = (int) modeValue;
                    rideManager.changeGear(analyticsId);
                    break;
                case GRADE:
                    modeValue = modeValue.floatValue() + modeStep.floatValue();
                    rideManager.changeGrade(modeValue.floatValue());
                    break;
                case INTENSITY:
                    modeValue = modeValue.intValue() + modeStep.intValue();
                    if (modeSwitchPanel != null) {

                        modeSwitchPanel.setModeCurrentValue(RideMode.INTENSITY, modeValue, true);
                        Ride.applyGlobalIntensity(modeSwitchPanel.getModeCurrentValue(RideMode.INTENSITY).intValue());

                        modeSwitchPanel.setOnPanelSwitchListener(null);
                        notifyActiveFragmentsUpdateSessionInfo();
                        modeSwitchPanel.setSelectedMode(RideMode.INTENSITY);
                        modeSwitchPanel.setOnPanelSwitchListener(this);

                        // With auto-follow on, the ERGO target is recomputed from the current
                        // segment's power after the new global intensity has been applied.
                        if (rideManager != null && rideManager.isAutoFollowWorkout()) {
                            Workout workout = getTrainingWorkout();

                            if (workout != null) {
                                final int powerValue = Ride.getWorkoutSegmentPower(workout, getCurrentSegment(), ride.getUserData());
                                rideManager.changeErgoModeTargetPower(powerValue);
                            }
                        }

                        break;
                    }

            }

            if (modeStep.intValue() != 0 && analyticsEvent != null && analyticsId != -1) {
                params.put("id", analyticsId);
                AnalyticsHelper.getInstance().logEvent(analyticsEvent, params);
            }
        }
    }

    /**
     * Passes the negated step as a float; integer modes take its intValue. Example: a step of 1
     * becomes -1.0, so GEAR 7 goes to 6.
     */
    @Override
    public void onDownClicked(final RideMode mode) {
        final Float step = -mode.getStep().floatValue();
        this.updateRideModeValue(mode, step.floatValue());
    }

    /**
     * A zero step resends the newly selected mode's current value; for example, switching to ERGO
     * at 180 sends 180 again. Nothing is logged.
     */
    @Override
    public void onPanelSwitched(final RideMode mode) {
        this.updateRideModeValue(mode, 0);
    }

    /**
     * Keeps both time views at the same text size, setting a new target size only on a view whose
     * size differs.
     */
    @Override
    public void onTextSizeChanged(final int textSize) {
        if (remainingTimeDistanceView.getTextSize() != textSize) {
            remainingTimeDistanceView.setTargetTextSize(textSize);
        }
        if (totalTimeView.getTextSize() != textSize) {
            totalTimeView.setTargetTextSize(textSize);
        }
    }

    /**
     * Formats values below 1000 as whole metres and larger values as kilometres with two decimals,
     * adding a minus sign for negative input. Example: -850.6 gives "-851m", and 1234.0 gives
     * "1.23km".
     */
    private static String remainingDistanceLabel(double distanceM) {
        String text;
        final long distanceMAbs = Math.round(Math.abs(distanceM));
        final boolean isNegative = distanceM < 0;

        if (distanceMAbs < 1000) {
            text = MessageFormat.format("{0,number,###}m", distanceMAbs).trim();
        } else {
            text = MessageFormat.format("{0,number,#.00}km", distanceMAbs / 1000d).trim();
        }

        if (isNegative) {
            text = "-" + text;
        }
        return text;
    }

    /**
     * Writes the total time and, unless the ride is distance based, the lap text. Time-based
     * workouts with a duration for the current lap count down, where delta is lap time minus lap
     * duration in seconds. Example: a 300 s duration and a lap time of 120400 ms give
     * round(-179.6) = -180, while 301000 ms gives 1, which shows as 0. A time-based lap without a
     * duration shows 0, and other rides show elapsed lap time.
     */
    private void updateSessionTimeUI(final long sessionTimeMs, final long lapTimeMs) {
        final int totalSeconds = (int) Math.round(sessionTimeMs / 1000d);

        int seconds;

        final Workout workout = getTrainingWorkout();
        boolean hasLapDuration = false;
        if (workout != null && workout.isTimeBased()) {
            final Integer lapDuration = workout.getLapDuration(currentLapIndex - 1);
            if (lapDuration != null) {
                final int delta = (int) Math.round((lapTimeMs - lapDuration * 1000L) / 1000d);
                // Up to 2 seconds past the lap end is shown as zero.
                seconds = (delta < 0 || delta > 2) ? delta : 0;
                hasLapDuration = true;
            } else {
                seconds = 0;
            }
        } else {
            seconds = (int) Math.round(lapTimeMs / 1000d);
        }

        final String totalTime = Utils.FormatValue(totalSeconds, (byte) 4, (byte) 1);
        String labelTime = Utils.FormatValue(seconds, (byte) 4, (byte) 1);

        if (hasLapDuration && seconds == 0) {
            labelTime = " " + labelTime;
        }

        totalTimeView.setText(totalTime);
        // Distance-based rides keep this view for the remaining distance written by
        // onRevolutionReceived.
        if (!isDistanceBasedWorkout) {
            remainingTimeDistanceView.setText(labelTime);
        }
    }

    /**
     * Pager adapter whose pages come from a FragmentFactory chosen by graph type. Item ids are a
     * per-kind base plus the position: quick ride 1000, route 2000, workout 3000, A3 4000, health
     * 5000, fire fit 6000, static test 7000. FragmentPagerAdapter finds existing fragments by item
     * id, so distinct bases keep pages of one kind from being reused for another when
     * setupViewPager swaps adapters. Example: health page 1 has id 5001.
     */
    private static class RideViewPagerAdapter extends FragmentPagerAdapter {

        private final FragmentFactory fragmentFactory;
        private int idIncrement;

        private RideViewPagerAdapter(final FragmentManager fragmentManager, final Activity activity, final RideGraphFragment.GraphFragmentType graphFragmentType, final boolean isQuickRide) {
            super(fragmentManager);

            if (graphFragmentType == RideGraphFragment.GraphFragmentType.A3) {
                idIncrement = 4000;
                fragmentFactory = new FragmentFactory.A3RideFragmentFactory();
            } else if (graphFragmentType == RideGraphFragment.GraphFragmentType.HEALTH) {
                idIncrement = 5000;
                fragmentFactory = new FragmentFactory.HealthTestFragmentFactory();
            } else if (graphFragmentType == RideGraphFragment.GraphFragmentType.FIRE_FIT) {
                idIncrement = 6000;
                fragmentFactory = new FragmentFactory.FireFitRideFragmentFactory();
            } else if (graphFragmentType == RideGraphFragment.GraphFragmentType.STATIC_TEST) {
                idIncrement = 7000;
                fragmentFactory = new FragmentFactory.StaticTestFragmentFactory();
            } else {

                final boolean isRoute = (graphFragmentType == RideGraphFragment.GraphFragmentType.ROUTE);

                if (isQuickRide) {
                    idIncrement = 1000;
                } else {
                    if (isRoute) {
                        idIncrement = 2000;
                    } else {
                        idIncrement = 3000;
                    }
                }

                fragmentFactory = new FragmentFactory.RideFragmentFactory(isRoute, isQuickRide);
            }
        }

        @Override
        public Fragment getItem(final int position) {
            return fragmentFactory.getFragment(position);
        }

        @Override
        public int getCount() {
            return fragmentFactory.getFragmentCount();
        }

        @Override
        public long getItemId(final int position) {
            return idIncrement + position;
        }
    }

    /**
     * Overlay used for the start countdown, lap numbers and flash notes; tapping it hides it. Lap
     * and flash content hides itself after OVERLAY_TIMEOUT, while the countdown stays until the
     * Started state calls hideOverlay.
     */
    private static class OverlayControl implements View.OnClickListener {

        private static final int OVERLAY_TIMEOUT = 3 * 1000;
        private static final int START_COUNTDOWN = 5;

        private final ViewGroup rootLayout;
        private final LinearLayout overlayLapLinearLayout;
        private final TextView overlayLapTextView;
        private final TextView overlayLapLabelTextView;
        private final TextView flashNoteTextView;
        private CountDownTimer countDownTimer;
        private CountDownTimer flashCountDownTimer;
        private final boolean audioNotifications;

        private OverlayControl(final ViewGroup rootLayout, boolean audioNotifications) {
            this.rootLayout = rootLayout;

            this.rootLayout.setOnClickListener(this);

            overlayLapLinearLayout = rootLayout.findViewById(R.id.workout_overlay_lap_container);
            overlayLapTextView = rootLayout.findViewById(R.id.workout_overlay_lap_text);
            overlayLapLabelTextView = rootLayout.findViewById(R.id.workout_overlay_lap_label_text);
            flashNoteTextView = rootLayout.findViewById(R.id.workout_overlay_flash_note_text);
            this.audioNotifications = audioNotifications;
        }

        /**
         * Shows START_COUNTDOWN plus one, which is 6, and keeps the current number in the view's
         * tag. Each one-second tick of the 6000 ms timer lowers it by one and, with audio on,
         * plays the segment-change sound. The overlay is shown before the timer starts, because
         * showOverlay cancels running timers.
         */
        public void showCountDown() {
            flashNoteTextView.setVisibility(View.GONE);
            overlayLapLinearLayout.setVisibility(View.VISIBLE);

            overlayLapLabelTextView.setVisibility(View.GONE);
            overlayLapTextView.setText(String.valueOf(1 + START_COUNTDOWN));
            overlayLapTextView.setTag(1 + START_COUNTDOWN);

            this.showOverlay();

            countDownTimer = new CountDownTimer((START_COUNTDOWN + 1) * 1000, 1000) {

                @Override
                public void onTick(final long millisUntilFinished) {
                    final Integer value = ((Integer) overlayLapTextView.getTag()) - 1;

                    overlayLapTextView.setText(String.valueOf(value));
                    overlayLapTextView.setTag(value);

                    if (audioNotifications) {
                        // A new player is created per tick and released when playback completes.
                        // Creation can return null, which skips the sound.
                        MediaPlayer mediaPlayer = MediaPlayer.create(overlayLapTextView.getContext(), ResourceUtils.getRawResource(RideManager.RideNotificationType.ON_SEGMENT_CHANGE_HIGH));
                        if (mediaPlayer != null) {
                            mediaPlayer.setOnCompletionListener(mp -> {
                                mp.reset();
                                mp.release();
                            });
                            mediaPlayer.start();
                        }
                    }
                }

                @Override
                public void onFinish() {

                }
            }.start();

        }

        /**
         * The lap label is visible only for laps, not for the countdown.
         */
        public void showLap(final int lap) {
            flashNoteTextView.setVisibility(View.GONE);
            overlayLapLinearLayout.setVisibility(View.VISIBLE);

            overlayLapLabelTextView.setVisibility(View.VISIBLE);
            overlayLapTextView.setText(String.valueOf(lap));

            start();
        }

        /**
         * Shows the note in place of the lap content.
         */
        public void showFlashNote(final String note) {
            flashNoteTextView.setVisibility(View.VISIBLE);
            overlayLapLinearLayout.setVisibility(View.GONE);
            flashNoteTextView.setText(note);

            start();
        }

        /**
         * Cancels running timers when the overlay is already visible, so an older timer cannot
         * hide newer content early. As a result, a lap or flash note arriving during the countdown
         * stops the countdown.
         */
        private void showOverlay() {
            if (rootLayout.getVisibility() == View.VISIBLE) {
                hideOverlay();
            }
            rootLayout.setVisibility(View.VISIBLE);
        }

        /**
         * Cancels both timers and hides the overlay.
         */
        public void hideOverlay() {
            if (flashCountDownTimer != null) {
                flashCountDownTimer.cancel();
                flashCountDownTimer = null;
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            rootLayout.setVisibility(View.GONE);
        }

        /**
         * A single 3-second timer whose finish hides the overlay again.
         */
        private void start() {
            this.showOverlay();

            flashCountDownTimer = new CountDownTimer(OVERLAY_TIMEOUT, OVERLAY_TIMEOUT) {

                @Override
                public void onTick(final long millisUntilFinished) {
                    /* Do nothing. */
                }

                @Override
                public void onFinish() {
                    OverlayControl.this.hideOverlay();
                }
            }.start();
        }

        /**
         * Called when the screen finishes; it cancels only the flash timer.
         */
        private void cancel() {
            if (flashCountDownTimer != null) {
                flashCountDownTimer.cancel();
            }
        }

        @Override
        public void onClick(final View v) {
            this.hideOverlay();
        }
    }
}
