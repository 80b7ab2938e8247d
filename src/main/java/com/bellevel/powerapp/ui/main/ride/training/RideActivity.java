/*
 * Runs the live ride screen. It takes a Ride from the launch intent or the saved state, builds the
 * graph pages and the metric dials for it, and then drives everything from the RideManager that
 * the bound monitor communication service provides. Connection events reach it through
 * onServiceBound and onMonitorStateChanged, which lead to initDataReceivers and setMonitor; these
 * subscribe to the manager's session, time, revolution, lap, segment, shifter and HR belt streams.
 * Each stream updates the dials, the attached RideFragment pages and the start/pause and lap/stop
 * controls. The shared flags rideStarted, rideOver, sessionSaved and shuttingDownDueToDisconnect
 * decide what a disconnect, a back press or a session end does. A finished session is saved, its
 * details screen is opened, and the activity tears itself down through actionClose.
 */
package com.bellevel.powerapp.ui.main.ride.training;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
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
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NavUtils;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.bellevel.chart.model.TrainingSegment;
import com.bellevel.powerapp.R;
import com.bellevel.powerapp.common.exception.NonfatalBellevelException;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.measurement.formatter.MeasurementFormatter;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.common.utils.ValidationUtils;
import com.bellevel.powerapp.communication.gearing.GearConfiguration;
import com.bellevel.powerapp.communication.manager.HrBeltManager;
import com.bellevel.powerapp.communication.manager.MonitorManager;
import com.bellevel.powerapp.communication.manager.model.SessionState;
import com.bellevel.powerapp.communication.monitor.BleMonitor;
import com.bellevel.powerapp.communication.monitor.Monitor;
import com.bellevel.powerapp.communication.scanner.EnrichedMonitorDevice;
import com.bellevel.powerapp.communication.sensor.SensorManager;
import com.bellevel.powerapp.communication.sensor.model.BellevelSensor;
import com.bellevel.powerapp.core.analytics.AnalyticsEventType;
import com.bellevel.powerapp.core.communication.manager.training.RideManager;
import com.bellevel.powerapp.core.communication.manager.training.data.RevolutionModel;
import com.bellevel.powerapp.core.communication.manager.training.data.RevolutionSummary;
import com.bellevel.powerapp.core.communication.manager.training.data.SegmentUtilsKt;
import com.bellevel.powerapp.core.model.PowerMetric;
import com.bellevel.powerapp.core.model.Ride;
import com.bellevel.powerapp.core.model.RideUserMetrics;
import com.bellevel.powerapp.core.model.Training;
import com.bellevel.powerapp.core.model.Workout;
import com.bellevel.powerapp.core.model.WorkoutSegment;
import com.bellevel.powerapp.core.model.WorkoutType;
import com.bellevel.powerapp.core.model.realm.user.RSession;
import com.bellevel.powerapp.core.model.test.TrainingDynamicTestGenerator;
import com.bellevel.powerapp.core.preferences.BellevelUserPreferences;
import com.bellevel.powerapp.core.service.MonitorService;
import com.bellevel.powerapp.core.service.WorkoutService;
import com.bellevel.powerapp.core.training.ValueStateMapper;
import com.bellevel.powerapp.engine.RideManagerCache;
import com.bellevel.powerapp.engine.analytics.AnalyticsHelper;
import com.bellevel.powerapp.engine.service.MonitorCommunicationService;
import com.bellevel.powerapp.ui.base.DeviceAwareActivity;
import com.bellevel.powerapp.ui.main.BottomNavigationDestination;
import com.bellevel.powerapp.ui.main.MainActivity;
import com.bellevel.powerapp.ui.main.deeplink.DeepLinkNavigating;
import com.bellevel.powerapp.ui.main.firmware.DeviceFirmwareUpdateActivity;
import com.bellevel.powerapp.ui.main.ride.ChooseHrBeltDialog;
import com.bellevel.powerapp.ui.main.ride.ChooseBellevelDialog;
import com.bellevel.powerapp.ui.main.ride.ChooseBellevelFilter;
import com.bellevel.powerapp.ui.main.ride.CoachSettingsDialog;
import com.bellevel.powerapp.ui.main.ride.settings.RideSetupActivity;
import com.bellevel.powerapp.ui.main.ride.training.graphs.FragmentFactory;
import com.bellevel.powerapp.ui.main.ride.training.graphs.RideGraphFragment;
import com.bellevel.powerapp.ui.main.ride.training.graphs.RidePolarFragment;
import com.bellevel.powerapp.ui.main.ride.training.metrics.DefaultMetricValuesListFactory;
import com.bellevel.powerapp.ui.main.ride.training.metrics.HealthMetricValuesListFactory;
import com.bellevel.powerapp.ui.main.ride.training.metrics.MetricValuesListFactory;
import com.bellevel.powerapp.ui.main.ride.training.view.DistanceMetricValue;
import com.bellevel.powerapp.ui.main.ride.training.view.RideModeSwitchPanelView;
import com.bellevel.powerapp.ui.main.ride.training.view.SwitchMetricsView;
import com.bellevel.powerapp.ui.main.ride.training.view.SwitchMetricsView.MetricValue;
import com.bellevel.powerapp.ui.main.ride.training.view.SwitchMetricsView.SwitchMetricValue;
import com.bellevel.powerapp.ui.main.sessionDetails.SessionDetailsActivity;
import com.bellevel.powerapp.ui.main.sessionDetails.SessionSummaryFragment;
import com.bellevel.powerapp.ui.onboarding.connection.firmwareupdate.FirmwareUpdateDialogUseCase;
import com.bellevel.powerapp.ui.utils.FontUtils;
import com.bellevel.powerapp.ui.utils.ResourceUtils;
import com.bellevel.powerapp.ui.views.TextStaticLayoutRenderView;
import com.bellevel.powerapp.utils.ConnectionStateHelper;
import com.bellevel.powerapp.utils.LocationProvider;
import com.bellevel.powerapp.utils.MeasurementFormatterFactoryKt;
import com.bellevel.powerapp.utils.Utils;
import com.bellevel.ui.coach.CoachDrawerView;
import com.bellevel.ui.coach.CoachToastContainer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Besides being an activity, it acts as the pages' attach/detach listener, the click handler for
 * the bottom controls, top buttons and close button, the text size listener for both clocks, and
 * the callback for the coach settings dialog.
 */
public class RideActivity extends Hilt_RideActivity
        implements RideFragment.WorkoutFragmentInteractionListener,
        View.OnClickListener,
        TextStaticLayoutRenderView.TextSizeListener,
        CoachSettingsDialog.CoachSettingsDialogCallback,
        DeepLinkNavigating {

    /**
     * Extra key that carries the Ride in the launch intent, in the notification intent built by
     * getServiceNotificationBundle and in the saved instance state. The class name is appended so
     * the key is distinct from other extras.
     */
    public static final String PARAM_RIDE_IDENTIFIER = String.format("PARAM:RIDE:%s", RideActivity.class.getName());
    /**
     * Saved-state key for sessionSaved. A recreated activity reads it in onCreate and leaves at
     * once instead of showing a ride whose session has already been saved.
     */
    private static final String SESSION_SAVED = String.format("SESSION:SAVED:%s", RideActivity.class.getName());

    private View metricsContainer;
    private View rightShifterIndicator;
    private View leftShifterIndicator;

    private View lapNumberView;
    private TextStaticLayoutRenderView remainingTimeDistanceView;
    private TextStaticLayoutRenderView totalTimeView;

    /**
     * Each dial (HR, power, cadence) gets its own MetricValue objects, handed to the dial as its
     * secondary values. updateMetrics writes live numbers into these objects. The lists are
     * rebuilt only after applyRide sets them to null.
     */
    private SwitchMetricsView hrDialView;
    private MetricValue hrMetricTarget;
    private MetricValue hrMetricAverage;
    private MetricValue hrMetricMax;
    private MetricValue hrMetricZone;
    private List<MetricValue> hrMetrics;

    private SwitchMetricsView powerDialView;
    private MetricValue powerMetricTarget;
    private MetricValue powerMetricAverage;
    private MetricValue powerMetricMax;
    private MetricValue powerMetricPKG;
    private MetricValue powerMetricPKGAvg;
    private MetricValue powerMetricZone;
    private List<MetricValue> powerMetrics;

    private SwitchMetricsView cadenceDialView;
    private MetricValue cadenceMetricTarget;
    private MetricValue cadenceMetricAverage;
    private MetricValue cadenceMetricMax;
    private MetricValue cadenceMetricSpeed;
    private MetricValue cadenceMetricDistance;
    private List<MetricValue> cadenceMetrics;

    private ViewPager rideViewPager;
    private RideViewPagerAdapter viewPagerAdapter;

    /**
     * Volatile because rx callbacks read it as well as the main thread. It is replaced by
     * applyRide, and by onServiceBound when the service already holds a different ride.
     */
    private volatile Ride ride;
    /**
     * One-based lap number shown in the lap label. It starts at 0, so the first
     * setCurrentLapIndex(1) always redraws the label.
     */
    private int currentLapIndex;

    private View startPauseContainer;
    private View lapStopContainer;
    private TextView hrMonitorButton;
    private TextView bellevelButton;
    private ImageView bellevelConnectionStateView;
    private ImageView hrMonitorConnectionStateView;

    private View bellevelContainerView;
    private View hrMonitorContainerView;

    private View rideSetupContainerView;
    private View coachSettingsContainerView;

    private CoachDrawerView coachDrawerView;

    private View lapStopImage;
    private Button closeButton;
    private View topBar;

    /**
     * Pages that are currently attached, registered through onFragmentAttached and
     * onFragmentDetached. The attach, detach and snapshot methods lock on the list itself.
     */
    private final List<RideFragment> activeFragments = new ArrayList<>();
    /**
     * Recently used monitors of the ATOM, ATOM_2020, PROTON and AIR types, keyed by serial number.
     * Auto-connect only accepts a discovered device whose serial number is in this map.
     */
    private Map<String, Monitor> recentMonitors = new ConcurrentHashMap<>();
    /**
     * True when the ride is not time based. The right-hand control then shows the remaining
     * distance instead of the lap time, and the lap number stays hidden.
     */
    private boolean isDistanceBasedWorkout = false;
    /**
     * Non-null only while a reconnect attempt after a dropped connection is running. A non-null
     * value makes onMonitorStateChanged treat the next connection as a reconnection, and it is
     * passed to the control state reducer as the reconnecting flag.
     */
    private MonitorReconnect monitorReconnect = null;
    /**
     * Main-thread handler for the delayed page restore and the delayed jump to the session details
     * screen. onDestroy removes all of its pending callbacks.
     */
    private Handler handler;

    private LocationProvider locationProvider;
    private Subscription locationSubscription;

    private OverlayControl overlayControl;
    private CoachToastContainer coachToastContainer;

    private Monitor monitor;
    private RideManager rideManager;

    /**
     * Each subscription below belongs to the current monitor. setMonitor and bindRideObservers
     * create them, and destroyDataReceivers unsubscribes them and sets them all back to null
     * together.
     */
    private Subscription monitorStateSubscription;
    private Subscription sessionStateSubscription;
    private Subscription flashNoteSubscription;
    private Subscription newLapSubscription;
    private Subscription workoutSegmentSubscription;
    private Subscription sessionTimeSubscription;
    private Subscription revolutionModelSubscription;
    private Subscription deviceReadySubscription;
    private Subscription appShifterEventSubscription; //App events from shifters
    private Subscription leftShifterDataSubscription;
    private Subscription rightShifterDataSubscription;
    private Subscription currentHrBeltSubscription;
    private Subscription rideChangedSubscription;

    @Inject
    RideManagerCache rideManagerCache;

    @Inject
    BellevelUserPreferences userPreferences;

    /**
     * Set when the session reports Start or Started. From then on setMonitor no longer tears down
     * or rebinds the ride observers, the Bellevel chooser refuses to open, and a disconnect counts
     * as happening during a ride.
     */
    private volatile boolean rideStarted;
    /**
     * Whether the ride was closed or its session has ended
     */
    private boolean rideOver = false;
    /**
     * Makes saveOrCloseRide run only once. Both the disconnect handler and the reconnect timeout
     * can call it.
     */
    private volatile boolean shuttingDownDueToDisconnect;
    /**
     * Set by onSessionEnded before saving, so the end-of-session work happens only once. A new
     * session reporting Started clears it, and onCreate restores it from the saved state.
     */
    private volatile boolean sessionSaved;

    private MeasurementFormatter measurementFormatter;

    /**
     * Type of the first monitor in the recent-monitors list. While no monitor is connected it
     * chooses the dial layout; when it is null, MODEL_B is used.
     */
    private Monitor.BellevelType lastConnectedBellevelType;

    private RideActivityViewModel viewModel;

    private ConnectionStateHelper connectionStateHelper;

    private GearConfiguration currentGearConfig;

    private RideModeSwitchPanelView modeSwitchPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A ride from the saved state takes precedence over the one in the intent. A recreated
        // activity therefore keeps the ride it was showing, including one that the service
        // replaced later.
        Ride rideConfig = null;
        if (savedInstanceState != null) {
            rideConfig = savedInstanceState.getParcelable(PARAM_RIDE_IDENTIFIER);
            sessionSaved = savedInstanceState.getBoolean(SESSION_SAVED);
        }

        measurementFormatter = MeasurementFormatterFactoryKt.createMeasurementFormatter();

        boolean connectOnCreate = true;
        Bundle data = getIntent().getExtras();

        if (data != null) {
            Ride receivedRide = data.getParcelable(RideActivity.PARAM_RIDE_IDENTIFIER);
            if (rideConfig == null) {
                rideConfig = receivedRide;
            }
            // Auto-connect happens only on a fresh start that did not come from the service
            // notification. A restore, or a reopen from the notification, leaves the connection to
            // the running service.
            boolean fromNotification = data.getBoolean(PARAM_FROM_NOTIFICATION, false);
            connectOnCreate = !fromNotification && savedInstanceState == null;
        } else if (savedInstanceState != null) {
            connectOnCreate = false;
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ride);

        viewModel = new ViewModelProvider(this).get(RideActivityViewModel.class);

        // A session that was already saved before recreation sends the user to the parent screen
        // and ends this activity through actionClose.
        if (sessionSaved) {
            startActivity(NavUtils.getParentActivityIntent(this));
            actionClose();
        }

        handler = new Handler();
        // Both checks run before applyRide, because setRide throws IllegalStateException when the
        // user profile is not ride ready. Finishing early here avoids reaching that throw.
        if (rideConfig == null) {
            TLog.w("ride session configuration is missing. Ending activity.");
            finish();
            return;
        }

        if (!rideConfig.getUserData().isRideReadyProfile()) {
            TLog.w("ride session configuration user is not complete. Ending activity. {0}", rideConfig.getUserData());
            finish();
            return;
        }

        TLog.i("Ride Activity created with ride: {0}", rideConfig);

        rideViewPager = findViewById(R.id.workout_view_pager);
        rideViewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.workout_page_margin));
        // Keeps one page on each side of the visible one alive, so neighbouring graphs stay
        // attached and keep receiving updates through activeFragments.
        rideViewPager.setOffscreenPageLimit(1);
        startPauseContainer = findViewById(R.id.bike_control_time_container);
        lapStopContainer = findViewById(R.id.bike_control_remaining_container);
        totalTimeView = findViewById(R.id.bike_control_time_text);
        remainingTimeDistanceView = findViewById(R.id.bike_control_remaining_text);
        lapNumberView = findViewById(R.id.bike_control_lap_label);
        lapStopImage = findViewById(R.id.bike_control_remaining_stop_image);
        modeSwitchPanel = findViewById(R.id.switch_panel);
        // The view model receives the mode switch panel's events. bindRideObservers binds the view
        // model's switch-panel state back to the panel.
        modeSwitchPanel.setListener(viewModel);

        metricsContainer = findViewById(R.id.metrics_container);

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
        hrMonitorButton = findViewById(R.id.workout_hr_monitor_btn);
        hrMonitorContainerView = findViewById(R.id.workout_hr_monitor_container);
        rideSetupContainerView = findViewById(R.id.ride_settings_container);
        coachToastContainer = findViewById(R.id.coach_message_container);
        coachDrawerView = findViewById(R.id.coach_drawer);

        connectionStateHelper = new ConnectionStateHelper(this);

        startPauseContainer.setOnClickListener(this);
        lapStopContainer.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        bellevelContainerView.setOnClickListener(this);
        hrMonitorContainerView.setOnClickListener(this);

        rideSetupContainerView.setOnClickListener((v -> startActivity(new Intent(this, RideSetupActivity.class))));
        coachSettingsContainerView = findViewById(R.id.coach_settings_container);
        coachSettingsContainerView.setOnClickListener(v -> openCoachSettingsDialog());

        ViewGroup overlayContainer = findViewById(R.id.workout_overlay_container);
        // The overlay plays the countdown sounds only when the ride's user audio notification
        // setting is on.
        overlayControl = new OverlayControl(overlayContainer, rideConfig.getUserAudioNotification());
        locationProvider = new LocationProvider(this);

        // applyRide uses every view looked up above, so it has to run after all the findViewById
        // calls.
        applyRide(rideConfig);

        final boolean autoConnect = connectOnCreate;

        // The recent monitors are loaded on every creation, but they trigger a connection attempt
        // only when autoConnect is true. A null or empty list clears the map and skips
        // auto-connect.
        MonitorService
                .getInstance()
                .getRecentMonitors()
                .subscribe(new Subscriber<List<Monitor>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        TLog.w(e, "Error while getting last know wattbikes.");
                    }

                    @Override
                    public void onNext(List<Monitor> monitors) {
                        if (CommonUtils.isNullOrEmpty(monitors)) {
                            recentMonitors.clear();
                            return;
                        }

                        // The first entry sets the remembered type whatever that type is. Only the
                        // four listed types are stored as auto-connect candidates.
                        Monitor monitor = monitors.get(0);
                        if (monitor != null) {
                            lastConnectedBellevelType = monitor.getBellevelType();
                            TLog.d("Last connected bellevel type set to: {0}", lastConnectedBellevelType);
                        }

                        for (Monitor item : monitors) {
                            Monitor.BellevelType type = item.getBellevelType();
                            if (Monitor.BellevelType.ATOM.equals(type) ||
                                    Monitor.BellevelType.ATOM_2020.equals(type) ||
                                    Monitor.BellevelType.PROTON.equals(type) ||
                                    Monitor.BellevelType.AIR.equals(type)) {
                                recentMonitors.put(item.getSerialNumber(), item);
                            }
                        }

                        if (autoConnect) {
                            autoConnectToRecentMonitor();
                        }
                    }
                });
    }

    /**
     * Rebuilds the ride screen for a ride: the title, distance mode, coach settings visibility,
     * dials, graph pager and controls. It runs at creation and again whenever the ride manager
     * reports a changed ride. A workout session without a workout finishes the activity before
     * anything else is changed.
     */
    private void applyRide(Ride ride) {
        TextView titleTextView = findViewById(R.id.workout_title);

        Training training = ride.getTraining();
        if (ride.isWorkoutSession() && training != null) {
            Workout workout = training.getWorkout();
            if (workout == null) {
                TLog.w(new NonfatalBellevelException("Ride training workout is null, Ride screen cannot be initialized correctly."), "Ride training workout is null, Ride screen cannot be initialized correctly.");
                finish();
                return;
            }
            titleTextView.setText(workout.getTitle());
        } else {
            titleTextView.setText(R.string.label_just_ride);
        }

        // Every ride that is not time based is handled as distance based, and this affects
        // updateLapText, setLapTimeDefaultText, onRevolutionReceived and updateSessionTimeUI.
        isDistanceBasedWorkout = !ride.isTimeBased();

        setRide(ride);

        // The coach settings button appears only for coached workouts. For those, the stored
        // advice setting immediately switches the layout through showCoachWorkoutAdvice.
        coachSettingsContainerView.setVisibility(ride.isCoachedWorkout() ? View.VISIBLE : View.GONE);
        if (ride.isCoachedWorkout()) {
            showCoachWorkoutAdvice(viewModel.getCoachWorkoutSettingAdvice());
        }

        // The dials are emptied and the metric lists set to null, so the next updateMetrics
        // rebuilds them with the list factory that matches the new ride.
        powerDialView.clear();
        powerDialView.setSecondaryValues(Collections.emptyList());

        hrDialView.clear();
        hrDialView.setSecondaryValues(Collections.emptyList());

        cadenceDialView.clear();
        cadenceDialView.setSecondaryValues(Collections.emptyList());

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

        // The pager is set up first, so the pages exist before initComponentsState notifies them;
        // updateControlsState then applies the layout for the monitor type.
        setupViewPager(ride);

        initComponentsState();

        updateControlsState();
    }

    /**
     * Chooses the graph set. Dynamic tests map AAT and HEALTH_SUBMAX to HEALTH, and A3 and
     * FIRE_FIT to their own types. A workout with a non-empty static test gets STATIC_TEST, a
     * route gets ROUTE, and everything else, including quick rides, stays TIME. Example: an A3
     * dynamic test builds the A3 factory, whose item ids start at 4000.
     */
    private void setupViewPager(Ride ride) {

        RideGraphFragment.GraphFragmentType fragmentType = RideGraphFragment.GraphFragmentType.TIME;

        Training training = ride.getTraining();
        if (training != null) {
            // Training data is prepared before the workout and its test configuration are read.
            training.prepareTrainingData();
            Workout workout = training.getWorkout();
            if (workout == null) {
                TLog.w("Workout is null, training data not loaded!");
            } else {
                if (WorkoutType.DYNAMIC_TEST.equals(workout.getType())) {
                    Workout.DynamicTest dynamicTest = workout.getGeneratedTestConfiguration();
                    if (dynamicTest != null) {
                        switch (dynamicTest.getType()) {
                            case AAT:
                            case HEALTH_SUBMAX:
                                fragmentType = RideGraphFragment.GraphFragmentType.HEALTH;
                                break;
                            case A3:
                                fragmentType = RideGraphFragment.GraphFragmentType.A3;
                                break;
                            case FIRE_FIT:
                                fragmentType = RideGraphFragment.GraphFragmentType.FIRE_FIT;
                                break;
                        }
                    }
                } else if (!CommonUtils.isNullOrEmpty(workout.getTest())) {
                    fragmentType = RideGraphFragment.GraphFragmentType.STATIC_TEST;
                } else if (WorkoutType.ROUTE.equals(workout.getType())) {
                    fragmentType = RideGraphFragment.GraphFragmentType.ROUTE;
                }
            }
        }

        // A new adapter is built on every call. Quick rides, meaning rides that are not workout
        // sessions, pass justRide as true.
        viewPagerAdapter = new RideViewPagerAdapter(getSupportFragmentManager(), this, fragmentType, !ride.isWorkoutSession());
        rideViewPager.setAdapter(viewPagerAdapter);
        TabLayout tabLayout = findViewById(R.id.workout_view_pager_indicator);
        // The page indicator is shown only when the factory yields more than one page.
        if (viewPagerAdapter.getCount() > 1) {
            tabLayout.setupWithViewPager(rideViewPager, true);
        } else {
            tabLayout.setVisibility(View.GONE);
        }

        rideViewPager.setCurrentItem(0);

        // Ergo mode is set up for each applied ride. For a quick ride the training passed here can
        // be null.
        viewModel.initialiseErgoMode(ride, training);
    }

    /**
     * Shown from onServiceBound when the service already runs a ride that differs from the one
     * this screen was started with. The snackbar's OK action dismisses it.
     */
    private void showWorkoutNotFinishedMessage() {
        Snackbar snackbar = createSnackbar(Snackbar.LENGTH_LONG);
        snackbar.setText(R.string.info_msg_current_workout_not_finished);
        snackbar.setAction(R.string.action_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSnackbar();
            }
        });
        showSnackbar(snackbar);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Posted to the view's queue, so the Bluetooth check runs after onResume has returned.
        bellevelContainerView.post(this::enableBluetoothIfNeeded);

        // Location connects only while no fix is known yet. onPause disconnects it again.
        if (locationProvider.getLastLocation() == null) {
            locationProvider.connect();
        }

        // On return the pages refresh from the ride manager. If a session is running, they also
        // get the delayed state restore.
        if (rideManager != null) {
            notifyActiveFragmentsUpdateSessionInfo();
            if (rideManager.isInSession()) {
                notifyActiveFragmentsRestoreSessionState();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        locationProvider.disconnect();
    }

    @Override
    protected void onStart() {
        super.onStart();
        updateControlsState();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The overlay timer is cancelled only when the activity is really leaving, not during a
        // configuration change.
        if (isFinishing() && !isChangingConfigurations()) {
            overlayControl.cancel();
        }
    }

    @Override
    public void onDestroy() {
        // Stops any discovery scan and releases every subscription. Passing the current monitor
        // guarantees that destroyDataReceivers acts.
        super.onDestroy();
        stopScan();
        destroyDataReceivers(monitor);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The ride is null only when onCreate returned before applying a configuration.
        if (ride != null) {
            outState.putParcelable(PARAM_RIDE_IDENTIFIER, ride);
        }

        outState.putBoolean(SESSION_SAVED, sessionSaved);
    }

    /**
     * Back during a session pauses it instead of leaving, and back while a session is starting is
     * ignored; both return without closing. Otherwise, when a monitor is not already disconnected,
     * its session is cancelled and the monitor disconnected before the activity closes.
     */
    @Override
    public void onBackPressed() {
        if (monitor != null) {
            MonitorCommunicationService.CommunicationServiceBinder service = getService();
            if (service != null) {
                RideManager rideManager = this.rideManager;
                if (rideManager != null) {
                    if (rideManager.isInSession()) {
                        this.rideManager.pauseSession();
                        return;
                    } else if (this.rideManager.isStartingSession()) {
                        return;
                    }

                    if (service.getMonitorState() != MonitorManager.MonitorState.Disconnect) {
                        this.rideManager.cancelSession();
                        service.disconnect();
                    }
                }
            }
        }

        AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.RIDE_CLOSED);
        super.onBackPressed();
    }

    /**
     * Ignores nulls and pages that are already registered. A newly registered page gets
     * updateState straight away, so it shows the current session data without waiting for the next
     * notification.
     */
    @Override
    public void onFragmentAttached(RideFragment rideFragment) {
        if (rideFragment == null) {
            return;
        }
        synchronized (activeFragments) {
            int index = activeFragments.indexOf(rideFragment);
            if (index != -1) {
                return;
            }
            activeFragments.add(rideFragment);
            rideFragment.updateState();
        }
    }

    @Override
    public void onFragmentDetached(RideFragment rideFragment) {
        if (rideFragment == null) {
            return;
        }
        synchronized (activeFragments) {
            activeFragments.remove(rideFragment);
        }
    }

    /**
     * The close button marks the ride as over before closing, so the disconnect that closing
     * causes is not handled as a drop during a ride. When this activity is the task root, the
     * parent screen is started first so there is a screen to land on.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.bike_control_remaining_container: {
                actionStopOrLapRide();
                break;
            }
            case R.id.bike_control_time_container: {
                actionStartOrPause();
                break;
            }
            case R.id.workout_close_btn: {
                rideOver = true;
                AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.RIDE_CLOSED);
                if (isTaskRoot()) {
                    startActivity(NavUtils.getParentActivityIntent(this));
                }
                actionClose();
                break;
            }
            case R.id.workout_bellevel_container:
                AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.RIDE_SEARCH_BELLEVEL);
                openChooseBellevelDialog();
                break;
            case R.id.workout_hr_monitor_container:
                AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.RIDE_SEARCH_HR_BELT);
                openChooseHrBeltsDialog();
                break;
        }
    }

    /**
     * Binds receivers for the service's monitor. If the service's ride manager holds a different
     * ride, that ride replaces the local one and the pages are rebuilt. The unfinished-workout
     * message is shown unless the screen was opened from the service notification.
     */
    @Override
    protected void onServiceBound(MonitorCommunicationService.CommunicationServiceBinder monitorCommunicationService) {
        initDataReceivers();

        if (this.rideManager != null) {
            if (!Objects.equals(this.rideManager.getRide(), ride)) {
                ride = this.rideManager.getRide();
                setupViewPager(ride);

                Intent intent = getIntent();
                if (intent == null || !intent.hasExtra(PARAM_FROM_NOTIFICATION) || !intent.getBooleanExtra(PARAM_FROM_NOTIFICATION, false)) {
                    showWorkoutNotFinishedMessage();
                }
            }

            notifyActiveFragmentsUpdateSessionInfo();

            if (this.rideManager.isInSession()) {
                notifyActiveFragmentsRestoreSessionState();
            }
        }
    }

    @Override
    protected void onServiceUnbound() {
    }

    /**
     * States -1 and 0 lead to the disconnect handling. State 1 first completes a pending
     * reconnect, then binds receivers and records the first ride expiry date. State 2 only binds
     * receivers. The controls are refreshed after every state.
     */
    @Override
    protected void onMonitorStateChanged(int state, Monitor monitor) {
        TLog.i("UI: Monitor state: " + state + ", monitor = " + (monitor != null ? monitor.getTitle() : "null"));

        switch (state) {
            case -1:
            case 0:
                onDisconnection();
                break;
            case 1:
                if (monitorReconnect != null) {
                    onReconnection();
                }
                initDataReceivers();
                viewModel.setFirstRideExpiryDate();
                break;
            case 2:
                initDataReceivers();
                break;
        }
        updateControlsState();
    }

    /**
     * After a successful reconnect the timers are resynced with the monitor, and the reconnect
     * attempt is cleared, which also refreshes the controls.
     */
    private void onReconnection() {
        AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.BLE_AUTO_RECONNECT, getAnalyticsProperty());
        rideManager.syncTimers();
        stopReconnect();
    }

    /**
     * The HR belt chooser is closed on every disconnect. Reconnecting or ending the ride happens
     * only while a ride is running and not over.
     */
    private void onDisconnection() {
        dismissHrDialog();
        TLog.d("Disconnected: Try and reconnect? - (" + (rideManager != null) + ", " + rideStarted + ", " + !rideOver + ") - " + (rideManager != null && rideStarted && !rideOver));
        if (isDuringRide()) {
            sendDisconnectionAnalytics();
            if (canReconnectSession()) {
                reconnectToMonitor();
            } else {
                // The workout ends on disconnect, so save or close the ride
                saveOrCloseRide();
            }
        }
    }

    /**
     * A ride counts as running once a ride manager exists, the session has started and the ride
     * has not been closed or ended. Example: after the close button sets rideOver, a disconnect is
     * ignored.
     */
    private boolean isDuringRide() {
        return rideManager != null && rideStarted && !rideOver;
    }

    /**
     * Logs a dropout event with the serial number property, a title made of the complete serial
     * number, the firmware version and the current time, and the manager's last message log bytes.
     * Nothing is logged unless both a ride manager and a monitor are present.
     */
    private void sendDisconnectionAnalytics() {
        if (this.rideManager == null || this.monitor == null) {
            return;
        }

        Map<String, Object> analyticsProperty = getAnalyticsProperty();
        byte[] bytes = rideManager.getLastMessagesLog();

        // The pattern gives a millisecond timestamp followed by a numeric time zone offset.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        String title = rideManager.getCompleteSerialNumber() + " - " + monitor.getFirmware().getVersion() + " - " + sdf.format(new Date());
        AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.BLE_DROPOUT, analyticsProperty, title, bytes);
    }

    /**
     * Returns an empty map when the manager has no complete serial number. Callers must already
     * have a ride manager.
     */
    private Map<String, Object> getAnalyticsProperty() {
        Map<String, Object> map = new HashMap<>();
        if (rideManager.getCompleteSerialNumber() != null) {
            map.put("serialNumber", rideManager.getCompleteSerialNumber());
        }
        return map;
    }

    /**
     * Does nothing when no reconnect is running. Otherwise it cancels the attempt and refreshes
     * the controls, because the reducer reads whether a reconnect is in progress.
     */
    private void stopReconnect() {
        if (monitorReconnect != null) {
            monitorReconnect.cancel();
            monitorReconnect = null;
            updateControlsState();
        }
    }

    /**
     * Runs at most once per activity. When the session is not yet saved and the manager can save
     * it, the session is force stopped and saved through onSessionEnded. Otherwise the ride screen
     * simply closes.
     */
    private void saveOrCloseRide() {
        if (shuttingDownDueToDisconnect) {
            return;
        }
        shuttingDownDueToDisconnect = true;
        if (!sessionSaved && rideManager.canSaveSession()) {
            rideManager.forceStopSession();
            onSessionEnded();
        } else {
            actionClose();
        }
    }

    /**
     * Quick rides without training can always reconnect. A workout whose getEndOnDisconnect is set
     * ends instead.
     */
    private boolean canReconnectSession() {
        Training training = rideManager.getRide().getTraining();
        return training == null || !training.getWorkout().getEndOnDisconnect();
    }

    private void dismissHrDialog() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(ChooseHrBeltDialog.FRAGMENT_TAG);
        // The dialog is dismissed only while the activity is still alive.
        if (fragment instanceof DialogFragment && !isFinishing() && !isDestroyed()) {
            ((DialogFragment) fragment).dismiss();
        }
    }

    /**
     * Replaces any running attempt with a new one for the manager's complete serial number. Each
     * device the attempt finds is connected with the reconnect flag set to true. When the attempt
     * times out it is stopped and the ride is saved or closed.
     */
    private void reconnectToMonitor() {
        stopReconnect();
        monitorReconnect = new MonitorReconnect(this, rideManager.getCompleteSerialNumber());
        monitorReconnect.startReconnecting()
                .subscribe(device -> {
                    connectToDevice(device.getMonitor(), getRide(), userPreferences.getUseBetaFirmware(), true);
                });
        monitorReconnect.getTimeoutObservable()
                .subscribe(aBoolean -> {
                    stopReconnect();
                    saveOrCloseRide();
                });
    }

    /**
     * When Bluetooth is refused, the ride screen shows a message and finishes; on an emulator it
     * only shows the message and stays open.
     */
    @Override
    protected void onEnableBluetoothResponse(boolean enabled) {
        if (!enabled) {
            Toast.makeText(this, R.string.err_msg_bluetooth_not_enabled, Toast.LENGTH_LONG).show();
            if (!CommonUtils.isEmulator()) {
                finish();
            }
        }
    }

    /**
     * The service notification reopens this activity with the current ride and the
     * from-notification flag. onCreate reads the flag to skip auto-connect, and onSessionEnded
     * uses it to rebuild the back stack. The notification text is the workout title, or the
     * just-ride label for quick rides.
     */
    @Override
    protected Bundle getServiceNotificationBundle() {
        Bundle bundle = new Bundle();
        bundle.setClassLoader(getClassLoader());
        String defaultRideTitle = getString(R.string.label_just_ride);
        String notificationText = defaultRideTitle;
        if (ride.isWorkoutSession() && ride.getTraining() != null) {
            notificationText = ride.getTraining().getWorkout().getTitle();
        }

        Intent notificationIntent = new Intent(this, getClass());
        notificationIntent.putExtra(PARAM_RIDE_IDENTIFIER, (Parcelable) getRide());
        notificationIntent.setExtrasClassLoader(getClassLoader());
        notificationIntent.putExtra(DeviceAwareActivity.PARAM_FROM_NOTIFICATION, true);
        bundle.putString(MonitorCommunicationService.PARAM_NOTIFICATION_TEXT, notificationText);
        bundle.putParcelable(MonitorCommunicationService.PARAM_NOTIFICATION_INTENT, notificationIntent);
        return bundle;
    }

    @Override
    protected void onPermissionsGranted(int requestCode) {
        super.onPermissionsGranted(requestCode);
        // Only this request code produces a granted broadcast, while a denial for any request code
        // broadcasts false. Listeners receive the result through the local broadcast manager.
        if (requestCode == 34) {
            Intent intent = new Intent(BROADCAST_PERMISSIONS_REQUEST_RESULTS);
            intent.putExtra(PARAM_PERMISSIONS_GRANTED, true);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    @Override
    protected void onPermissionsDenied(int requestCode) {
        super.onPermissionsDenied(requestCode);
        Intent intent = new Intent(BROADCAST_PERMISSIONS_REQUEST_RESULTS);
        intent.putExtra(PARAM_PERMISSIONS_GRANTED, false);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    protected Ride getRide() {
        return ride;
    }

    @Override
    protected void onDeviceConnected() {
    }

    /**
     * Null until setMonitor has taken the manager from the service.
     */
    public RideManager getRideManager() {
        return rideManager;
    }

    /**
     * Tears down in order: subscriptions, session cancel and disconnect, the cached ride manager,
     * the reconnect attempt, then the service itself. The global intensity is reset and finish is
     * called only when the activity is not already finishing or destroyed, so a second call does
     * not finish again.
     */
    private void actionClose() {
        TLog.d("Action close...");

        destroyDataReceivers(monitor);
        disconnectMonitor();
        rideManagerCache.cleanRideManager();
        stopReconnect();

        MonitorCommunicationService.CommunicationServiceBinder service = getService();
        if (service != null) {
            service.stop();
        }

        if (!isFinishing() && !isDestroyed()) {
            Ride.resetGlobalIntensity();
            finish();
        }
    }

    /**
     * Disconnects only when a monitor, the service and a ride manager all exist. The session is
     * cancelled before the link is dropped.
     */
    private void disconnectMonitor() {
        TLog.i("Disconnecting monitor...");
        if (monitor != null) {
            MonitorCommunicationService.CommunicationServiceBinder service = getService();
            if (service != null) {
                RideManager rideManager = this.rideManager;
                if (rideManager != null) {
                    rideManager.cancelSession();
                    service.disconnect();
                }
            }
        }
    }

    /**
     * The ride manager itself decides whether the press records a lap or stops the session.
     */
    private void actionStopOrLapRide() {
        RideManager rideManager = this.rideManager;
        if (rideManager == null) {
            return;
        }

        rideManager.lapOrStop();
    }

    /**
     * Reached only from shifter app events, which exist only after bindRideObservers ran with a
     * ride manager.
     */
    private void actionLap() {
        rideManager.lap();
    }

    /**
     * With a connected monitor the button starts or pauses the session. Without a connection, and
     * only before the ride has started, it opens the monitor chooser instead.
     */
    private void actionStartOrPause() {
        MonitorCommunicationService.CommunicationServiceBinder service = getService();
        if (service != null && service.getMonitorState() == MonitorManager.MonitorState.Connect) {
            RideManager rideManager = this.rideManager;
            if (rideManager != null) {
                rideManager.startOrPause();
            }
        } else if (!rideStarted) {
            openChooseBellevelDialog();
        }
    }

    /**
     * The chooser is blocked once the ride has started, so the monitor cannot be switched
     * mid-ride. Any auto-connect scan is stopped before the chooser opens.
     */
    private void openChooseBellevelDialog() {
        if (isFinishing() || isDestroyed() || rideStarted) {
            return;
        }

        stopScan();

        ChooseBellevelFilter filter = null;

        boolean isRoute = getRide().isRoute();
        // Routes accept only the ATOM, ATOM_2020 and PROTON types and the AtomX subtype, with an
        // explanatory message in the dialog. Other rides pass a null filter.
        if (isRoute) {
            filter = new ChooseBellevelFilter.Builder()
                    .setCompatibleTypes(Arrays.asList(Monitor.BellevelType.ATOM, Monitor.BellevelType.ATOM_2020, Monitor.BellevelType.PROTON))
                    .setCompatibleSubTypes(Collections.singletonList(Monitor.SubType.Type.AtomX))
                    .setFilterInformation(getString(R.string.msg_atom_bike))
                    .build();
        }
        ChooseBellevelDialog dialog = ChooseBellevelDialog.newInstance(filter, getRide());
        // show throws IllegalStateException when the fragment manager has already saved its state;
        // the dialog is then just not shown.
        try {
            dialog.show(getSupportFragmentManager(), ChooseBellevelDialog.FRAGMENT_TAG);
        } catch (IllegalStateException ignored) {
        }
    }

    private void openCoachSettingsDialog() {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        CoachSettingsDialog dialog = CoachSettingsDialog.newInstance(viewModel.getCoachWorkoutSettingAdvice(), viewModel.getCoachWorkoutSettingMilestone());
        dialog.show(getSupportFragmentManager(), CoachSettingsDialog.FRAGMENT_TAG);
    }

    private void openChooseHrBeltsDialog() {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        ChooseHrBeltDialog dialog = ChooseHrBeltDialog.newInstance();
        dialog.show(getSupportFragmentManager(), ChooseHrBeltDialog.FRAGMENT_TAG);
    }

    /**
     * Quick rides have no workout. The ride manager's ride is checked first because the service
     * can change it, making it differ from the local ride.
     */
    private Workout getTrainingWorkout() {
        if (isQuickRide()) {
            return null;
        }

        if (rideManager != null) {
            Training training = rideManager.getRide().getTraining();
            if (training != null) {
                return training.getWorkout();
            }
        }

        Training training = getRide().getTraining();
        return training != null ? training.getWorkout() : null;
    }

    /**
     * Stores the ride and then requires a ride-ready user profile. Callers must check the profile
     * first, as onCreate does, or they get an IllegalStateException.
     */
    private void setRide(Ride ride) {
        this.ride = ride;
        if (!this.ride.getUserData().isRideReadyProfile()) {
            throw new IllegalStateException();
        }
    }

    /**
     * Redraws the lap label only when the index changes, since revolution updates call this for
     * every revolution.
     */
    private void setCurrentLapIndex(int lapIndex) {
        if (this.currentLapIndex == lapIndex) {
            return;
        }
        this.currentLapIndex = lapIndex;
        updateLapText();
    }

    /**
     * Distance rides show the distance label on large screens and nothing otherwise. Time-based
     * rides and quick rides show the lap template, for example the template filled with 3 on the
     * third lap.
     */
    private void updateLapText() {
        String stopOrLapText = "";
        if (isDistanceBasedWorkout) {
            if (CommonUtils.isLargeScreen(this)) {
                stopOrLapText = getString(R.string.label_distance);
            }
        } else {
            stopOrLapText = getString(R.string.lap_template, currentLapIndex);
        }

        if (lapNumberView instanceof TextView) {
            ((TextView) lapNumberView).setText(stopOrLapText);
        } else if (lapNumberView instanceof TextStaticLayoutRenderView) {
            ((TextStaticLayoutRenderView) lapNumberView).setText(stopOrLapText);
        }
    }

    public boolean isQuickRide() {
        return !ride.isWorkoutSession();
    }

    /**
     * The ride manager's current segment comes first. When there is none, and either no manager
     * exists or the session state is still Unknown, the segment is computed from the workout at
     * the current session time, or at 0 when no time is known. Example: before connecting, a
     * workout shows its first segment. Once a session has a known state and the manager reports no
     * segment, null is returned.
     */
    public TrainingSegment getCurrentSegment() {
        TrainingSegment workoutSegment = null;
        RideManager rideManager = this.rideManager;
        if (rideManager != null) {
            workoutSegment = rideManager.getCurrentTrainingSegment();
        }
        Workout trainingWorkout = null;
        if (ride != null) {
            trainingWorkout = getTrainingWorkout();
        }
        if (workoutSegment == null && trainingWorkout != null) {
            if (rideManager == null || rideManager.getSessionState() == SessionState.Unknown) {
                Long sessionWorkoutTime = getCurrentWorkoutTime();
                if (sessionWorkoutTime == null) {
                    sessionWorkoutTime = 0L;
                }

                workoutSegment = trainingWorkout.getTrainingSegmentFromStart(ride.getPowerMetric(), ride.getUserData(), sessionWorkoutTime);
            }
        }
        return workoutSegment;
    }

    /**
     * Null when there is no ride manager or no time model yet.
     */
    public Long getCurrentWorkoutTime() {
        RideManager rideManager = this.rideManager;
        RideManager.TimeModel timeModel = null;
        if (rideManager != null) {
            timeModel = rideManager.getSessionTimeModel();
        }
        Long sessionWorkoutTime = null;
        if (timeModel != null) {
            sessionWorkoutTime = timeModel.getSessionTime();
        }
        return sessionWorkoutTime;
    }

    private void updateTimeIndicatorPosition(Long sessionTime) {
        notifyActiveFragmentsUpdateSessionTime(sessionTime);
    }

    /**
     * Resets the controls to the disconnected look, with both buttons disabled until
     * updateControlsState enables them. updateLapText is called directly because
     * setCurrentLapIndex(1) skips the redraw when the index is already 1, which happens when a
     * changed ride is applied.
     */
    private void initComponentsState() {
        connectionStateHelper.applyState(ConnectionStateHelper.ConnectionState.DISCONNECTED, bellevelConnectionStateView);
        connectionStateHelper.applyState(ConnectionStateHelper.ConnectionState.DISCONNECTED, hrMonitorConnectionStateView);
        bellevelButton.setText(R.string.Bellevel);

        startPauseContainer.setEnabled(false);
        lapStopContainer.setEnabled(false);

        setCurrentLapIndex(1);
        updateLapText();

        notifyActiveFragmentsUpdateSessionInfo();
        // Before the ride starts, a null time clears the time indicator on every page.
        if (!rideStarted) {
            updateTimeIndicatorPosition(null);
        }

        remainingTimeDistanceView.setTextSizeListener(this);
        totalTimeView.setTextSizeListener(this);

        setLapTimeDefaultText();
        setupWorkoutInitialValues();
    }

    /**
     * Gives the pages and dials the starting segment of a workout before any session data arrives.
     */
    private void setupWorkoutInitialValues() {
        Workout trainingWorkout = getTrainingWorkout();
        if (trainingWorkout != null) {
            TrainingSegment trainingSegment = getCurrentSegment();
            if (trainingSegment != null) {
                notifyActiveFragmentsUpdateTrainingSegment(trainingSegment);
            }
        }
    }

    /**
     * Distance workouts start with the negated total distance. This follows the sign used in
     * onRevolutionReceived, where ride distance minus workout distance stays negative until the
     * target is reached. Example: a total of 5000 shows the formatted label for -5000.
     */
    private void setLapTimeDefaultText() {
        String remainingTimeDefaultText = getString(R.string.ride_screen_time);
        Training training = ride.getTraining();
        if (training != null) {
            Workout workout = training.getWorkout();
            if (workout != null) {

                if (isDistanceBasedWorkout) {
                    double workoutDistance = -workout.getSummaryTotal();
                    remainingTimeDefaultText = remainingDistanceLabel(workoutDistance);
                } else {
                    remainingTimeDefaultText = getString(R.string.ride_screen_lap_time_workout);
                }
            }
        }
        remainingTimeDistanceView.setText(remainingTimeDefaultText);
    }

    /**
     * Puts the session clock back to its placeholder text after a session ends.
     */
    private void setTotalTimeDefaultText() {
        String totalTimeDefaultText = getString(R.string.ride_screen_time);
        totalTimeView.setText(totalTimeDefaultText);
    }

    /**
     * Recomputes the top bar, connection icons, HR button and both control buttons from the
     * current service state through RideControlStateReducer. It returns early when called before
     * onCreate has found the views. Without a service or ride manager every flag is false except
     * the quick-ride flag.
     */
    private void updateControlsState() {
        if (startPauseContainer == null || lapStopContainer == null) {
            return;
        }

        MonitorCommunicationService.CommunicationServiceBinder service = getService();

        Monitor.BellevelType bellevelType = null;
        Monitor.SubType type = Monitor.SubType.UNDEFINED;

        // With no monitor, the dial layout follows the expected type: ATOM for routes, otherwise
        // the last connected type, or MODEL_B when none is known.
        if (monitor == null) {
            connectionStateHelper.applyState(ConnectionStateHelper.ConnectionState.DISCONNECTED, bellevelConnectionStateView);
            bellevelButton.setText(R.string.Bellevel);

            if (ride.isRoute()) {
                bellevelType = Monitor.BellevelType.ATOM;
            } else {
                bellevelType = this.lastConnectedBellevelType != null ? this.lastConnectedBellevelType : Monitor.BellevelType.MODEL_B;
            }

        } else {
            bellevelType = monitor.getBellevelType();

            // Only COMMERCIAL_MONITOR and PTS2 monitors pass their subtype, because their layout
            // depends on it.
            if (Monitor.BellevelType.COMMERCIAL_MONITOR.equals(bellevelType) || Monitor.BellevelType.PTS2.equals(bellevelType)) {
                type = monitor.getSubType();
            }
        }

        updateUIForBellevelType(bellevelType, type);

        Ride ride = getRide();
        Training training = ride.getTraining();

        RideControlStateReducer result;
        if (service != null && this.rideManager != null) {

            // This flag only becomes true after more than 5000 ms of session time. It and the
            // rideStarted field are passed to the reducer separately.
            boolean afterMinSessionTime = false;

            RideManager.TimeModel timeModel = this.rideManager.getSessionTimeModel();
            if (timeModel != null) {
                afterMinSessionTime = timeModel.getSessionTime() > RideManager.MIN_SESSION_TIME_MS;
            }

            // True for any monitor state other than Connect and Disconnect, such as Unknown or a
            // firmware rejection.
            boolean hasState = service.getMonitorState() != MonitorManager.MonitorState.Connect && service.getMonitorState() != MonitorManager.MonitorState.Disconnect;
            boolean monitorConnected = service.getMonitorState() == MonitorManager.MonitorState.Connect;
            boolean rideReconnecting = monitorReconnect != null;

            result = new RideControlStateReducer(
                    hasState,
                    monitorConnected,
                    rideManager.isInSession(),
                    rideManager.isPaused(),
                    rideManager.canSendCommands(),
                    afterMinSessionTime,
                    rideManager.isStartingSession(),
                    this.rideStarted,
                    rideReconnecting,
                    isQuickRide()
            );
        } else {
            result = new RideControlStateReducer(false, false, false, false, false, false, false, false, false, isQuickRide());
        }

        boolean closeButtonVisible = result.getCanCloseRide();
        closeButton.setVisibility(closeButtonVisible ? View.VISIBLE : View.GONE);
        topBar.requestLayout();

        bellevelContainerView.setEnabled(result.getFullContainerEnabled());
        // The HR belt control is hidden for MODEL_B monitors and whenever no monitor is connected.
        if (monitor != null) {
            bellevelButton.setText(monitor.getSerialNumber());
            hrMonitorContainerView.setVisibility(Monitor.BellevelType.MODEL_B.equals(bellevelType) ? View.GONE : View.VISIBLE);
        } else {
            hrMonitorButton.setText(R.string.HR);
            connectionStateHelper.applyState(ConnectionStateHelper.ConnectionState.DISCONNECTED, hrMonitorConnectionStateView);
            hrMonitorContainerView.setVisibility(View.GONE);
        }

        hrMonitorButton.setEnabled(result.getHrMonitorButtonEnabled());
        connectionStateHelper.applyState(result.getConnectionState(), bellevelConnectionStateView);

        // show + hide toolbar
        boolean visible = result.getTopContainerVisible();
        // Checking alpha as well as visibility also restarts a fade that stopped half way. Each
        // fade takes 250 ms and sets the final state when it ends, GONE for a hidden bar.
        if (visible && (topBar.getVisibility() == View.GONE || topBar.getAlpha() != 1)) {
            topBar.animate().alpha(1).setDuration(250).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    topBar.setAlpha(0);
                    topBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    topBar.setAlpha(1);
                    topBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            }).start();
        } else if (!visible && (topBar.getVisibility() == View.VISIBLE || topBar.getAlpha() != 0)) {
            topBar.animate().alpha(0).setDuration(250).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    topBar.setAlpha(1);
                    topBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    topBar.setAlpha(0);
                    topBar.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            }).start();
        }

        // Activated selects the button's start or pause look, and enabled comes from the same
        // reducer result.
        StartOrPauseButtonType startOrPauseState = result.getStartOrPauseButtonState();
        startPauseContainer.setActivated(RideControlStateReducer.getActivated(startOrPauseState));
        startPauseContainer.setEnabled(startOrPauseState.getEnabled());

        LapOrStopButtonType stopOrLapState = result.getLapButtonState();
        lapStopContainer.setActivated(RideControlStateReducer.getActivated(stopOrLapState));
        lapStopContainer.setEnabled(stopOrLapState.getEnabled());

        // For time-based workouts, the lap number and the stop image swap places when the lap/stop
        // button becomes enabled. Distance rides never show the lap number, and quick rides always
        // show it.
        if (lapStopImage != null) {

            boolean lapStopEnabled = this.lapStopContainer.isEnabled();
            lapStopImage.setVisibility(
                    lapStopEnabled ? View.VISIBLE : View.GONE);
            if (!isQuickRide() && !isDistanceBasedWorkout) {
                lapNumberView.setVisibility(lapStopEnabled ? View.GONE : View.VISIBLE);
            } else if (isDistanceBasedWorkout) {
                lapNumberView.setVisibility(View.GONE);
            } else {
                lapNumberView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Chooses the dial layout style, the metrics height fraction and shifter visibility for the
     * monitor type, and remembers the type in the container's tag. The early return skips the work
     * when the type is unchanged, except for COMMERCIAL_MONITOR and PTS2, whose subtype can change
     * the layout under the same type. Any type not listed throws IllegalStateException.
     */
    private void updateUIForBellevelType(Monitor.BellevelType bellevelType, Monitor.SubType type) {
        if (metricsContainer.getTag() == bellevelType && bellevelType != Monitor.BellevelType.COMMERCIAL_MONITOR && bellevelType != Monitor.BellevelType.PTS2) {
            return;
        }

        boolean showShifters = false;
        int layoutStyle;
        int heightFraction = R.fraction.bike_control_panel_metrics_height_fraction_model_b;
        switch (bellevelType) {
            case ATOM_2020:
            case ATOM:
            case PROTON:
                layoutStyle = getResources().getInteger(R.integer.bike_control_panel_metrics_layout_style);
                showShifters = true;
                heightFraction = R.fraction.bike_control_panel_metrics_height_fraction;
                break;
            case PTS2:
            case COMMERCIAL_MONITOR:
                // A null or undefined subtype falls back to Nucleus, which gives the model B
                // layout without shifters.
                Monitor.SubType.Type subtypeType = Monitor.SubType.Type.Nucleus;
                if (type != null && !Monitor.SubType.isUndefined(type)) {
                    subtypeType = type.getType();
                }
                switch (subtypeType) {
                    // Atom_2020 falls through to the Proton and AtomX branch.
                    case Atom_2020:

                    case Proton:
                    case AtomX:
                        layoutStyle = getResources().getInteger(R.integer.bike_control_panel_metrics_layout_style);
                        showShifters = true;
                        heightFraction = R.fraction.bike_control_panel_metrics_height_fraction;
                        break;
                    case Nucleus:
                    case AirPro:
                    case Air:
                        layoutStyle = getResources().getInteger(R.integer.bike_control_panel_metrics_layout_style_model_b);
                        // In the model B layouts both shifter indicators are hidden, and the mode
                        // switch panel is hidden because showShifters stays false.
                        setLeftShifterIndicatorVisible(false);
                        setRightShifterIndicatorVisible(false);
                        break;
                    default:
                        throw new IllegalStateException("Unexpected value: " + subtypeType);
                }
                break;
            case AIR:
            case MODEL_B:
                layoutStyle = getResources().getInteger(R.integer.bike_control_panel_metrics_layout_style_model_b);
                setLeftShifterIndicatorVisible(false);
                setRightShifterIndicatorVisible(false);
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + bellevelType);
        }

        TypedValue outValue = new TypedValue();
        // The fraction resource is read as a raw float through TypedValue and applied as the
        // metrics container's constraint percent height.
        getResources().getValue(heightFraction, outValue, true);
        float percent = outValue.getFloat();

        modeSwitchPanel.setVisibility(showShifters ? View.VISIBLE : View.GONE);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) metricsContainer.getLayoutParams();
        layoutParams.matchConstraintPercentHeight = percent;

        hrDialView.setLayoutStyle(layoutStyle);
        powerDialView.setLayoutStyle(layoutStyle);
        cadenceDialView.setLayoutStyle(layoutStyle);
        metricsContainer.setTag(bellevelType);
    }

    private void setLeftShifterIndicatorVisible(boolean visible) {
        TLog.d("Left shifter disconnected indicator visible: {0}", visible);
        // INVISIBLE rather than GONE keeps the indicator's space, so the layout does not move when
        // a shifter connects.
        leftShifterIndicator.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    private void setRightShifterIndicatorVisible(boolean visible) {
        TLog.d("Right shifter disconnected indicator visible: {0}", visible);
        rightShifterIndicator.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Copies the list under the lock. The notify methods then loop without holding it, and a page
     * attaching or detaching meanwhile does not disturb the loop.
     */
    private RideFragment[] getActiveFragments() {
        synchronized (activeFragments) {
            return activeFragments.toArray(new RideFragment[activeFragments.size()]);
        }
    }

    /**
     * Used when a session ends, so the pages drop their plotted workout state.
     */
    private void notifyActiveFragmentsClear() {
        TLog.d("Notify - clear fragments...");

        RideFragment[] fragments = getActiveFragments();
        if (fragments == null || fragments.length <= 0) {
            return;
        }

        for (RideFragment rideFragment : fragments) {
            rideFragment.clearWorkoutState();
        }
    }

    /**
     * After the pages get the new segment, the dial targets are recomputed, because they depend on
     * the segment.
     */
    private void notifyActiveFragmentsUpdateTrainingSegment(TrainingSegment workoutSegment) {
        TLog.d("Notify - Current workout segment changed: {0}", workoutSegment);

        RideFragment[] fragments = getActiveFragments();
        if (fragments != null && fragments.length > 0) {
            for (RideFragment rideFragment : fragments) {
                rideFragment.updateCurrentTrainingSegment(workoutSegment);
            }
        }

        updateMetrics();
    }

    private void notifyActiveFragmentsUpdateSessionInfo() {
        TLog.d("Notify - Update/init session info...");

        RideFragment[] fragments = getActiveFragments();
        if (fragments != null && fragments.length > 0) {
            for (RideFragment rideFragment : fragments) {
                rideFragment.updateState();
            }
        }

        updateMetrics();
    }

    /**
     * Sets the dial ranges, the value state mappers and, for workouts that are not routes, the
     * target values from the current segment. Targets stay null for routes, quick rides and
     * segments that are not WorkoutSegments. On first use for a ride it also creates the secondary
     * value lists.
     */
    private void updateMetrics() {
        Training training = ride.getTraining();
        Workout workout = null;
        if (training != null) {
            workout = training.getWorkout();
        }

        RideUserMetrics rideUserMetrics = ride.getUserData();
        boolean isWorkout = ride.isWorkoutSession();

        int mhrToUse = rideUserMetrics.getMhr();

        int maxPowerValue = ride.getTotalMaxPower();
        ValueStateMapper powerMapper = ride.getValueStateMapper(TrainingDynamicTestGenerator.POWER);
        ride.getValueStateMapper(TrainingDynamicTestGenerator.POWER_PER_KG);
        ValueStateMapper hrMapper = ride.getValueStateMapper(TrainingDynamicTestGenerator.HR);

        Integer targetHr = null;
        Integer targetCadence = null;
        Integer targetPower = null;

        TrainingSegment trainingSegment = getCurrentSegment();
        if (trainingSegment != null) {
            WorkoutSegment workoutSegment = null;
            if (workout != null && !ride.isRoute() && (trainingSegment instanceof WorkoutSegment)) {
                workoutSegment = (WorkoutSegment) trainingSegment;
            }

            if (workoutSegment != null) {
                Integer cadenceTarget = workoutSegment.getCadence();
                // A cadence target of 30 or less counts as no target. Example: 0 gives null and 85
                // stays 85, which fits the dial minimum of 30 set below.
                targetCadence = cadenceTarget > 30 ? cadenceTarget : null;

                targetHr = SegmentUtilsKt.calculateTargetHr(workoutSegment, workout, rideUserMetrics);
                targetPower = SegmentUtilsKt.calculateTargetPower(workoutSegment, workout, rideUserMetrics);
            }
        }

        boolean applyPowerTarget = isWorkout && !ride.isRoute();

        initMetricValues(makeMetricValuesListFactory(workout, ride));

        cadenceDialView.setMinValue(30);
        cadenceDialView.setMaxValue(300);

        // Targets are written to the dials and to their target metric values only when they apply,
        // so a quick ride or route keeps no target values.
        if (applyPowerTarget) {
            hrDialView.setTargetValue(targetHr, true);
            cadenceDialView.setTargetValue(targetCadence, true);
            powerDialView.setTargetValue(targetPower, true);

            hrMetricTarget.updateValue(targetHr);
            cadenceMetricTarget.updateValue(targetCadence);
            powerMetricTarget.updateValue(targetPower);
        }

        // The HR range is set only when the max HR is above 40. Time-based FTP workouts use the
        // threshold range from MIN_THR_BPM to the user's threshold HR; other rides use 40 to the
        // max HR.
        if (mhrToUse > 40) {
            if (workout != null && workout.isTimeBased() && workout.getMetric() == PowerMetric.FTP) {
                hrDialView.setMinValue(Ride.MIN_THR_BPM);
                hrDialView.setMaxValue(rideUserMetrics.getThr());
            } else {
                hrDialView.setMinValue(40);
                hrDialView.setMaxValue(mhrToUse);
            }
        }
        if (hrMapper != null) {
            hrDialView.setValueStateMapper(hrMapper);
        }

        // The power range is set only when the total max power exceeds 40; for example, 350 gives
        // a range of 40 to 350. Otherwise the dial keeps its previous range.
        if (maxPowerValue > 40) {
            powerDialView.setMinValue(40);
            powerDialView.setMaxValue(maxPowerValue);
        }
        if (powerMapper != null) {
            powerDialView.setValueStateMapper(powerMapper);
        }
    }

    /**
     * HEALTH_SUBMAX and AAT tests, read from the workout's default test configuration, get the
     * health factory. Everything else gets the default factory, with targets enabled under the
     * same rule as applyPowerTarget and a compact layout on screens that are not large.
     */
    private MetricValuesListFactory makeMetricValuesListFactory(Workout workout, Ride ride) {
        Workout.DynamicTest dynamicTest = null;
        if (workout != null && workout.isTest()) {
            dynamicTest = workout.getDefaultTestConfiguration();
        }

        boolean healthTest = (dynamicTest != null)
                && (dynamicTest.getType() == Workout.DynamicTest.Type.HEALTH_SUBMAX || dynamicTest.getType() == Workout.DynamicTest.Type.AAT);
        boolean isWorkout = ride.isWorkoutSession();
        boolean compact = (!CommonUtils.isLargeScreen(this));

        boolean targets = isWorkout && !ride.isRoute();

        return healthTest
                ? new HealthMetricValuesListFactory()
                : new DefaultMetricValuesListFactory(targets, compact);
    }

    /**
     * Each list is built only while it is null, so repeated updateMetrics calls keep the same
     * MetricValue objects that revolution updates write into. The factory decides which values
     * appear on each dial and in what order.
     */
    private void initMetricValues(MetricValuesListFactory metricValuesListFactory) {

        String average = getString(R.string.ride_metric_average);
        String target = getString(R.string.ride_metric_target);
        String maximum = getString(R.string.ride_metric_max);
        String zone = getString(R.string.ride_metric_zone);

        if (powerMetrics == null) {
            String pkg = getString(R.string.ride_metric_pkg);
            String pkgavg = getString(R.string.ride_metric_pkgavg);

            powerMetricTarget = new SwitchMetricValue(target);
            powerMetricAverage = new SwitchMetricValue(average);
            powerMetricMax = new SwitchMetricValue(maximum);
            powerMetricPKG = new SwitchMetricValue(pkg);
            powerMetricPKGAvg = new SwitchMetricValue(pkgavg);
            powerMetricZone = new SwitchMetricValue(zone);

            powerMetrics = metricValuesListFactory.createPowerMetricsList(
                    powerMetricTarget,
                    powerMetricAverage,
                    powerMetricMax,
                    powerMetricPKG,
                    powerMetricPKGAvg,
                    powerMetricZone
            );

            powerDialView.setSecondaryValues(powerMetrics);
        }

        if (hrMetrics == null) {
            hrMetricTarget = new SwitchMetricValue(target);
            hrMetricAverage = new SwitchMetricValue(average);
            hrMetricMax = new SwitchMetricValue(maximum);
            hrMetricZone = new SwitchMetricValue(zone);

            hrMetrics = metricValuesListFactory.createHrMetricsList(
                    hrMetricTarget,
                    hrMetricAverage,
                    hrMetricMax,
                    hrMetricZone
            );

            hrDialView.setSecondaryValues(hrMetrics);
        }

        if (cadenceMetrics == null) {
            cadenceMetricTarget = new SwitchMetricValue(target);
            cadenceMetricAverage = new SwitchMetricValue(average);
            cadenceMetricMax = new SwitchMetricValue(maximum);
            // Speed is labelled with the formatter's speed symbol. Distance uses
            // DistanceMetricValue, which formats itself with the same formatter.
            cadenceMetricSpeed = new SwitchMetricValue(getString(measurementFormatter.getMeasurementSymbols().getSpeedSymbol()));
            cadenceMetricDistance = new DistanceMetricValue(measurementFormatter);

            cadenceMetrics = metricValuesListFactory.createCadenceMetricsList(
                    cadenceMetricTarget,
                    cadenceMetricAverage,
                    cadenceMetricMax,
                    cadenceMetricSpeed,
                    cadenceMetricDistance
            );

            cadenceDialView.setSecondaryValues(cadenceMetrics);
        }

    }

    /**
     * Writes one revolution's data into the dials. Power and watts per kg come from the
     * three-second aggregation, cadence and HR from the latest revolution, speed and distance from
     * the revolution and session in the user's units, and averages and maxima from the current lap
     * summary. Returns early while the dials are not yet found or no model was given.
     */
    private void updateMetrics(RevolutionModel rideState) {
        if (cadenceDialView == null || powerDialView == null || hrDialView == null) {
            return;
        }

        if (rideState == null) {
            return;
        }

        int revolutionsCount = rideState.getSession().getRevolutions();
        double power = rideState.getThreeSecondsAggregation().getPowerAvg();
        double pwKg = rideState.getThreeSecondsAggregation().getPowerKgAvg();

        // Values are rounded to whole numbers; for example, a cadence of 89.6 becomes 90 and a
        // power average of 249.4 becomes 249.
        int cadence = (int) Math.round(rideState.getRevolution().getCadence());
        // HR stays null when there is no heart rate, so the dial, zone, average and max show no
        // value instead of zero.
        Integer hrValue = null;
        if (rideState.getRevolution().getHeartRate() != null) {
            hrValue = (int) Math.round(rideState.getRevolution().getHeartRate());
        }

        cadenceDialView.setCurrentRevolution(revolutionsCount);
        cadenceDialView.setActualValue(cadence, true);
        double speed = rideState.getRevolution().getSpeed();
        int translatedSpeed = (int) Math.round(measurementFormatter.convertSpeed(speed));
        cadenceMetricSpeed.updateValue(translatedSpeed);
        double distance = rideState.getSession().getDistance();
        int translatedDistance = (int) Math.round(measurementFormatter.convertDistance(distance));
        cadenceMetricDistance.updateValue(translatedDistance);

        powerDialView.setCurrentRevolution(revolutionsCount);
        powerDialView.setActualValue((int) Math.round(power), true);
        // The power zone comes from the rounded three-second power, the same number the dial
        // shows.
        powerMetricZone.updateValue(ride.getPowerToZone((int) Math.round(power)));
        powerMetricPKG.updateValue(pwKg);

        hrDialView.setCurrentRevolution(revolutionsCount);
        hrDialView.setActualValue(hrValue, true);

        Integer zone = hrValue != null ? ride.getHrToZone(hrValue) : null;
        hrMetricZone.updateValue(zone);


        RevolutionSummary lapSummary = rideState.getLap();

        Integer hravg = lapSummary.getHrAvg() != null ? (int) Math.round(lapSummary.getHrAvg()) : null;
        int powerAvg = (int) Math.round(lapSummary.getPowerAvg());
        double powerKgAvg = lapSummary.getPowerKgAvg();
        int cadenceAvg = (int) Math.round(lapSummary.getCadenceAvg());

        hrMetricAverage.updateValue(hravg);

        cadenceMetricAverage.updateValue(cadenceAvg);

        powerMetricAverage.updateValue(powerAvg);
        powerMetricPKGAvg.updateValue(powerKgAvg);

        Integer hrMax = lapSummary.getHrMax() != null ? (int) Math.round(lapSummary.getHrMax()) : null;
        int powerMax = (int) Math.round(lapSummary.getPowerMax());
        int cadenceMax = (int) Math.round(lapSummary.getCadenceMax());

        hrMetricMax.updateValue(hrMax);
        powerMetricMax.updateValue(powerMax);
        cadenceMetricMax.updateValue(cadenceMax);
    }

    private void clearMetrics() {
        hrDialView.clear();
        powerDialView.clear();
        cadenceDialView.clear();
    }

    /**
     * Waits 500 ms on the main handler, then moves every page's time indicator to the session time
     * and has each page rebuild its state from the manager. Only pages attached when the delay
     * ends are included.
     */
    private void notifyActiveFragmentsRestoreSessionState() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Long currentWorkoutTime = getCurrentWorkoutTime();
                updateTimeIndicatorPosition(currentWorkoutTime);

                TLog.d("Notify - Restore session state...");

                RideFragment[] fragments = getActiveFragments();
                if (fragments == null || fragments.length <= 0) {
                    return;
                }

                for (RideFragment rideFragment : fragments) {
                    rideFragment.recreateState();
                }
            }
        }, 500);
    }

    private void notifyActiveFragmentsRevolutionReceived(RevolutionModel rideState) {
        RideFragment[] fragments = getActiveFragments();
        if (fragments != null && fragments.length > 0) {
            for (RideFragment rideFragment : fragments) {
                rideFragment.updateSessionRevolution(rideState);
            }
        }
    }

    private void notifyActiveFragmentsUpdateSessionTime(Long sessionTime) {
        RideFragment[] fragments = getActiveFragments();
        if (fragments != null && fragments.length > 0) {
            for (RideFragment rideFragment : fragments) {
                rideFragment.updateSessionTime(sessionTime);
            }
        }
    }

    /**
     * A null monitor releases the current receivers and refreshes the controls. Setting the same
     * monitor again returns at once, so the repeated calls from initDataReceivers cost nothing. A
     * new monitor gets a monitor-state subscription and the service's ride manager.
     */
    public void setMonitor(Monitor monitor) {
        if (monitor == null) {
            destroyDataReceivers(null);
            updateControlsState();
        } else if (monitor.equals(this.monitor)) {
            return;
        }

        // The previous monitor's receivers are released before the new monitor's subscriptions are
        // created, so handlers for two monitors never run at once. Once the ride has started they
        // are kept, because the ride observers are not bound again (a reconnect keeps the ride).
        Monitor oldMonitor = this.monitor;
        if (!rideStarted) {
            destroyDataReceivers(oldMonitor);
        }
        this.monitor = monitor;
        TLog.d("New monitor set: {0}", monitor);

        if (this.monitor == null) {
            return;
        }

        MonitorCommunicationService.CommunicationServiceBinder service = getService();

        // The update type is computed before the service check, so firmware handling can read it
        // even when no service is bound.
        monitor.updateBellevelUpdateType();
        if (service == null) {
            return;
        }

        monitorStateSubscription = service
                .getMonitorStateObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MonitorManager.MonitorState>() {
                    @Override
                    public void onCompleted() {
                        TLog.i("Monitor state observer completed.");
                    }

                    @Override
                    public void onError(Throwable e) {
                        TLog.w(e, "Error while observing for monitor state.");
                    }

                    @Override
                    public void onNext(MonitorManager.MonitorState monitorState) {
                        onMonitorStateChanged(monitorState);
                    }
                });

        // The ride manager is stored and handed to the view model before the null check; a missing
        // manager then throws IllegalStateException.
        RideManager rideManager = this.rideManager = service.getRideManager();
        viewModel.setRideManager(rideManager);
        if (this.rideManager == null) {
            throw new IllegalStateException("Ride manager is null!");
        }
        TLog.i("Ride manager set");

        if (!rideStarted) {
            bindRideObservers();
        }
    }

    /**
     * Acts only when the target is the current monitor, with two nulls counting as the same; a
     * call for an older monitor is ignored. It clears every subscription and the current monitor,
     * stops location updates and removes the keep-screen-on flag that initDataReceivers set.
     */
    private void destroyDataReceivers(Monitor target) {
        boolean sameMonitor = (target == monitor) || (target != null ? target.equals(monitor) : monitor.equals(target));
        if (!sameMonitor) {
            return;
        }

        TLog.d("Destroying data receivers for monitor: {0}", target);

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

        monitor = null;

        unsubscribeFromLocationUpdates();

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Adopts the service's monitor, starts location updates and keeps the screen on while
     * receivers are bound. It returns without action when no service is bound.
     */
    private void initDataReceivers() {
        MonitorCommunicationService.CommunicationServiceBinder service = getService();
        if (service == null) {
            return;
        }
        setMonitor(service.getMonitor());

        subscribeForLocationUpdates();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Connects the view model's LiveData to the coach, gearing, switch panel and firmware dialog
     * views, then subscribes to every ride manager stream and moves results to the main thread.
     * The subscriptions are stored so destroyDataReceivers can release them. The LiveData
     * observers are tied to this activity's lifecycle.
     */
    private void bindRideObservers() {
        viewModel.getToast().observe(this, message -> {
            if (message != null) {
                coachToastContainer.addToast(message);
            }
        });
        viewModel.getDrawer().observe(this, message -> {
            if (message != null) {
                coachDrawerView.showMessage(message);
            }
        });
        viewModel.getDebug().observe(this, message -> {
            if (message != null) {
                coachToastContainer.addDebugMessage(message);
            }
        });
        viewModel.getGearingSetupEnabled().observe(this, show -> rideSetupContainerView.setVisibility(show ? View.VISIBLE : View.GONE));

        viewModel.getSwitchPanelData().observe(this, state -> {
            if (state != null) {
                modeSwitchPanel.bindState(state);
            }
        });

        viewModel.getFirmwareUpdateDialog().observe(this, dialog -> {
            if (dialog != null) {
                doShowFirmwareUpdateNotificationDialog(dialog);
            }
        });

        TLog.d("Binding data receivers for monitor: {0}", monitor);
        sessionStateSubscription = rideManager
                .getSessionStateObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SessionState>() {
                    @Override
                    public void onCompleted() {
                        TLog.i("Session state observable completed.");
                        // When the session stream completes and a session still needs saving, the
                        // end-of-session flow runs anyway.
                        if (rideManager != null && rideManager.hasSessionToSave()) {
                            onSessionEnded();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        TLog.w(e, "Error while observing for session state.");
                    }

                    @Override
                    public void onNext(SessionState sessionState) {
                        onSessionStateChanged(sessionState);
                    }
                });

        flashNoteSubscription = rideManager
                .getFlashNoteObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RideManager.FlashNoteModel>() {
                    @Override
                    public void onCompleted() {
                        TLog.i("Flash note observer completed.");
                    }

                    @Override
                    public void onError(Throwable e) {
                        TLog.w(e, "Error while receiving flash notes.");
                    }

                    @Override
                    public void onNext(RideManager.FlashNoteModel model) {
                        // Flash notes and lap overlays are not shown for coached workouts. The lap
                        // index below is still updated for every ride.
                        if (!ride.isCoachedWorkout()) {
                            overlayControl.showFlashNote(model.getFlashNote());
                        }
                    }
                });

        newLapSubscription = rideManager
                .getNewLapObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        TLog.i("Lap observer completed.");
                    }

                    @Override
                    public void onError(Throwable e) {
                        TLog.w(e, "Error while receiving new lap notifications.");
                    }

                    @Override
                    public void onNext(Integer newLap) {
                        if (!ride.isCoachedWorkout()) {
                            overlayControl.showLap(newLap);
                        }
                        setCurrentLapIndex(newLap);
                    }
                });

        workoutSegmentSubscription = rideManager
                .getSegmentObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TrainingSegment>() {
                    @Override
                    public void onCompleted() {
                        TLog.i("Training segment observer completed.");
                    }

                    @Override
                    public void onError(Throwable e) {
                        TLog.w(e, "Error while receiving training segment notifications.");
                    }

                    @Override
                    public void onNext(TrainingSegment workoutSegment) {
                        notifyActiveFragmentsUpdateTrainingSegment(workoutSegment);
                    }
                });

        // The session time stream drops ticks when the consumer falls behind, and retry
        // resubscribes after an error. The clock texts are set in doOnNext, and the page time
        // indicators in the subscriber.
        sessionTimeSubscription = rideManager
                .getSessionTimeObservable()
                .onBackpressureDrop()
                .retry()
                .doOnNext(new Action1<RideManager.TimeModel>() {
                    @Override
                    public void call(RideManager.TimeModel timeModel) {
                        if (timeModel == null) {
                            return;
                        }

                        long sessionMillis = timeModel.getSessionTime();
                        long currentLapTime = timeModel.getCurrentLapTime();
                        updateSessionTimeUI(sessionMillis, currentLapTime);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RideManager.TimeModel>() {
                    @Override
                    public void onCompleted() {
                        TLog.i("Session time observer completed.");
                    }

                    @Override
                    public void onError(Throwable e) {
                        TLog.w(e, "Error while receiving session time notifications.");
                    }

                    @Override
                    public void onNext(RideManager.TimeModel sessionTime) {
                        updateTimeIndicatorPosition(sessionTime != null ? sessionTime.getSessionTime() : null);
                    }
                });

        revolutionModelSubscription = rideManager
                .getRevolutionModelObservable()
                .onBackpressureDrop()
                .retry()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RevolutionModel>() {
                    @Override
                    public void onCompleted() {
                        TLog.i("Revolution model observer completed.");
                    }

                    @Override
                    public void onError(Throwable e) {
                        TLog.w(e, "Error while receiving revolution notifications.");
                    }

                    @Override
                    public void onNext(RevolutionModel revolutionModel) {
                        onRevolutionReceived(revolutionModel);
                    }
                });

        TLog.d("Binding monitor ready observable.");
        // Ready events are delayed by 500 ms. A ready event while the ride has started but the
        // session state is Unknown ends COMMERCIAL_MONITOR and PTS2 rides through saveOrCloseRide,
        // and resumes a session on other types through startSession. The controls refresh on every
        // event.
        deviceReadySubscription = rideManager
                .getMonitorReadyObservable()
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                        TLog.i("Device ready observer completed.");
                    }

                    @Override
                    public void onError(Throwable e) {
                        TLog.w(e, "Error while receiving device ready state.");
                    }

                    @Override
                    public void onNext(Boolean ready) {
                        if (ready) {
                            if (rideStarted && rideManager.getSessionState() == SessionState.Unknown) {
                                if (Monitor.BellevelType.COMMERCIAL_MONITOR.equals(monitor.getBellevelType()) || Monitor.BellevelType.PTS2.equals(monitor.getBellevelType())) {
                                    saveOrCloseRide();
                                } else {
                                    rideManager.startSession(rideStarted);
                                }
                            }
                        }
                        updateControlsState();
                    }
                });

        // Shifter button events keep flowing after an error because retry resubscribes.
        appShifterEventSubscription = rideManager
                .getAppShifterEventObservable()
                .retry()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MonitorManager.AppButtonEvent>() {
                    @Override
                    public void onCompleted() {
                        TLog.i("App shifter events observer completed.");
                    }

                    @Override
                    public void onError(Throwable e) {
                        TLog.w(e, "Error while receiving app shifter events.");
                    }

                    @Override
                    public void onNext(MonitorManager.AppButtonEvent buttonEvent) {
                        shiftersRideScreenControl(buttonEvent);
                    }
                });

        leftShifterDataSubscription = rideManager
                .getLeftShifterDataObservable()
                .retry()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SensorManager.Shifter>() {
                    @Override
                    public void onCompleted() {
                        TLog.i("Left shifter data observer completed.");
                    }

                    @Override
                    public void onError(Throwable e) {
                        TLog.w(e, "Error while receiving Left shifter data events.");
                    }

                    @Override
                    public void onNext(SensorManager.Shifter shifterEvent) {
                        applyShifterDataEvent(shifterEvent);
                    }
                });

        rightShifterDataSubscription = rideManager
                .getRightShifterDataObservable()
                .retry()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SensorManager.Shifter>() {
                    @Override
                    public void onCompleted() {
                        TLog.i("Right shifter data observer completed.");
                    }

                    @Override
                    public void onError(Throwable e) {
                        TLog.w(e, "Error while receiving Right shifter data events.");
                    }

                    @Override
                    public void onNext(SensorManager.Shifter shifterEvent) {
                        applyShifterDataEvent(shifterEvent);
                    }
                });

        // Without an HR belt manager no belt subscription is made, and the HR button keeps
        // whatever updateControlsState set.
        HrBeltManager hrBeltManager = rideManager.getHrBeltManager();
        if (hrBeltManager != null) {
            currentHrBeltSubscription = hrBeltManager
                    .getCurrentHrBelt()
                    .retry()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Pair<BellevelSensor, SensorManager.SensorState>>() {
                        @Override
                        public void onCompleted() {
                            TLog.i("Current HR belt observer completed.");
                        }

                        @Override
                        public void onError(Throwable e) {
                            TLog.w(e, "Error while receiving current hr belt value.");
                        }

                        @Override
                        public void onNext(Pair<BellevelSensor, SensorManager.SensorState> bellevelSensorSensorStatePair) {
                            if (bellevelSensorSensorStatePair == null) {
                                hrMonitorButton.setText(R.string.HR);
                                connectionStateHelper.applyState(ConnectionStateHelper.ConnectionState.DISCONNECTED, hrMonitorConnectionStateView);
                                return;
                            }
                            BellevelSensor sensor = bellevelSensorSensorStatePair.first;
                            SensorManager.SensorState state = bellevelSensorSensorStatePair.second;
                            hrMonitorButton.setText(sensor.getDisplayName());

                            int connectionState = ConnectionStateHelper.ConnectionState.DISCONNECTED;
                            // Sensor states other than the three listed keep the default state
                            // code of DISCONNECTED.
                            switch (state) {
                                case Connected:
                                    connectionState = ConnectionStateHelper.ConnectionState.CONNECTED;
                                    break;
                                case Connecting:
                                    connectionState = ConnectionStateHelper.ConnectionState.CONNECTING;
                                    break;
                                case Disconnecting:
                                    connectionState = ConnectionStateHelper.ConnectionState.DISCONNECTING;
                                    break;
                            }
                            connectionStateHelper.applyState(connectionState, hrMonitorConnectionStateView);
                        }
                    });
        }

        // A ride change reported by the manager rebuilds the screen through applyRide; null rides
        // are ignored.
        rideChangedSubscription = rideManager.getRideChangeObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Ride>() {
                    @Override
                    public void onError(Throwable e) {
                        TLog.w(e, "Error while observing for ride changed events.");
                    }

                    @Override
                    public void onNext(Ride ride) {
                        if (ride != null) {
                            applyRide(ride);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }
                });

    }

    /**
     * A shifter that is not Connected shows its disconnected indicator. A Connected shifter with
     * battery info warns at level 5 or below and at 10 or below; for example, 4 gives the low
     * note, 8 the getting-low note and 11 nothing. A null event or no monitor hides both
     * indicators.
     */
    private void applyShifterDataEvent(SensorManager.Shifter shifterEvent) {
        boolean disconnectedIndicatorVisible = true;
        if (shifterEvent != null && monitor != null) {
            disconnectedIndicatorVisible = shifterEvent.getState() != SensorManager.SensorState.Connected;
            switch (shifterEvent.getSensor().getType()) {
                case LeftShifter:
                    if (shifterEvent.hasBatteryInfo() && shifterEvent.getState() == SensorManager.SensorState.Connected) {
                        Byte batteryLevel = shifterEvent.getBatteryLevel();
                        if (batteryLevel <= 5) {
                            overlayControl.showFlashNote(getString(R.string.left_shifter_battery_low));
                        } else if (batteryLevel <= 10) {
                            overlayControl.showFlashNote(getString(R.string.left_shifter_battery_getting_low));
                        }
                    }
                    setLeftShifterIndicatorVisible(disconnectedIndicatorVisible);
                    break;
                case RightShifter:
                    if (shifterEvent.hasBatteryInfo() && shifterEvent.getState() == SensorManager.SensorState.Connected) {
                        Byte batteryLevel = shifterEvent.getBatteryLevel();
                        if (batteryLevel <= 5) {
                            overlayControl.showFlashNote(getString(R.string.right_shifter_battery_low));
                        } else if (batteryLevel <= 10) {
                            overlayControl.showFlashNote(getString(R.string.right_shifter_battery_getting_low));
                        }
                    }
                    setRightShifterIndicatorVisible(disconnectedIndicatorVisible);
                    break;
            }
        } else {
            setLeftShifterIndicatorVisible(false);
            setRightShifterIndicatorVisible(false);
        }
    }

    /**
     * ACTION records a lap; MINUS and PLUS move one page back or forward.
     */
    private void shiftersRideScreenControl(MonitorManager.AppButtonEvent buttonEvent) {
        if (buttonEvent == null) {
            return;
        }
        switch (buttonEvent.getButton()) {
            case ACTION:
                actionLap();
                break;
            case MINUS: {
                swipeScreen(-1);
                break;
            }
            case PLUS: {
                swipeScreen(1);
                break;
            }
        }
    }

    /**
     * Wraps around both ends. Example with 3 pages: from page 0, direction -1 gives -1 % 3 = -1,
     * which becomes page 2; from page 2, direction +1 gives 3 % 3 = 0.
     */
    private void swipeScreen(int direction) {
        int newIndex = (rideViewPager.getCurrentItem() + direction) % viewPagerAdapter.getCount();
        if (newIndex < 0) {
            newIndex = viewPagerAdapter.getCount() - 1;
        }
        rideViewPager.setCurrentItem(newIndex, true);
    }

    /**
     * Replaces any earlier location subscription. Each fix is converted to the app's Location
     * model, including whether altitude is present, and passed to the ride manager when one
     * exists.
     */
    private void subscribeForLocationUpdates() {
        if (locationSubscription != null && !locationSubscription.isUnsubscribed()) {
            locationSubscription.unsubscribe();
        }
        locationSubscription = locationProvider.getLocationObservable().subscribe(new Subscriber<Location>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                TLog.w(e, "Location error!");
            }

            @Override
            public void onNext(Location location) {

                com.bellevel.powerapp.core.model.Location loc = new com.bellevel.powerapp.core.model.Location(
                        location.getLatitude(),
                        location.getLongitude(),
                        location.getAltitude(),
                        location.hasAltitude()
                );

                if (rideManager != null) {
                    rideManager.setRideLocation(loc);
                }
            }
        });
    }

    private void unsubscribeFromLocationUpdates() {
        if (locationSubscription != null && !locationSubscription.isUnsubscribed()) {
            locationSubscription.unsubscribe();
        }
        locationSubscription = null;
    }

    /**
     * Updates the lap index, the dials and every page for each revolution. For distance workouts
     * that are not yet saved, it also shows the remaining distance as ride distance minus workout
     * distance. Example: 4950 of 5000 shows -50; anything from 0 to 100 past the target, such as
     * 5050, shows 0.
     */
    private void onRevolutionReceived(RevolutionModel rideState) {
        if (rideState == null) {
            return;
        }

        setCurrentLapIndex(rideState.getLapCount());
        updateMetrics(rideState);
        notifyActiveFragmentsRevolutionReceived(rideState);

        if (isDistanceBasedWorkout) {
            Training training = ride.getTraining();
            if (training != null) {
                if (!sessionSaved) {
                    double rideDistance = rideState.getSession().getDistance();
                    double workoutDistance = training.getWorkout().getSummaryTotal();
                    double result = rideDistance - workoutDistance;

                    String remainingDistanceText;
                    if ((result >= 0) && (result <= 100)) {
                        remainingDistanceText = remainingDistanceLabel(0);
                    } else {
                        remainingDistanceText = remainingDistanceLabel(result);
                    }
                    remainingTimeDistanceView.setText(remainingDistanceText);
                }
            }
        }
    }

    /**
     * The controls are refreshed before the state-specific handling below.
     */
    private void onSessionStateChanged(SessionState sessionState) {
        updateControlsState();
        switch (sessionState) {
            case Start: {
                // The countdown overlay appears only for the first Start; later Start events only
                // keep rideStarted set.
                if (!rideStarted) {
                    overlayControl.showCountDown();
                }
                rideStarted = true;
                break;
            }
            // Started clears sessionSaved so a new session can be saved again, hides the countdown
            // and resyncs the timers.
            case Started: {
                rideStarted = true;
                sessionSaved = false;
                overlayControl.hideOverlay();
                if (rideManager != null) {
                    rideManager.syncTimers();
                }
                // Only workout sessions record a workout start; its result is only logged.
                if (!isQuickRide()) {
                    WorkoutService workoutService = WorkoutService.getInstance();
                    Workout trainingWorkout = getTrainingWorkout();
                    if (trainingWorkout != null) {
                        workoutService.startWorkout(trainingWorkout).subscribe(new Subscriber<Workout>() {
                            @Override
                            public void onCompleted() {
                                TLog.i("Workout meta saved.");
                            }

                            @Override
                            public void onError(Throwable e) {
                                TLog.w(e, "Could not set start workout meta for workout: {0}", getTrainingWorkout());
                            }

                            @Override
                            public void onNext(Workout workout) {
                            }
                        });
                    } else {
                        TLog.w("Not a quick ride (just ride) session with missing workout in it!");
                    }
                }
                break;
            }
            case Ended:
            case End:
                onSessionEnded();
                break;
        }
    }

    /**
     * Marks the ride as over. The first call only clears the pages, dials and clocks, disconnects
     * the monitor and, if the manager can save, fetches the saved session off the main thread. 600
     * ms after the session arrives its details screen opens and the ride screen closes. When
     * opened from the notification, the details screen is stacked on top of the main screen's
     * History tab.
     */
    private void onSessionEnded() {
        rideOver = true;
        if (!sessionSaved) {
            sessionSaved = true;
            notifyActiveFragmentsClear();
            clearMetrics();
            setTotalTimeDefaultText();
            setLapTimeDefaultText();
            disconnectMonitor();
            if (rideManager != null && rideManager.canSaveSession()) {
                rideManager.getSavedSession()
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .take(1)
                        .subscribe(new Subscriber<RSession>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                TLog.w(e, "Could not save session!");
                            }

                            @Override
                            public void onNext(RSession session) {
                                Intent intent = getIntent();
                                boolean fromNotification = intent != null && intent.getBooleanExtra(DeviceAwareActivity.PARAM_FROM_NOTIFICATION, false);
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        Bundle extras = new Bundle();
                                        extras.putString(SessionSummaryFragment.PARAM_SESSION_ID, session.getId());
                                        extras.putBoolean(SessionDetailsActivity.PARAM_FROM_RIDE, true);

                                        Intent sessionIntent = new Intent(RideActivity.this, SessionDetailsActivity.class);
                                        sessionIntent.putExtras(extras);

                                        if (fromNotification) {
                                            Intent historyIntent = new Intent(RideActivity.this, MainActivity.class);
                                            historyIntent.putExtra("PARAM:DESTINATION:BOTTOM_NAV", BottomNavigationDestination.History.INSTANCE);

                                            TaskStackBuilder.create(RideActivity.this)
                                                    .addNextIntent(historyIntent)
                                                    .addNextIntent(sessionIntent)
                                                    .startActivities();
                                        } else {
                                            startActivity(sessionIntent);
                                        }
                                        actionClose();
                                    }
                                }, 600);
                            }
                        });
            }
        }
    }

    /**
     * Returns false without scanning when the activity is closing, a monitor is connected,
     * Bluetooth is off on a real device, location services are off, or fine location permission is
     * missing. Otherwise it starts discovery and returns true.
     */
    private boolean autoConnectToRecentMonitor() {
        if (isFinishing() || isDestroyed()) {
            return false;
        }
        MonitorCommunicationService.CommunicationServiceBinder service = getService();
        if (service != null && service.getMonitorState() == MonitorManager.MonitorState.Connect) {
            return false;
        }
        if (!isBluetoothEnabled() && !CommonUtils.isEmulator()) {
            return false;
        }
        if (!isLocationServicesEnabled()) {
            return false;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        // Discovery results pass a type filter for ATOM, ATOM_2020, PROTON and AIR, then the
        // recent-monitor check, before any connection is attempted.
        MonitorService
                .getInstance()
                .startDiscovering(this)
                .filter(monitor -> {
                    Monitor.BellevelType bellevelType = monitor != null ? monitor.getMonitor().getBellevelType() : null;
                    return Monitor.BellevelType.ATOM.equals(bellevelType) ||
                            Monitor.BellevelType.ATOM_2020.equals(bellevelType) ||
                            Monitor.BellevelType.PROTON.equals(bellevelType) ||
                            Monitor.BellevelType.AIR.equals(bellevelType);
                })
                .filter(new Func1<EnrichedMonitorDevice, Boolean>() {
                    @Override
                    public Boolean call(EnrichedMonitorDevice monitor) {
                        // No device is accepted once this screen has a monitor, and none in DFU
                        // mode.
                        if (RideActivity.this.monitor != null) {
                            return false;
                        }
                        if (monitor.getMonitor().getType() == Monitor.Type.DFU) {
                            return false;
                        }
                        Monitor m = monitor.getMonitor();
                        boolean useBetaFirmware = RideActivity.this.userPreferences.getUseBetaFirmware();
                        // A recent BleMonitor needs both supported main and module firmware. The
                        // first match stops the scan before it is accepted.
                        if (recentMonitors.containsKey(m.getSerialNumber())) {
                            if (m instanceof BleMonitor) {
                                BleMonitor bleMonitor = (BleMonitor) m;
                                if (!bleMonitor.isFirmwareSupported(useBetaFirmware) ||
                                        !bleMonitor.isModuleFirmwareSupported()) {
                                    return false;
                                }
                            }
                            stopScan();
                            return true;
                        }
                        return false;
                    }
                })
                .distinctUntilChanged(new Func2<EnrichedMonitorDevice, EnrichedMonitorDevice, Boolean>() {
                    @Override
                    public Boolean call(EnrichedMonitorDevice previousDevice, EnrichedMonitorDevice currentDevice) {
                        // Consecutive results for the same monitor are dropped, so the connect
                        // call below is not repeated for one device.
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
                    public void onError(Throwable e) {
                        TLog.w(e, "Error while scanning for BLE devices.");
                        stopScan();
                    }

                    @Override
                    public void onNext(EnrichedMonitorDevice monitor) {
                        TLog.i("Auto connecting to monitor: {0}", monitor.getMonitor());
                        // An auto-connect uses the reconnect flag false, unlike
                        // reconnectToMonitor.
                        connectToDevice(monitor.getMonitor(), getRide(), userPreferences.getUseBetaFirmware(), false);
                    }
                });
        return true;
    }

    private void stopScan() {
        MonitorService.getInstance().stopDiscovering();
    }

    /**
     * Maps service monitor states to actions: plain state changes refresh the controls, firmware
     * rejections ask the view model for an update dialog, and unsupported devices are
     * disconnected. Any other value throws IllegalStateException.
     */
    private void onMonitorStateChanged(MonitorManager.MonitorState monitorState) {
        switch (monitorState) {
            case Disconnect:
                updateControlsState();
                break;
            case Connect:
                TLog.i("Connected event received");
                updateControlsState();
                break;
            case CannotConnectUnsupportedModuleFirmware:
                TLog.i("Unsupported module firmware version: {0}", monitor);
                // A module firmware rejection asks for an update with the module flag set to true.
                viewModel.onUpdateFirmware(monitor, true);
                break;
            case CannotConnectUnsupportedFirmware:
                TLog.w("Unsupported firmware version: {0}", monitor);
                // Main firmware rejections prompt for an update for every listed type; the MODEL_B
                // Bluetooth module also disconnects at once.
                Monitor.BellevelUpdateType type = monitor.getBellevelUpdateType();
                switch (type) {

                    case ATOM_2020:
                    case ATOM:
                    case AIR:
                    case COMMERCIAL_MONITOR:
                    case PROTON:
                    case PTS2:
                        viewModel.onUpdateFirmware(monitor, false);
                        break;
                    case MODEL_B_BLUETOOTH_MODULE:
                        viewModel.onUpdateFirmware(monitor, false);
                        disconnectMonitor();
                        break;
                }
                break;
            case UnsupportedBleDevice:
                TLog.w("Unsupported BLE device: {0}", monitor);
                disconnectMonitor();
                break;
            case Unknown:
                updateControlsState();
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + monitorState);
        }
    }

    /**
     * Builds the firmware dialog from the view model's description. Every button and a cancel
     * report the dialog as handled. The primary action prepares supported monitors for DFU or
     * opens the support link, and the secondary action disconnects. Nothing is shown while the
     * activity is closing.
     */
    private void doShowFirmwareUpdateNotificationDialog(FirmwareUpdateDialogUseCase.FirmwareUpdateDialog dialog) {

        if (isFinishing() || isDestroyed()) {
            return;
        }

        ActionBar supportActionBar = getSupportActionBar();
        Context context = supportActionBar != null ? supportActionBar.getThemedContext() : this;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        Monitor targetMonitor = dialog.getMonitor();

        builder.setTitle(dialog.getTitle().getString(getResources()));
        builder.setMessage(dialog.getMessage().getString(getResources()));
        builder.setOnCancelListener(dialogInterface -> {
            viewModel.onFirmwareDialogHandled();
        });
        builder.setPositiveButton(dialog.getPrimaryAction().getTitle().getString(getResources()), (dialogInterface, which) -> {
            viewModel.onFirmwareDialogHandled();

            Monitor.BellevelUpdateType type = targetMonitor.getBellevelUpdateType();
            switch (type) {
                case ATOM_2020:
                case PROTON:
                case ATOM:
                case AIR:
                case COMMERCIAL_MONITOR:
                case PTS2:
                    Observable
                            .just(getRideManager())
                            .concatMap(manager -> {
                                // amb races the first ready=true event against a never-emitting
                                // source that fails after 2000 ms. The monitor therefore has two
                                // seconds to report ready, or the chain fails and shows the
                                // preparation error dialog.
                                return Observable.amb(
                                        ValidationUtils.notNull(manager, "Prepare for DFU:: RideManager cannot be null")
                                                .getMonitorReadyObservable()
                                                .filter(Boolean.TRUE::equals)
                                                .first()
                                                .map(aBoolean -> manager),
                                        Observable.<RideManager>never().timeout(2000, TimeUnit.MILLISECONDS)
                                );
                            })
                            .concatMap(rideManager -> {
                                // After switching the monitor to programming mode, the chain waits
                                // 1000 ms before the update screen opens.
                                rideManager.setMonitorProgMode();
                                return Observable.timer(1000, TimeUnit.MILLISECONDS);
                            })
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(ignore -> {
                                presentFirmwareUpdate();
                            }, error -> {
                                TLog.e(error, "Error preparing Device for Firmware Update");
                                showErrorDialog(getString(R.string.prepare_for_dfu_error_title), getString(R.string.prepare_for_dfu_error_message));
                            });
                    break;
                case MODEL_B_BLUETOOTH_MODULE:
                    // Open external link
                    viewModel.openSupportUrl(getString(R.string.dfu_firmware_update_model_b_url));
                    break;
            }
        });
        FirmwareUpdateDialogUseCase.FirmwareUpdateDialog.Action secondaryAction = dialog.getSecondaryAction();
        if (secondaryAction != null) {
            builder.setNegativeButton(secondaryAction.getTitle().getString(getResources()), (dialogInterface, which) -> {
                viewModel.onFirmwareDialogHandled();

                Monitor.BellevelUpdateType type = targetMonitor.getBellevelUpdateType();
                switch (type) {
                    case ATOM_2020:
                    case ATOM:
                    case PROTON:
                    case AIR:
                    case COMMERCIAL_MONITOR:
                    case PTS2:
                    case MODEL_B_BLUETOOTH_MODULE:
                        // The disconnect is scheduled on an io worker, off the main thread.
                        Schedulers.io().createWorker().schedule(this::disconnectMonitor);
                        break;
                }
            });
        }
        builder.create().show();
    }

    /**
     * Closes any monitor chooser, starts the update screen with the device address, serial number,
     * original firmware version and update type code, logs the event, and then ends the ride
     * screen.
     */
    private void presentFirmwareUpdate() {
        Fragment prev = getSupportFragmentManager().findFragmentByTag(ChooseBellevelDialog.FRAGMENT_TAG);
        if (prev != null) {
            ((DialogFragment) prev).dismiss();
        }

        Intent intent = new Intent(this, DeviceFirmwareUpdateActivity.class);
        String deviceId = monitor.getDeviceId();
        String deviceSn = monitor.getSerialNumber();
        int originalFirmwareVersion = monitor.getFirmware().getVersionNumber();
        intent.putExtra(DeviceFirmwareUpdateActivity.PARAM_DEVICE_ADDRESS, deviceId);
        intent.putExtra(DeviceFirmwareUpdateActivity.PARAM_DEVICE_SN, deviceSn);
        intent.putExtra(DeviceFirmwareUpdateActivity.PARAM_DEVICE_ORIGINAL_FIRMWARE_VERSION, originalFirmwareVersion);

        Monitor.BellevelUpdateType type = monitor.getBellevelUpdateType();
        intent.putExtra(DeviceFirmwareUpdateActivity.PARAM_DEVICE_TYPE, type.getCode());
        startActivity(intent);
        Map<String, Object> eventProperties = new HashMap<>();
        eventProperties.put("id", monitor.getCompleteSerialNumber());
        eventProperties.put("type", monitor.getBellevelType().getCode());
        AnalyticsHelper.getInstance().logEvent(AnalyticsEventType.FIRMWARE_UPDATE, eventProperties);
        actionClose();
    }

    /**
     * Shows a single-button dialog, and only while the activity is still alive.
     */
    private void showErrorDialog(CharSequence title, CharSequence message) {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        ActionBar supportActionBar = getSupportActionBar();
        Context context = supportActionBar != null ? supportActionBar.getThemedContext() : this;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);


        builder.setNegativeButton(R.string.action_ok, null);
        builder.create().show();
    }

    /**
     * Whichever clock reports a new size, both clocks follow it, so they always share one text
     * size.
     */
    @Override
    public void onTextSizeChanged(int size) {
        if (remainingTimeDistanceView.getTextSize() != size) {
            remainingTimeDistanceView.setTargetTextSize(size);
        }

        if (totalTimeView.getTextSize() != size) {
            totalTimeView.setTargetTextSize(size);
        }
    }

    /**
     * Overlay used for the start countdown, lap numbers and flash notes; tapping it hides it. Lap
     * and note overlays hide themselves after OVERLAY_TIMEOUT, 3000 ms, while the countdown stays
     * until hideOverlay runs, which happens when the session reports Started.
     */
    private static class OverlayControl implements View.OnClickListener {
        private static final int START_COUNTDOWN = 5;
        private static final int OVERLAY_TIMEOUT = 3000;
        private final ViewGroup rootLayout;
        private final TextView flashNoteTextView;
        private final LinearLayout overlayLapLinearLayout;
        private final TextView overlayLapTextView;
        private final TextView overlayLapLabelTextView;

        private CountDownTimer flashCountDownTimer;
        private CountDownTimer countDownTimer;

        private final boolean audioNotifications;

        private OverlayControl(ViewGroup flashNoteOverlayLayout, boolean audioNotifications) {
            this.rootLayout = flashNoteOverlayLayout;
            flashNoteOverlayLayout.setOnClickListener(this);

            overlayLapLinearLayout = flashNoteOverlayLayout.findViewById(R.id.workout_overlay_lap_container);
            overlayLapTextView = flashNoteOverlayLayout.findViewById(R.id.workout_overlay_lap_text);
            overlayLapLabelTextView = flashNoteOverlayLayout.findViewById(R.id.workout_overlay_lap_label_text);
            flashNoteTextView = flashNoteOverlayLayout.findViewById(R.id.workout_overlay_flash_note_text);

            this.audioNotifications = audioNotifications;
        }

        public void showCountDown() {
            flashNoteTextView.setVisibility(View.GONE);
            overlayLapLinearLayout.setVisibility(View.VISIBLE);
            overlayLapLabelTextView.setVisibility(View.GONE);

            // With START_COUNTDOWN at 5, the overlay starts at 6 and the timer runs 6000 ms with
            // one-second ticks. The view's tag holds the current number, and each tick decrements
            // it.
            int startCountdown = START_COUNTDOWN + 1;
            overlayLapTextView.setText(String.valueOf(startCountdown));
            overlayLapTextView.setTag(startCountdown);

            showOverlay();

            countDownTimer = new CountDownTimer(startCountdown * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    Integer current = (Integer) overlayLapTextView.getTag();
                    current--;
                    overlayLapTextView.setText(String.valueOf(current));
                    overlayLapTextView.setTag(current);
                    if (audioNotifications) {
                        // Each tick plays a sound when audio is on; each player is reset and
                        // released once it completes.
                        MediaPlayer mediaPlayer = MediaPlayer.create(overlayLapTextView.getContext(), ResourceUtils.getRawResource(RideManager.RideNotificationType.ON_SEGMENT_CHANGE_HIGH));
                        if (mediaPlayer != null) {
                            mediaPlayer.setOnCompletionListener(completedPlayer -> {
                                completedPlayer.reset();
                                completedPlayer.release();
                            });
                            mediaPlayer.start();
                        }
                    }
                }

                @Override
                public void onFinish() {
                }
            };

            countDownTimer.start();
        }

        public void showLap(int lap) {
            flashNoteTextView.setVisibility(View.GONE);
            overlayLapLinearLayout.setVisibility(View.VISIBLE);
            overlayLapLabelTextView.setVisibility(View.VISIBLE);
            overlayLapTextView.setText(String.valueOf(lap));

            start();
        }

        public void showFlashNote(String text) {
            flashNoteTextView.setVisibility(View.VISIBLE);
            overlayLapLinearLayout.setVisibility(View.GONE);
            flashNoteTextView.setText(text);

            start();
        }

        /**
         * Showing while already visible hides first, cancelling both timers, so a new note
         * replaces the old one with a fresh timeout.
         */
        private void showOverlay() {
            if (rootLayout.getVisibility() == View.VISIBLE) {
                hideOverlay();
            }
            this.rootLayout.setVisibility(View.VISIBLE);
        }

        public void hideOverlay() {
            if (flashCountDownTimer != null) {
                flashCountDownTimer.cancel();
                flashCountDownTimer = null;
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            this.rootLayout.setVisibility(View.GONE);
        }

        private void start() {
            showOverlay();

            flashCountDownTimer = new CountDownTimer(OVERLAY_TIMEOUT, OVERLAY_TIMEOUT) {
                @Override
                public void onFinish() {
                    hideOverlay();
                }

                @Override
                public void onTick(long millisUntilFinished) {
                }
            };

            flashCountDownTimer.start();
        }

        /**
         * Cancels only the flash timer; onStop calls it when the activity is finishing.
         */
        private void cancel() {
            if (flashCountDownTimer != null) {
                flashCountDownTimer.cancel();
            }
        }

        @Override
        public void onClick(View v) {
            hideOverlay();
        }
    }

    /**
     * Hands out pages from the fragment factory chosen for the graph type. Polar pages follow the
     * coach advice setting for their orientation.
     */
    private class RideViewPagerAdapter extends FragmentPagerAdapter {

        private final FragmentFactory fragmentFactory;
        private int idIncrement;

        private RideViewPagerAdapter(FragmentManager supportFragmentManager, Activity activity, RideGraphFragment.GraphFragmentType type, boolean justRide) {
            super(supportFragmentManager);
            if (type == RideGraphFragment.GraphFragmentType.A3) {
                idIncrement = 4000;
                fragmentFactory = new FragmentFactory.A3RideFragmentFactory();
            } else if (type == RideGraphFragment.GraphFragmentType.HEALTH) {
                idIncrement = 5000;
                fragmentFactory = new FragmentFactory.HealthTestFragmentFactory();
            } else if (type == RideGraphFragment.GraphFragmentType.FIRE_FIT) {
                idIncrement = 6000;
                fragmentFactory = new FragmentFactory.FireFitRideFragmentFactory();
            } else if (type == RideGraphFragment.GraphFragmentType.STATIC_TEST) {
                idIncrement = 7000;
                fragmentFactory = new FragmentFactory.StaticTestFragmentFactory();
            } else {
                boolean route = type == RideGraphFragment.GraphFragmentType.ROUTE;
                // Base ids are 1000 for quick rides, 2000 for routes, 3000 for other workouts and
                // 4000 to 7000 for tests. Adding the position gives, for example, 2001 for route
                // page 1, and FragmentPagerAdapter looks up existing fragments by this id, so
                // pages from an adapter of another type are not reused.
                idIncrement = justRide ? 1000 : (route ? 2000 : 3000);
                fragmentFactory = new FragmentFactory.RideFragmentFactory(route, justRide);
            }
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = fragmentFactory.getFragment(position);

            if (fragment instanceof RidePolarFragment) {
                // Polar pages are horizontal only for coached workouts with advice on; otherwise
                // they are vertical.
                boolean hasAdvice = ride != null && ride.isCoachedWorkout() && viewModel.getCoachWorkoutSettingAdvice();

                ((RidePolarFragment) fragment).setOrientation(
                        hasAdvice
                                ? RidePolarFragment.Orientation.HORIZONTAL
                                : RidePolarFragment.Orientation.VERTICAL);
            }

            return fragment;
        }

        @Override
        public int getCount() {
            return fragmentFactory.getFragmentCount();
        }

        @Override
        public long getItemId(int position) {
            return idIncrement + position;
        }
    }

    /**
     * The new coach settings go to the view model, to the ride manager's coach engine when a
     * manager exists, and to the layout.
     */
    @Override
    public void onSettingsChange(boolean advice, boolean emitSuccessFeedback) {
        viewModel.updateCoachWorkoutSettings(advice, emitSuccessFeedback);

        if (rideManager != null) {
            rideManager.getCoachWorkoutEngine().updateSettings(advice, emitSuccessFeedback);
        }

        showCoachWorkoutAdvice(advice);
    }

    /**
     * The MotionLayout moves to its end state when advice is on and back to its start state when
     * it is off. Attached polar pages turn horizontal or vertical to match.
     */
    private void showCoachWorkoutAdvice(boolean advice) {
        MotionLayout rideActivityRoot = findViewById(R.id.rideActivityRoot);
        if (advice) {
            rideActivityRoot.transitionToEnd();
        } else {
            rideActivityRoot.transitionToStart();
        }

        for (RideFragment fragment : activeFragments) {
            if (fragment instanceof RidePolarFragment) {
                ((RidePolarFragment) fragment).setOrientation(
                        advice
                                ? RidePolarFragment.Orientation.HORIZONTAL
                                : RidePolarFragment.Orientation.VERTICAL);
            }
        }
    }

    /**
     * The formatter converts and labels the distance in the user's units; negative values are
     * passed through as they are.
     */
    private String remainingDistanceLabel(double remainingDistance) {
        return measurementFormatter.formatDistance(this, remainingDistance);
    }

    /**
     * Formats the session clock and the lap clock. Session time is rounded to seconds, so 61499 ms
     * becomes 61. For time-based workouts the lap clock shows lap time minus the lap's duration,
     * looked up with currentLapIndex - 1 because laps are one-based; for example, 60000 ms into a
     * 240 s lap shows -180. Other rides show the elapsed lap time, and distance rides leave the
     * right-hand view to onRevolutionReceived.
     */
    private void updateSessionTimeUI(long sessionTimeInMillis, long currentLapTime) {
        int remainingTime = 0;

        int sessionSeconds = (int) Math.round(sessionTimeInMillis / 1000.0);
        byte timeFormat = Utils.ModuleFormat.TIME_HMMSS;
        byte decimalPlaces = 1;

        final Workout workout = getTrainingWorkout();
        boolean isTimeBased = false;

        Integer laptime = null;
        if (workout != null && workout.isTimeBased()) {
            laptime = workout.getLapDuration(currentLapIndex - 1);

            if (laptime != null) {
                isTimeBased = true;
                remainingTime = (int) Math.round((currentLapTime - laptime * 1000L) / 1000.0);
                // Shortly after the lap duration is reached, show zero
                if (remainingTime >= 0 && remainingTime <= 2) {
                    remainingTime = 0;
                }
            }
        } else {
            remainingTime = (int) Math.round(currentLapTime / 1000.0);
        }

        String sessionTime = Utils.formatValue(sessionSeconds, timeFormat, decimalPlaces);
        String lapTime = Utils.formatValue(remainingTime, timeFormat, decimalPlaces);

        // A zero lap clock in a time-based workout is prefixed with a space.
        if (isTimeBased && remainingTime == 0) {
            lapTime = " " + lapTime;
        }

        totalTimeView.setText(sessionTime);

        if (!isDistanceBasedWorkout) {
            remainingTimeDistanceView.setText(lapTime);
        }
    }
}
