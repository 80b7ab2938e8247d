/*
 * Runs one training ride on a connected monitor: it turns the monitor's raw revolutions into
 * aggregated session, lap and segment data and sends the rider's start, pause, resume, stop, lap
 * and resistance commands to the monitor. The constructor wires everything through
 * attachToMonitorManager, which subscribes to the monitor's streams and copies their values into
 * subjects that this class owns. Revolutions and lap triggers arrive on the computation scheduler
 * and go into the SessionDataCalculator under one lock, which is shared with the public lap,
 * segment and read methods. Each processed revolution goes first to the coach engine and then to
 * revolution subscribers. Gear, grade and ergo values requested before the session starts are kept
 * and sent to the monitor again when it first reports Started.
 */
package com.bellevel.powerapp.core.communication.manager.training;

import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.AppVersionFinder;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.common.utils.ObservableUtilsKt;
import com.bellevel.powerapp.common.utils.ValidationUtils;
import com.bellevel.powerapp.communication.gearing.DualGearConfiguration;
import com.bellevel.powerapp.communication.gearing.GearConfiguration;
import com.bellevel.powerapp.communication.gearing.GearSelection;
import com.bellevel.powerapp.communication.gearing.LinearGearConfiguration;
import com.bellevel.powerapp.communication.gearing.ShifterConfig;
import com.bellevel.powerapp.communication.manager.HrBeltManager;
import com.bellevel.powerapp.communication.manager.MonitorManager;
import com.bellevel.powerapp.communication.manager.MonitorSessionManager;
import com.bellevel.powerapp.communication.manager.model.RawRevolution;
import com.bellevel.powerapp.communication.manager.model.SessionState;
import com.bellevel.powerapp.communication.monitor.Monitor;
import com.bellevel.powerapp.communication.sensor.SensorManager;
import com.bellevel.powerapp.communication.sensor.model.BellevelSensor;
import com.bellevel.powerapp.core.ApplicationConfiguration;
import com.bellevel.powerapp.core.analytics.AnalyticDelegate;
import com.bellevel.powerapp.core.analytics.AnalyticsEventType;
import com.bellevel.powerapp.core.coach.CoachWorkoutEngine;
import com.bellevel.powerapp.core.communication.DropoutTracker;
import com.bellevel.powerapp.core.communication.manager.training.data.RevolutionModel;
import com.bellevel.powerapp.core.communication.manager.training.data.RevolutionSummary;
import com.bellevel.powerapp.core.communication.manager.training.data.SegmentData;
import com.bellevel.powerapp.core.communication.manager.training.data.SessionData;
import com.bellevel.powerapp.core.communication.manager.training.data.SessionDataCalculator;
import com.bellevel.powerapp.core.model.EnhancedRevolution;
import com.bellevel.powerapp.core.model.Location;
import com.bellevel.powerapp.core.model.PowerData;
import com.bellevel.powerapp.core.model.Ride;
import com.bellevel.powerapp.core.model.RideUserMetrics;
import com.bellevel.powerapp.core.model.Workout;
import com.bellevel.powerapp.core.model.WorkoutType;
import com.bellevel.powerapp.core.model.realm.user.RSession;
import com.bellevel.powerapp.core.model.test.MaxRampCompletionCalculator;
import com.bellevel.powerapp.core.preferences.BellevelSettingsPreferences;
import com.bellevel.powerapp.core.preferences.BellevelUserPreferences;
import com.bellevel.powerapp.core.service.MonitorService;
import com.bellevel.powerapp.core.util.SessionUtils;

import dagger.assisted.Assisted;
import dagger.assisted.AssistedInject;

import java.io.Closeable;
import java.time.ZonedDateTime;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.EmptyCoroutineContext;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * Handles active session
 * Manage and processes the incoming revolutions.
 * Calculates the revolutions and emmit data.
 */
public class SessionManager implements Closeable, SessionStateTracker {

    /**
     * Guards every use of sessionDataCalculator that can race with onRevolution and
     * onLapTriggered, which run on computation threads, against callers on other threads.
     */
    private final Object LOCKER = new Object();

    private final Ride ride;
    private final SessionDataCalculator sessionDataCalculator;

    /**
     * Replaced by attachToMonitorManager; each command method and getter delegates to whichever
     * monitor session is attached at that moment.
     */
    private MonitorSessionManager monitorSessionManager;
    /**
     * Holds every monitor subscription except the session-state one, so a single unsubscribe
     * detaches all of them at once.
     */
    private CompositeSubscription monitorSessionSubscriptions;
    private Subscription sessionStateSubscription;
    /**
     * Stays null until a connected HR belt is seen; createNewSession passes it on even when it is
     * still null.
     */
    private BellevelSensor hrBeltSensor = null;

    /**
     * Publish subjects do not replay, so a lap count or revolution emitted before a subscriber
     * joins is not delivered to that subscriber.
     */
    private final PublishSubject<Integer> lapSubject = PublishSubject.create();
    private final PublishSubject<RevolutionModel> revolutionSubject = PublishSubject.create();

    // session control
    private MonitorManager.ErgoMode lastErgoValueSet = MonitorSessionManager.DEFAULT_ERGO_MODE;
    /**
     * The lastXValueSet fields hold the most recent valid request even if it could not be sent, so
     * onSessionStateChange can replay it when the session first starts.
     */
    private float lastGradeValueSet = 0.0f;
    private GearSelection lastGearValueSet = LinearGearConfiguration.Companion.getStandard().getDefaultGear();

    /**
     * A one-shot flag: onSessionStateChange sets it on the first Started state, and nothing in
     * this class clears it again.
     */
    private final AtomicBoolean sessionStarted;
    private final PublishSubject<MonitorManager.AppButtonEvent> appButtonEventSubject;
    private final BehaviorSubject<SensorManager.Shifter> leftShifterDataSubject;
    private final BehaviorSubject<SensorManager.Shifter> rightShifterDataSubject;
    /**
     * Seeded with Unknown so that subscribers get a state at once, before the monitor reports one.
     */
    private final BehaviorSubject<SessionState> sessionStateSubject;
    private final BehaviorSubject<MonitorManager.PTStartSession> rideWorkoutChangedSubject;
    private final BehaviorSubject<Boolean> monitorReadySubject;

    /**
     * These behavior subjects keep the monitor's latest reported gear, grade, ergo mode and
     * stabilisation flag, so onRevolution can read them synchronously with getValue().
     */
    private final BehaviorSubject<GearSelection> actualGearSubject;
    private final BehaviorSubject<Float> actualGradeSubject;
    private final BehaviorSubject<MonitorManager.ErgoMode> actualErgoModeSubject;
    private final BehaviorSubject<Boolean> ergStabilisationEnabledSubject;


    private final DropoutTracker dropoutTracker;

    private final ApplicationConfiguration applicationConfiguration;
    private final CoachWorkoutEngine coachWorkoutEngine;
    private final AppVersionFinder appVersionFinder;
    private final BellevelSettingsPreferences settingsPreferences;
    private final AnalyticDelegate analyticDelegate;
    /**
     * Stays null until the first Started state, and timeNow reports 0 until then.
     */
    private Long startTime;

    /**
     * Ride and monitor session come from the caller through assisted injection; the other
     * arguments are injected.
     */
    @AssistedInject
    public SessionManager(
            @Assisted Ride ride,
            @Assisted MonitorSessionManager monitorSessionManager,
            BellevelUserPreferences userPreferences,
            ApplicationConfiguration applicationConfiguration,
            AppVersionFinder appVersionFinder,
            BellevelSettingsPreferences settingsPreferences,
            AnalyticDelegate analyticDelegate,
            CoachWorkoutEngine coachWorkoutEngine) {

        startTime = null;
        sessionStateSubscription = null;
        sessionStarted = new AtomicBoolean(false);
        appButtonEventSubject = PublishSubject.create();
        leftShifterDataSubject = BehaviorSubject.create();
        rightShifterDataSubject = BehaviorSubject.create();
        // The subjects are created before the ride-ready check and before any subscription, so
        // every later callback finds them in place.
        sessionStateSubject = BehaviorSubject.create(SessionState.Unknown);
        rideWorkoutChangedSubject = BehaviorSubject.create();
        monitorReadySubject = BehaviorSubject.create(false);
        actualGearSubject = BehaviorSubject.create();
        actualGradeSubject = BehaviorSubject.create();
        actualErgoModeSubject = BehaviorSubject.create();
        ergStabilisationEnabledSubject = BehaviorSubject.create();

        // Requires the ride's user profile to be ride ready; onMonitorReady later relies on the
        // same flag to decide whether to push weight, MHR and MMP.
        ValidationUtils.isTrue(ride.getUserData().isRideReadyProfile());
        dropoutTracker = new DropoutTracker(this);

        // Must be assigned before the calculator is built, because shouldCalculateSegments reads
        // this.ride.
        this.ride = ride;
        this.sessionDataCalculator = new SessionDataCalculator(
                ride,
                ride.getUserData().getWeight(),
                shouldCalculateSegments());

        this.applicationConfiguration = applicationConfiguration;
        this.appVersionFinder = appVersionFinder;
        this.settingsPreferences = settingsPreferences;
        this.analyticDelegate = analyticDelegate;
        this.coachWorkoutEngine = coachWorkoutEngine;
        // Uses the constructor parameter instead of the field, because the field is only set later
        // by attachToMonitorManager.
        this.coachWorkoutEngine.initInBackground(
                monitorSessionManager.getMonitorType().getCode(),
                ride,
                this,
                userPreferences.getShowCoachAdvice(),
                userPreferences.getShowCoachMilestone(),
                applicationConfiguration.isDevBuild());
        // The field is still null here, so the identity check in attachToMonitorManager always
        // lets this first attach run.
        attachToMonitorManager(monitorSessionManager);

        TLog.i("Session manager created.");
    }

    /**
     * Re-attaching to the same monitor session does nothing; a different one replaces all earlier
     * subscriptions, while the locally owned subjects carry on, so existing subscribers of this
     * class keep their subscriptions.
     */
    public void attachToMonitorManager(MonitorSessionManager monitorSessionManager) {
        if (this.monitorSessionManager == monitorSessionManager) return;

        // The isUnsubscribed check lets this run after cancel() or close() have already torn the
        // set down.
        if (monitorSessionSubscriptions != null && !monitorSessionSubscriptions.isUnsubscribed()) {
            monitorSessionSubscriptions.unsubscribe();
        }
        monitorSessionSubscriptions = new CompositeSubscription();

        // This subscription is made before the field is assigned; its handler only touches the
        // dropout tracker, so it does not read the field.
        monitorSessionSubscriptions.add(monitorSessionManager.getMonitorStateObservable().subscribe(this::onMonitorStateChange));
        this.monitorSessionManager = monitorSessionManager;
        // Revolutions are processed on the computation scheduler, which is why calculator access
        // elsewhere is synchronized on LOCKER.
        monitorSessionSubscriptions.add(
                this.monitorSessionManager
                        .getRevolutionObservable()
                        .observeOn(Schedulers.computation())
                        .subscribe(
                                this::onRevolution,
                                throwable -> {
                                    TLog.w(throwable, "Error while receiving revolution data.");
                                    // An error or completion of the monitor's revolution stream is
                                    // passed to both local streams, so lap and revolution
                                    // subscribers end together.
                                    lapSubject.onError(throwable);
                                    revolutionSubject.onError(throwable);
                                },
                                () -> {
                                    lapSubject.onCompleted();
                                    revolutionSubject.onCompleted();
                                }
                        )
        );
        // Only the monitor's lap trigger calls createNewLap; newLap() merely asks the monitor to
        // trigger one.
        monitorSessionSubscriptions.add(
                this.monitorSessionManager
                        .getLapTriggeredObservable()
                        .observeOn(Schedulers.computation())
                        .subscribe(this::onLapTriggered)
        );

        Monitor.BellevelType monitorType = monitorSessionManager.getMonitorType();
        // MODEL_B and AIR monitors get no sensor-manager subscriptions; every other type must
        // provide a non-null sensor manager.
        if (!Monitor.BellevelType.MODEL_B.equals(monitorType) && !Monitor.BellevelType.AIR.equals(monitorType)) {
            SensorManager sensorManager = monitorSessionManager.getSensorManager();
            ValidationUtils.notNull(sensorManager);

            // The subject itself is the subscriber here, so upstream completion or error also ends
            // appButtonEventSubject.
            monitorSessionSubscriptions.add(
                    sensorManager
                            .getAppShifterEventObservable()
                            .subscribe(appButtonEventSubject));

            // Only ATOM, ATOM_2020 and PROTON monitors send left and right shifter data.
            if (Monitor.BellevelType.ATOM.equals(monitorType) || Monitor.BellevelType.ATOM_2020.equals(monitorType) || Monitor.BellevelType.PROTON.equals(monitorType)) {
                monitorSessionSubscriptions.add(
                        sensorManager
                                .getLeftShifterDataObservable()
                                .subscribe(leftShifterDataSubject));

                monitorSessionSubscriptions.add(
                        sensorManager
                                .getRightShifterDataObservable()
                                .subscribe(rightShifterDataSubject));
            }


            // Workout changes started from the monitor are forwarded only for COMMERCIAL_MONITOR
            // and PTS2; only onNext is passed on.
            if (Monitor.BellevelType.COMMERCIAL_MONITOR.equals(monitorType) || Monitor.BellevelType.PTS2.equals(monitorType)) {
                monitorSessionSubscriptions.add(monitorSessionManager.getRideWorkoutChangedObservable().subscribe(rideWorkoutChangedSubject::onNext));
            }
        }

        // The ready flag decides whether the init commands in onMonitorReady are sent.
        monitorSessionSubscriptions.add(
                monitorSessionManager
                        .getMonitorReadyObservable()
                        .subscribe(
                                this::onMonitorReady,
                                throwable -> TLog.w(throwable, "Error while receiving device ready state."),
                                () -> TLog.i("Device ready observer completed."))
        );

        // Kept outside monitorSessionSubscriptions, so cancel() and unsubscribeEvents() leave
        // session-state updates running. Only close() or a re-attach ends this subscription.
        if (sessionStateSubscription != null && !sessionStateSubscription.isUnsubscribed())
            sessionStateSubscription.unsubscribe();
        sessionStateSubscription = monitorSessionManager
                .getSessionStateObservable()
                .subscribe(
                        sessionStatus -> onSessionStateChange(sessionStatus),
                        throwable -> TLog.w(throwable, "Error while receiving session state."),
                        () -> TLog.i("Session state observer completed.")
                );

        // Monitors that have no HR belt manager skip belt tracking completely.
        HrBeltManager hrBeltManager = this.monitorSessionManager.getHrBeltManager();
        if (hrBeltManager != null) {
            // Keeps only connected HR belt sensors; distinct keyed on the sensor drops any sensor
            // already seen during this subscription, so a belt that reconnects is not recorded a
            // second time.
            monitorSessionSubscriptions.add(
                    hrBeltManager.getCurrentHrBelt()
                            .filter(p -> p != null && p.first != null && p.second != null)
                            .filter(p -> {
                                BellevelSensor sensor = p.first;
                                return SensorManager.SensorType.HrBelt.equals(sensor.getType());
                            })
                            .filter(p -> SensorManager.SensorState.Connected.equals(p.second))
                            .distinct(p -> p.first)
                            .subscribe(
                                    p -> {
                                        hrBeltSensor = p.first;
                                        // Besides remembering the belt for createNewSession, it is
                                        // stored as a recent sensor, which startHrBeltScan reads
                                        // on a later ride-ready event.
                                        MonitorService.getInstance().createOrUpdateRecentSensor(p.first);
                                    },
                                    throwable -> TLog.e(throwable, "onError observing lastUsedHrBeltSubscription")
                            )
            );
        }

        // Only onNext is forwarded into the local subjects, so their latest values survive this
        // subscription set being replaced.
        monitorSessionSubscriptions.add(
                this.monitorSessionManager
                        .getActualGearObservable()
                        .subscribe(actualGearSubject::onNext)
        );
        monitorSessionSubscriptions.add(
                this.monitorSessionManager
                        .getActualGradeObservable()
                        .subscribe(actualGradeSubject::onNext)
        );
        monitorSessionSubscriptions.add(
                this.monitorSessionManager
                        .getActualErgoModeObservable()
                        .subscribe(actualErgoModeSubject::onNext)
        );
        monitorSessionSubscriptions.add(
                this.monitorSessionManager
                        .getErgStabilisationEnabledObservable()
                        .subscribe(ergStabilisationEnabledSubject::onNext)
        );
    }

    /**
     * Only Connect and Disconnect are counted by the dropout tracker; other monitor states are
     * ignored.
     */
    private void onMonitorStateChange(MonitorManager.MonitorState state) {
        switch (state) {
            case Connect: onMonitorConnected(); break;
            case Disconnect: onMonitorDisconnected(); break;
        }
    }

    private void onMonitorConnected() {
        dropoutTracker.onConnect();
    }

    private void onMonitorDisconnected() {
        dropoutTracker.onDisconnect();
    }

    private void onSessionStateChange(SessionState sessionStatus) {
        Monitor.BellevelType monitorType = this.monitorSessionManager.getMonitorType();

        // Every state is republished, even repeats, before the one-time start handling runs.
        sessionStateSubject.onNext(sessionStatus);

        // getAndSet makes the replay and the start-time capture happen once per manager, even if
        // Started is reported again after a resume or a re-attach.
        if (SessionState.Started.equals(sessionStatus) && !sessionStarted.getAndSet(true)) {
            //if not model b, call new monitor commands
            if (!Monitor.BellevelType.MODEL_B.equals(monitorType)) {
                // Replays grade, then gear, then ergo mode with the last requested values; each
                // call still checks readiness and controllable resistance and may send nothing.
                this.changeGrade(lastGradeValueSet, true);
                this.changeGear(lastGearValueSet, true);
                this.changeErgoMode(lastErgoValueSet);
            }
            // Wall-clock epoch milliseconds, captured after the replay commands; timeNow measures
            // elapsed time from this value.
            startTime = ZonedDateTime.now().toInstant().toEpochMilli();
        }
    }

    private void onLapTriggered(Boolean isTriggered) {
        // Null and false triggers are ignored.
        if (Boolean.TRUE.equals(isTriggered))
            createNewLap();
    }

    private void onMonitorReady(Boolean isReady) {
        Monitor.BellevelType monitorType = this.monitorSessionManager.getMonitorType();

        // The ready flag is published for every monitor type, MODEL_B included, before any
        // type-specific handling.
        monitorReadySubject.onNext(isReady);

        if (Monitor.BellevelType.MODEL_B.equals(monitorType)) {
            return;
        }

        // A not-ready event only logs; nothing is retried here, so init commands are sent on the
        // next true value.
        if (!Boolean.TRUE.equals(isReady)) {
            TLog.w("Device is not ready. Cannot send " + monitorType.name() + " init commands");
            return;
        }

        RideUserMetrics userMetrics = ride.getUserData();

        // Pushes weight, MHR and MMP to the monitor each time it becomes ready, so a reconnect
        // gets them again.
        if (userMetrics.isRideReadyProfile()) {
            monitorSessionManager.applyUserData(userMetrics.getWeight(), userMetrics.getMhr(), userMetrics.getMmp());

            // HR belt scanning is started only for ATOM and ATOM_2020.
            if (Monitor.BellevelType.ATOM.equals(monitorType) || Monitor.BellevelType.ATOM_2020.equals(monitorType))
                startHrBeltScan();
        }
    }

    private void startHrBeltScan() {
        HrBeltManager hrBeltManager = getHrBeltManager();
        if (hrBeltManager == null)
            return;

        // toBlocking().first() blocks the calling thread until the recent-belt list is emitted,
        // and it throws if that observable completes without emitting.
        List<BellevelSensor> sensors = MonitorService.getInstance().getRecentHrBelts().toBlocking().first();
        // A null or empty list of recent belts means no scan is started.
        if (!CommonUtils.isNullOrEmpty(sensors))
            hrBeltManager.startScanning(sensors);
    }

    /**
     * Unlike stop(), this skips the readiness and state checks and always returns true; the stop
     * analytics event is logged before the monitor is told to stop.
     */
    public boolean forceStop() {
        analyticDelegate.logSessionStopEvent(
                ride.getTraining(),
                getSessionSummary(),
                monitorSessionManager.isCurrentlyConnected(),
                monitorSessionManager.getMonitor().getCompleteSerialNumber());

        monitorSessionManager.forceStop();

        return true;
    }

    public boolean stop() {
        if (!canSendCommands()) {
            TLog.d("Cannot send command, device not yet ready.");
            return false;
        }
        // The stabilisation query goes out whenever the device is ready, even if the current state
        // then refuses the stop.
        monitorSessionManager.sendGetErgModeStabilisationCommand();
        TLog.d("Action session stop...");
        // Stop is allowed only in states whose getCanStop() is true; the analytics event uses the
        // summary as it stands just before stopping.
        if (getSessionState().getCanStop()) {
            analyticDelegate.logSessionStopEvent(
                    ride.getTraining(),
                    getSessionSummary(),
                    monitorSessionManager.isCurrentlyConnected(),
                    monitorSessionManager.getMonitor().getCompleteSerialNumber());

            monitorSessionManager.stop();
            return true;
        }
        return false;
    }

    /**
     * Passes straight through without the readiness check that the session commands use.
     */
    public void applyUserData(double weight, int mhr, int mmp) {
        monitorSessionManager.applyUserData(weight, mhr, mmp);
    }

    public boolean pause() {
        if (!canSendCommands()) {
            TLog.d("Cannot send command, device not yet ready.");
            return false;
        }

        TLog.d("Action session pause...");
        // Returns false when the device is ready but the current state does not allow a pause.
        if (getSessionState().getCanPause()) {
            monitorSessionManager.pause();
            return true;
        }
        return false;
    }

    public boolean start(boolean sessionSynced) {
        if (!canSendCommands()) {
            TLog.d("Cannot send command, device not yet ready.");
            return false;
        }

        TLog.d("Action session start...");

        // Start only goes ahead from Unknown; any later state returns false, so a second call
        // cannot restart the session.
        if (getSessionState() == SessionState.Unknown) {
            WorkoutType workoutType = null;
            String workoutId = null;

            // Only workout sessions send a workout id and type; a free ride sends null for both,
            // which maps to the just-ride session type.
            if (ride.isWorkoutSession()) {
                Workout workout = ride.getTraining().getWorkout();
                workoutType = workout.getType();
                workoutId = workout.getId();
            }

            analyticDelegate.logEvent(AnalyticsEventType.RIDE_START);
            MonitorManager.SessionRideType sessionType = rideTypeFromWorkoutType(workoutType);
            monitorSessionManager.start(sessionType, workoutId, ride.getStartDate(), sessionSynced);

            boolean appPreference = settingsPreferences.getErgModeStabilisationEnabled();
            boolean profilePreference = ride.getUserData().isErgModeStabilisationEnabled();
            // Signed-in users get their profile setting and anonymous users get the app-wide
            // setting; for example, an anonymous user with the app setting on and the profile
            // setting off gets stabilisation enabled.
            boolean ergStabilisationEnabled = ((!ride.getUserData().isAnonymousUser())) ? profilePreference : appPreference;
            monitorSessionManager.applyErgModeStabilisation(ergStabilisationEnabled);
            return true;
        }

        return false;
    }

    /**
     * A null workout type maps to WB_SESSION_TYPE_JUST_RIDE; otherwise the workout type supplies
     * its own session type.
     */
    private static MonitorManager.SessionRideType rideTypeFromWorkoutType(WorkoutType workoutType) {
        MonitorManager.SessionRideType rideType = MonitorManager.SessionRideType.WB_SESSION_TYPE_JUST_RIDE;

        if (workoutType != null)
            rideType = workoutType.getSessionType();
        return rideType;
    }

    public boolean resume() {
        if (!canSendCommands()) {
            TLog.d("Cannot send command, device not yet ready.");
            return false;
        }

        TLog.d("Action session resume...");

        // Resume is accepted only from Paused.
        if (getSessionState() == SessionState.Paused) {
            monitorSessionManager.resume();
            return true;
        }

        return false;
    }

    public void newSegment() {
        // Synchronized because onRevolution updates the same calculator on a computation thread.
        synchronized (LOCKER) {
            sessionDataCalculator.newSegment();
        }
    }

    public boolean newLap() {
        TLog.i("Action session new lap...");

        // A lap can be requested only while Started, Paused or Resume and when commands can be
        // sent; the local lap is created later, when the monitor's lap trigger comes back through
        // onLapTriggered.
        switch (monitorSessionManager.getSessionState()) {
            case Started:
            case Paused:
            case Resume:
                if (canSendCommands()) {
                    monitorSessionManager.lap();
                    return true;
                }
                break;
        }
        return false;
    }

    public boolean changeGear(GearSelection gearSelection, boolean sessionSynced) {
        GearConfiguration gearConfig = getGearsConfiguration();
        ShifterConfig shifterConfig = getShifterConfiguration();

        // A selection that the current gear configuration rejects, or a missing configuration, is
        // dropped without being stored for replay.
        if (gearConfig == null || !gearConfig.isValidSelection(gearSelection)) {
            return false;
        }

        // Stored before the readiness check so that onSessionStateChange can resend it once the
        // session starts.
        this.lastGearValueSet = gearSelection;

        if (!canSendCommands()) {
            TLog.d("Cannot send command, device not yet ready.");
            return false;
        }

        if (!monitorSessionManager.getMonitor().hasControllableResistance()) {
            TLog.w("Cannot send change gear command to non Atom / AtomX monitor.");
            return false;
        }

        int unifiedGearIndex;
        Integer gearIndex;

        // A dual configuration with a standard shifter is indexed by gear ratio, and any other
        // setup by plain selection index.
        if ((gearConfig instanceof DualGearConfiguration) && shifterConfig != null && shifterConfig.isStandard()) {
            gearIndex = ((DualGearConfiguration) gearConfig).getRatioIndexFromSelection(gearSelection);
        } else {
            gearIndex = gearConfig.getIndexFromSelection(gearSelection);
        }

        if (gearIndex == null) {
            TLog.w("Cannot send command, gear configuration out of step with index");
            return false;
        } else {
            // The monitor expects a 1-based index, so a selection at index 0 is sent as 1 and one
            // at index 10 as 11.
            unifiedGearIndex = gearIndex + 1;
        }

        TLog.d("Action change gear: {0}", unifiedGearIndex);

        monitorSessionManager.changeGear(unifiedGearIndex, sessionSynced);
        return true;
    }

    public boolean changeGrade(float grade, boolean sessionSynced) {
        // The bounds are inclusive; an out-of-range grade returns false and does not replace the
        // stored replay value.
        if (grade < RideManager.GRAD_MIN || grade > RideManager.GRAD_MAX) {
            return false;
        }

        this.lastGradeValueSet = grade;

        if (!canSendCommands()) {
            TLog.d("Cannot send command, device not yet ready.");
            return false;
        }

        if (!monitorSessionManager.getMonitor().hasControllableResistance()) {
            TLog.w("Cannot send change grade command to non Atom / AtomX monitor.");
            return false;
        }

        TLog.d("Action change grade: {0}", grade);

        monitorSessionManager.changeGrade(grade, sessionSynced);
        return true;
    }

    public boolean changeErgoMode(MonitorManager.ErgoMode value) {
        // Target power must lie between ERGO_MIN and ERGO_MAX inclusive; only a value in range is
        // kept for replay.
        if (value.getTargetPower() < RideManager.ERGO_MIN || value.getTargetPower() > RideManager.ERGO_MAX) {
            return false;
        }

        this.lastErgoValueSet = value;

        if (!canSendCommands()) {
            TLog.d("Cannot send command, device not yet ready.");
            return false;
        }

        if (!monitorSessionManager.getMonitor().hasControllableResistance()) {
            TLog.w("Cannot send change ergo mode command to non Atom / AtomX monitor.");
            return false;
        }

        TLog.d("Action changing ergo mode configuration: {0}", value);
        monitorSessionManager.changeErgoMode(value);
        return true;
    }

    /**
     * Detaches from the monitor and completes the local lap and revolution streams before
     * stopping; unlike stop(), it logs no analytics and does not check the session state.
     */
    public void cancel() {
        TLog.d("Action cancel...");

        //stop receiving revolutions before stopping the ride
        unsubscribeEvents();

        monitorSessionManager.stop();
    }

    /**
     * Leaves the monitor session running; it only detaches, completes the local streams, closes
     * the coach engine and ends the session-state subscription.
     */
    @Override
    public void close() {
        TLog.d("Closing...");

        //stop receiving revolutions before closing
        unsubscribeEvents();
        coachWorkoutEngine.close();

        if (sessionStateSubscription != null && !sessionStateSubscription.isUnsubscribed())
            sessionStateSubscription.unsubscribe();
    }

    private void unsubscribeEvents() {
        TLog.d("Unsubscribing and completing events...");

        // The isUnsubscribed and hasCompleted checks let cancel() and close() both call this
        // without ending anything twice.
        if (monitorSessionSubscriptions != null && !monitorSessionSubscriptions.isUnsubscribed())
            monitorSessionSubscriptions.unsubscribe();

        if (!lapSubject.hasCompleted())
            lapSubject.onCompleted();

        if (!revolutionSubject.hasCompleted())
            revolutionSubject.onCompleted();
    }

    /**
     * Runs only from the monitor's lap trigger; doing the calculator update and the count emission
     * under one lock keeps the emitted counts in step with the calculator.
     */
    private void createNewLap() {
        TLog.d("Creating new lap...");
        synchronized (LOCKER) {
            sessionDataCalculator.newLap();
            lapSubject.onNext(getLapsCount());
        }
    }

    /**
     * Converts milliseconds to seconds for the calculator, for example 90500 ms becomes 90.5; this
     * path does not take LOCKER.
     */
    public void syncTimers(long sessionTime, long lapTime, long segmentTime) {
        sessionDataCalculator.syncTimers(sessionTime / 1000d, lapTime / 1000d, segmentTime / 1000d);
    }

    private void onRevolution(RawRevolution rawRevolution) {
        if (rawRevolution == null) {
            return;
        }

        // Revolutions are dropped until commands can be sent and the state has left Unknown; the
        // warning below also fires when only the readiness check fails.
        if (canSendCommands() && getSessionState() != SessionState.Unknown) {

            SessionData sessionData;
            RevolutionModel revolution;
            SegmentData targetData;

            synchronized (LOCKER) {
                // Tags each revolution with the gear, grade and ergo mode most recently reported
                // by the monitor; each can still be null if the monitor has not reported it yet.
                PowerData power = PowerData.createFrom(this.actualErgoModeSubject.getValue(), this.actualGearSubject.getValue(), this.actualGradeSubject.getValue());
                // The empty flags are read before addRevolution, so they show whether this
                // revolution is the first of its lap or segment.
                EnhancedRevolution enhancedRevolution = new EnhancedRevolution(rawRevolution,
                        power,
                        sessionDataCalculator.isLapAggregationEmpty(),
                        sessionDataCalculator.isSegmentAggregationEmpty());

                sessionData = sessionDataCalculator.addRevolution(enhancedRevolution);
                // Built under the lock, so the three aggregations and the lap count all describe
                // the same point in the session.
                revolution = new RevolutionModel(
                        sessionDataCalculator.getAggregation().clone(),
                        sessionDataCalculator.getLapAggregation().clone(),
                        sessionDataCalculator.getSegmentAggregation().clone(),
                        sessionData.getThreeSecondsAggregation(),
                        enhancedRevolution,
                        getLapsCount());

                targetData = sessionDataCalculator.getTargetData();
            }

            // Coach and subscribers are notified outside the lock, so slow consumers do not block
            // newLap or newSegment; the coach always sees a revolution before subscribers do.
            coachWorkoutEngine.onRevolution(revolution, sessionData, targetData);
            revolutionSubject.onNext(revolution);
        } else {
            TLog.w("Revolution received but the session state is Unknown: {0}", rawRevolution);
        }
    }

    /**
     * Segments are calculated only for workout sessions; the constructor reads this once when it
     * builds the calculator.
     */
    public boolean shouldCalculateSegments() {
        return ride.isWorkoutSession();
    }

    public CoachWorkoutEngine getCoachWorkoutEngine() {
        return coachWorkoutEngine;
    }

    /**
     * Puts the persisted session together from the recorded laps, summary, monitor, HR belt,
     * dropout tracker and coach messages; hrBeltSensor is null if no connected belt was seen.
     */
    public RSession createNewSession(Ride ride, Location location) {
        return SessionUtils.create(
                getSession(),
                getSessionSummary(),
                ride,
                monitorSessionManager,
                location,
                hrBeltSensor,
                appVersionFinder,
                applicationConfiguration,
                dropoutTracker,
                coachWorkoutEngine.getMessages()
        );
    }

    public boolean isWorkoutComplete(Workout workout, RideManager.TimeModel timeModel) {
        // ROUTE and DISTANCE finish on distance alone, for example a summary total of 20 is met
        // once distance reaches 20.
        switch (workout.getType()) {
            case ROUTE:
            case DISTANCE:
                return getSessionSummary().getDistance() >= workout.getSummaryTotal();

            case DYNAMIC_TEST:
                MaxRampCompletionCalculator maxRampCompletionCalculator = new MaxRampCompletionCalculator();
                // A dynamic test that the ramp calculator does not handle falls through to the
                // time-based check at the end.
                if (maxRampCompletionCalculator.shouldBeAppliedTo(workout))
                    return maxRampCompletionCalculator.isComplete(ride, getSession(), workout, timeModel.getSessionTime());
                break;
            case CUSTOM_INTERVALS:
            case SEGMENTS:
                break;

            default:
                return false;
        }

        // CUSTOM_INTERVALS, SEGMENTS and unhandled dynamic tests finish when a time-based
        // workout's session time reaches its total, for example 1800 against a total of 1800;
        // other types return false above.
        return workout.isTimeBased() && timeModel.getSessionTime() >= workout.getSummaryTotal();
    }

    @Override
    public long timeNow() {
        Long startTime = getSessionStartTime();

        if (startTime != null) {
            // Elapsed wall-clock milliseconds since the first Started state; paused time is not
            // subtracted here.
            return ZonedDateTime.now().toInstant().toEpochMilli() - startTime;
        }
        return 0L;
    }

    @Override
    public boolean isDuringSession() {
        // Once the first Started state is seen this stays true for the manager's lifetime.
        return sessionStarted.get();
    }

    @Override
    public Long getSessionStartTime() {
        return startTime;
    }

    public RevolutionSummary getSessionSummary() {
        // Reads the live aggregation without taking LOCKER, unlike getSession and getLapsCount.
        return sessionDataCalculator.getAggregation();
    }

    public List<List<EnhancedRevolution>> getSession() {
        synchronized (LOCKER) {
            // Wraps only the outer list of laps, so callers cannot add or remove laps through it.
            return Collections.unmodifiableList(sessionDataCalculator.getCompleteSessionData());
        }
    }

    public Observable<GearSelection> getActualGearObservable() {
        return actualGearSubject.asObservable();
    }

    public Observable<Float> getActualGradeObservable() {
        return actualGradeSubject.asObservable();
    }

    public Observable<MonitorManager.ErgoMode> getActualErgoModeObservable() {
        return actualErgoModeSubject.asObservable();
    }

    public Observable<GearConfiguration> getGearsConfigurationObservable() {
        // Converts the gearing manager's Kotlin flow of gear configurations into an Rx observable,
        // using an empty coroutine context.
        return ObservableUtilsKt.asObservable(monitorSessionManager.getGearingManager().getGearConfig().getLocalValueFlow(), EmptyCoroutineContext.INSTANCE);
    }

    public GearConfiguration getGearsConfiguration() {
        // The current gearing setup; changeGear validates selections against this, and a null
        // value makes it reject every gear.
        return monitorSessionManager.getGearingManager().getCurrentGearingSetupValue();
    }

    public ShifterConfig getShifterConfiguration() {
        // The shifter setup decides whether a dual configuration is sent by ratio index in
        // changeGear.
        return monitorSessionManager.getGearingManager().getCurrentShifterSetupValue();
    }

    public Observable<Boolean> getErgStabilisationEnabledObservable() {
        return ergStabilisationEnabledSubject.asObservable();
    }

    public Boolean getErgStabilisationEnabled() {
        return monitorSessionManager.getErgStabilisationEnabled();
    }

    public Observable<MonitorManager.AppButtonEvent> getAppShifterEventObservable() {
        return appButtonEventSubject.asObservable();
    }

    public Observable<SensorManager.Shifter> getLeftShifterDataObservable() {
        return leftShifterDataSubject.asObservable();
    }

    public Observable<SensorManager.Shifter> getRightShifterDataObservable() {
        return rightShifterDataSubject.asObservable();
    }

    public Monitor.BellevelType getMonitorType() {
        return monitorSessionManager.getMonitorType();
    }

    public HrBeltManager getHrBeltManager() {
        return monitorSessionManager.getHrBeltManager();
    }

    public Observable<Boolean> getMonitorReadyObservable() {
        return monitorReadySubject;
    }

    public Observable<Integer> getLapsObservable() {
        return lapSubject.asObservable();
    }

    public Observable<MonitorManager.PTStartSession> getRideWorkoutChangedObservable() {
        return rideWorkoutChangedSubject.asObservable();
    }

    public Observable<RevolutionModel> getRevolutionObservable() {
        // Backpressure-drop means that a subscriber which requests fewer items than revolutions
        // arrive misses the extra revolutions; none are buffered.
        return revolutionSubject.onBackpressureDrop();
    }

    public Observable<SessionState> getSessionStateObservable() {
        return sessionStateSubject.asObservable();
    }

    public SessionState getSessionState() {
        // Reads the monitor's current state directly; the command methods gate on this, not on
        // sessionStateSubject.
        return monitorSessionManager.getSessionState();
    }

    public int getLapsCount() {
        // Locked because createNewLap and onRevolution change the lap count on computation
        // threads.
        synchronized (LOCKER) {
            return sessionDataCalculator.getLapCount();
        }
    }

    public double getLapSecondsOffset() {
        return sessionDataCalculator.getLapSecondsOffset();
    }

    public boolean canSendCommands() {
        // Every session command and onRevolution gate on this readiness check; changeGear,
        // changeGrade and changeErgoMode store their value before it.
        return monitorSessionManager.canSendCommands();
    }
}
