/*
 * Coordinates one ride with a fitness monitor. It holds the current Ride, passes start, pause,
 * lap, gear, grade and ergo commands to SessionManager, and republishes monitor data to the UI
 * through Rx subjects. Revolutions and session-state changes are handled on the computation
 * scheduler. They drive a 70 ms session clock on its own thread and pick the current workout
 * segment by time or distance. A segment change can trigger an auto lap, a flash note, queued
 * audio notifications and, when auto follow is on, a new target power or grade. Timer state is
 * shared across threads under TIME_LOCKER.
 */
package com.bellevel.powerapp.core.communication.manager.training;

import android.util.LongSparseArray;

import com.bellevel.chart.model.TrainingSegment;
import com.bellevel.chart.model.ValuePoint;
import com.bellevel.powerapp.common.exception.NonfatalBellevelException;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.common.utils.ValidationUtils;
import com.bellevel.powerapp.communication.gearing.GearConfiguration;
import com.bellevel.powerapp.communication.gearing.GearSelection;
import com.bellevel.powerapp.communication.gearing.LinearGearConfiguration;
import com.bellevel.powerapp.communication.manager.DiagnosticsManager;
import com.bellevel.powerapp.communication.manager.HrBeltManager;
import com.bellevel.powerapp.communication.manager.MonitorManager;
import com.bellevel.powerapp.communication.manager.MonitorSessionManager;
import com.bellevel.powerapp.communication.manager.gearing.GearUtilsKt;
import com.bellevel.powerapp.communication.manager.model.SessionState;
import com.bellevel.powerapp.communication.monitor.Monitor;
import com.bellevel.powerapp.communication.sensor.SensorManager;
import com.bellevel.powerapp.core.coach.CoachWorkoutEngine;
import com.bellevel.powerapp.core.communication.manager.training.data.RevolutionModel;
import com.bellevel.powerapp.core.communication.manager.training.data.RevolutionSummary;
import com.bellevel.powerapp.core.communication.manager.training.data.SegmentUtilsKt;
import com.bellevel.powerapp.core.model.EnhancedRevolution;
import com.bellevel.powerapp.core.model.Location;
import com.bellevel.powerapp.core.model.Ride;
import com.bellevel.powerapp.core.model.RideUserMetrics;
import com.bellevel.powerapp.core.model.Training;
import com.bellevel.powerapp.core.model.Workout;
import com.bellevel.powerapp.core.model.WorkoutRouteEdge;
import com.bellevel.powerapp.core.model.WorkoutSegment;
import com.bellevel.powerapp.core.model.realm.user.RSession;
import com.bellevel.powerapp.core.service.SessionService;

import java.io.Closeable;
import java.io.Serializable;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Queue;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class RideManager implements Closeable {

    /**
     * ERGO_MIN and ERGO_MAX clamp the disabled-ergo target power that onNewRevolution derives from
     * three-second average power.
     */
    public static final int ERGO_MIN = 40;
    public static final int ERGO_MAX = 2000;
    public static final int GRAD_MIN = 0;
    public static final int GRAD_MAX = 25;

    /**
     * canSaveSession compares the session summary time with MIN_SESSION_TIME; the public _MS
     * constant holds the same limit multiplied by 1000.
     */
    private static final int MIN_SESSION_TIME = 5;
    public static final int MIN_SESSION_TIME_MS = 5000;

    /**
     * Period of the session clock; getSessionTimeObservable throttles with the same 70 ms window,
     * so at most about one time value per tick reaches subscribers.
     */
    private static final int TIMER_TICK_PERIOD_MILLIS = 70;

    /**
     * BehaviorSubjects replay their latest value to new subscribers and expose it through
     * getValue, which the getters and control methods read as current state. The PublishSubjects
     * only deliver events emitted after a subscriber joins.
     */
    private final BehaviorSubject<TimeModel> sessionTimeSubject;
    private final BehaviorSubject<RevolutionModel> revolutionModelSubject;
    private final BehaviorSubject<TrainingSegment> segmentSubject;
    private final PublishSubject<FlashNoteModel> flashNoteSubject;
    private final PublishSubject<RideNotificationModel> rideNotificationSubject;
    private final BehaviorSubject<Boolean> autoFollowWorkoutSubject;
    private final BehaviorSubject<GearSelection> actualGearSubject;
    private final BehaviorSubject<Float> actualGradeSubject;
    private final BehaviorSubject<MonitorManager.ErgoMode> actualErgoModeSubject;
    private final BehaviorSubject<Ride> rideSubject;

    /**
     * Active gear layout; the default gear first published in actualGearSubject is taken from the
     * standard configuration, which is also the initial value here.
     */
    private final BehaviorSubject<GearConfiguration> gearConfigurationSubject;
    /**
     * Worker and periodic subscription of the session clock, created in startTimer and cleared in
     * killTimer; both are only written while TIME_LOCKER is held.
     */
    private volatile Scheduler.Worker timerWorker;
    private volatile Subscription timerSubscription;
    /**
     * Elapsed session, lap and segment time in milliseconds, advanced by each tick and overwritten
     * by each revolution; volatile so syncTimers can read them without the lock.
     */
    private volatile long sessionDuration = 0;
    private volatile long lapDuration = 0;
    /**
     * Wall-clock time of the previous tick; the value -1 set at session end makes any pending tick
     * return without counting or publishing.
     */
    private volatile long lastTimerTick = -1;

    private volatile long segmentDuration = 0;

    private Subscription actualGearSubscription;
    private Subscription actualGradeSubscription;
    private Subscription actualErgoModeSubscription;

    private Subscription autoFollowSubscription;

    private Subscription sessionStateSubscription;
    private Subscription revolutionSubscription;
    private Subscription newLapSubscription;
    private Subscription rideWorkoutChangedSubscription;
    private Subscription gearConfigurationSubscription;

    private final Scheduler timerScheduler;
    private final ExecutorService timerExecutor;

    /**
     * Receives the RSession once SessionService has stored it; createSession and hasSessionToSave
     * check whether it already holds one.
     */
    private final BehaviorSubject<RSession> savedSessionSubject;
    /**
     * Built at most once per ride in createSession, and set back to null if storing fails.
     */
    private volatile RSession session;


    private final SessionManager sessionManager;

    /**
     * Pending flash note of the current segment; onSessionTimeChanged emits it once its scheduled
     * time is reached and then clears it.
     */
    private FlashNoteModel flashNote;

    /**
     * Makes the automatic stop at workout completion happen once, whether completion is detected
     * by time or by distance.
     */
    private volatile boolean stopCommandSent;

    /**
     * Session time at which the current segment was applied; setCurrentSegment compares against it
     * and skips the auto lap while it is still null.
     */
    private volatile TimeModel segmentChangedTimeModel;
    /**
     * Audio notifications in insertion order; only the head is checked, so each entry waits until
     * every earlier-queued one has been delivered. A concurrent queue because applyRide and the
     * computation threads both touch it.
     */
    private final Queue<RideNotificationModel> rideNotificationsQueue = new ConcurrentLinkedQueue<RideNotificationModel>();

    /**
     * Guards the timer handles and the duration fields shared by the timer thread, the revolution
     * observer and the lap observer.
     */
    private final Object TIME_LOCKER = new Object();
    private Location rideLocation;

    /**
     * Rebuilt for each attached monitor manager; getLastMessagesLog reads from it.
     */
    private TransferredMessagesTracker transferredMessagesTracker;

    private MonitorManager monitorManager;

    /**
     * Order matters here. attachToMonitorManager sets monitorManager before observeRideData reads
     * it. applyRide publishes the Ride before the auto-follow mapping runs on the replayed ergo
     * value and calls getRide, which throws while no Ride exists.
     */
    public RideManager(Ride ride, SessionManager sessionManager, MonitorManager monitorManager) {
        this.sessionManager = sessionManager;
        sessionTimeSubject = BehaviorSubject.create();
        revolutionModelSubject = BehaviorSubject.create();
        segmentSubject = BehaviorSubject.create();
        segmentChangedTimeModel = null;
        flashNoteSubject = PublishSubject.create();
        rideNotificationSubject = PublishSubject.create();
        // These initial values make getValue non-null before any monitor message arrives: auto
        // follow off, the standard configuration's default gear, grade 0 and the default ergo
        // mode.
        autoFollowWorkoutSubject = BehaviorSubject.create(false);
        actualGearSubject = BehaviorSubject.create(LinearGearConfiguration.Companion.getStandard().getDefaultGear());
        actualGradeSubject = BehaviorSubject.create(0.0f);
        actualErgoModeSubject = BehaviorSubject.create(MonitorSessionManager.DEFAULT_ERGO_MODE);
        rideSubject = BehaviorSubject.create();
        gearConfigurationSubject = BehaviorSubject.create(LinearGearConfiguration.Companion.getStandard());

        // single threaded scheduler for the session timer.
        timerScheduler = Schedulers.from(timerExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {

            private AtomicInteger threadNum = new AtomicInteger(0);
            // NORM_PRIORITY is 5, so timer threads run at priority 9, one below MAX_PRIORITY.
            private int priority = Thread.NORM_PRIORITY + 4;

            @Override
            public Thread newThread(Runnable runnable) {
                Thread result = new Thread(runnable);
                // As a daemon, the timer thread does not keep the process alive. Uncaught errors
                // are logged with the thread name rather than propagated.
                result.setDaemon(true);
                result.setPriority(priority);
                result.setName("TimerScheduler-thread-" + threadNum.getAndIncrement());
                result.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                    @Override
                    public void uncaughtException(Thread t, Throwable e) {
                        TLog.e(e, "Error in: {0}", t.getName());
                    }
                });
                return result;
            }
        }));

        savedSessionSubject = BehaviorSubject.create();

        attachToMonitorManager(monitorManager);

        applyRide(ride);
        observeRideData();

        TLog.i("Ride manager created.");
    }

    /**
     * Only monitors with controllable resistance get their gear, grade and ergo streams piped into
     * the local subjects, with auto follow derived from ergo mode. For other monitors these four
     * subjects are completed, so their observers terminate instead of waiting for values.
     */
    private void observeRideData() {
        if (monitorManager.getMonitor().hasControllableResistance()) {
            actualGearSubscription = sessionManager.getActualGearObservable().subscribe(actualGearSubject);
            actualGradeSubscription = sessionManager.getActualGradeObservable().subscribe(actualGradeSubject);
            actualErgoModeSubscription = sessionManager.getActualErgoModeObservable().subscribe(actualErgoModeSubject);

            autoFollowSubscription = getActualErgoModeObservable()
                    .map(new Func1<MonitorManager.ErgoMode, Boolean>() {
                        @Override
                        public Boolean call(MonitorManager.ErgoMode ergoMode) {

                            // Auto follow is recomputed for each distinct ergo mode. It is off for
                            // free rides and gear-controlled workouts, follows whether ergo is
                            // enabled for time-based workouts, and is on for distance-based ones.
                            // Example: a time-based workout that receives ErgoMode(false, 200)
                            // turns auto follow off.
                            Ride ride = getRide();

                            if (!ride.isWorkoutSession()) {
                                return Boolean.FALSE;
                            }

                            Training training = ride.getTraining();
                            if (training != null && Workout.WorkoutControl.GEARS.equals(training.getWorkout().getControl())) {
                                return Boolean.FALSE;
                            }

                            if (ride.isTimeBased()) {
                                if (ergoMode == null) {
                                    // no message from monitor received yet
                                    return Boolean.TRUE;

                                } else {
                                    return ergoMode.isEnabled();
                                }
                            }
                            return Boolean.TRUE;
                        }
                    })
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            TLog.w(e, "Error while listening for new workout auto follow values");
                        }

                        @Override
                        public void onNext(Boolean autoFollow) {
                            setAutoFollowWorkout(autoFollow);
                        }
                    });

            TLog.i("Subscribed to actual gear/grade/ergo monitor values observers.");
        } else {
            actualGearSubject.onCompleted();
            actualGradeSubject.onCompleted();
            actualErgoModeSubject.onCompleted();
            autoFollowWorkoutSubject.onCompleted();
        }
    }

    /**
     * May be called again for a new monitor manager. Each subscription is unsubscribed before it
     * is replaced, so repeated attaches do not deliver events twice. State, revolution and lap
     * events are observed on the computation scheduler, so their handlers run off the emitting
     * thread.
     */
    public void attachToMonitorManager(MonitorManager monitorManager) {
        sessionManager.attachToMonitorManager(monitorManager.getMonitorSessionManager());
        this.monitorManager = monitorManager;

        this.transferredMessagesTracker = new TransferredMessagesTracker(monitorManager);

        Monitor.BellevelType bellevelType = sessionManager.getMonitorType();

        if (Monitor.BellevelType.ATOM.equals(bellevelType) || Monitor.BellevelType.ATOM_2020.equals(bellevelType)
                || Monitor.BellevelType.PROTON.equals(bellevelType) || Monitor.BellevelType.AIR.equals(bellevelType)
                || Monitor.BellevelType.COMMERCIAL_MONITOR.equals(bellevelType)
                || Monitor.BellevelType.PTS2.equals(bellevelType)) {
            // These bellevel types require an HR belt manager to be present.
            ValidationUtils.notNull(sessionManager.getHrBeltManager());
        }

        if (sessionStateSubscription != null && !sessionStateSubscription.isUnsubscribed()) {

            sessionStateSubscription.unsubscribe();
        }
        sessionStateSubscription = sessionManager.getSessionStateObservable()
                .observeOn(Schedulers.computation())
                .subscribe(new Subscriber<SessionState>() {
                    @Override
                    public void onCompleted() {
                        TLog.i("Monitor session state observable is complete.");
                    }

                    @Override
                    public void onError(Throwable e) {
                        TLog.w(e, "Error while observing for session state.");
                    }

                    @Override
                    public void onNext(SessionState sessionState) {
                        onNewSessionState(sessionState);
                    }
                });


        if (revolutionSubscription != null && !revolutionSubscription.isUnsubscribed()) {
            revolutionSubscription.unsubscribe();
        }
        // Completion or failure of the revolution stream is forwarded to the revolution, flash
        // note and notification subjects, so their subscribers end together with it.
        revolutionSubscription = sessionManager.getRevolutionObservable()
                .observeOn(Schedulers.computation())
                .subscribe(new Subscriber<RevolutionModel>() {
                    @Override
                    public void onCompleted() {
                        TLog.i("Revolutions observable is complete.");

                        revolutionModelSubject.onCompleted();
                        flashNoteSubject.onCompleted();
                        rideNotificationSubject.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        TLog.w(e, "Error while observing for revolutions.");

                        revolutionModelSubject.onError(e);
                        flashNoteSubject.onError(e);
                        rideNotificationSubject.onError(e);
                    }

                    @Override
                    public void onNext(RevolutionModel revolutionModel) {
                        onNewRevolution(revolutionModel);
                    }
                });

        if (newLapSubscription != null && !newLapSubscription.isUnsubscribed()) {
            newLapSubscription.unsubscribe();
        }
        newLapSubscription = sessionManager.getLapsObservable()
                .observeOn(Schedulers.computation())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        TLog.i("New lap observable is complete.");
                    }

                    @Override
                    public void onError(Throwable e) {
                        TLog.w(e, "Error while observing for new laps.");
                    }

                    @Override
                    public void onNext(Integer lap) {
                        onNewLap(lap);
                    }
                });

        if (gearConfigurationSubscription != null && !gearConfigurationSubscription.isUnsubscribed()) {
            gearConfigurationSubscription.unsubscribe();
        }
        // This subscription stays on the emitting thread; its errors and completion are ignored,
        // and null configurations are skipped.
        gearConfigurationSubscription = sessionManager.getGearsConfigurationObservable().subscribe(new Subscriber<GearConfiguration>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(GearConfiguration gearConfiguration) {
                if (gearConfiguration == null)
                    return;

                GearConfiguration actualGearConfiguration = gearConfigurationSubject.getValue();
                // A reference comparison, so only a different configuration instance triggers
                // conversion. The current selection is mapped into the new layout, and the layout
                // is published before the gear. changeGear then sends the gear and publishes it
                // only if sending succeeds.
                if (gearConfiguration != actualGearConfiguration) {
                    GearSelection actualGearSelection = actualGearSubject.getValue();
                    GearSelection newGearSelection = GearUtilsKt.convertSelectionToNewConfig(actualGearConfiguration, actualGearSelection, gearConfiguration);
                    gearConfigurationSubject.onNext(gearConfiguration);
                    changeGear(newGearSelection);
                }
            }
        });

        // Only these two monitor types get a ride-workout-changed subscription; for all others the
        // field stays null, which unsubscribeEvents checks for.
        if (Monitor.BellevelType.COMMERCIAL_MONITOR.equals(bellevelType) || Monitor.BellevelType.PTS2.equals(bellevelType)) {

            if (rideWorkoutChangedSubscription != null && !rideWorkoutChangedSubscription.isUnsubscribed()) {

                rideWorkoutChangedSubscription.unsubscribe();
            }
            rideWorkoutChangedSubscription = sessionManager.getRideWorkoutChangedObservable()
                    .observeOn(Schedulers.io())
                    .subscribe(new Subscriber<MonitorManager.PTStartSession>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            TLog.w(e, "Error while listening for ride workoutId.");
                        }

                        @Override
                        public void onNext(MonitorManager.PTStartSession ptStartSession) {

                            TLog.i("Ride session params received: {0}", ptStartSession);

                            // A new Ride is applied only outside a session and only on BLE
                            // monitors. The rider must be ride ready, because the new Ride reuses
                            // the previous user metrics.
                            if (isInSession()) {
                                TLog.w(new NonfatalBellevelException("Ride workout changed event received while InSession. This is unexpected. Skipping applying new Ride configuration."),
                                        "Ride workout changed event received while InSession. This is unexpected. Skipping applying new Ride configuration.");

                                return;
                            }

                            if (!Monitor.Type.BLE.equals(monitorManager.getMonitor().getType())) {
                                return;
                            }

                            // A positive monitor time becomes the start date; zero or a negative
                            // value keeps the current ride's start date.
                            long monitorTime = ptStartSession.startDateTime;
                            Date startTime = null;

                            if (monitorTime > 0) {
                                startTime = new Date(monitorTime);
                            }

                            Ride appliedRide = getRide();

                            //take the data missing from the session params from current Ride data
                            RideUserMetrics previousMeasurements = appliedRide.getUserData();
                            String previousPerformanceStateId = appliedRide.getPerformanceStateId();

                            if (!previousMeasurements.isRideReadyProfile()) {
                                TLog.w("User is not Ride Ready! Skipping applying the new Ride configuration. User: {0}", previousMeasurements);

                                return;
                            }

                            // Built from the current ride's user metrics, performance state id,
                            // user id and audio setting, with null as second argument; applyRide
                            // ignores it if it equals the current ride.
                            Ride rideObj = new Ride(previousMeasurements, null, previousPerformanceStateId, appliedRide.getUserId(), appliedRide.getUserAudioNotification(), startTime != null ? startTime : appliedRide.getStartDate());

                            TLog.d("New Ride object created: {0}", rideObj);

                            applyRide(rideObj);
                        }
                    });
        } else {
            rideWorkoutChangedSubscription = null;
        }
    }

    public byte[] getLastMessagesLog() {
        return transferredMessagesTracker.getLastMessageLog();
    }

    public Observable<Ride> getRideChangeObservable() {
        // distinctUntilChanged drops a Ride equal to the previous one, and onBackpressureLatest
        // keeps only the newest Ride for slow consumers.
        return rideSubject.asObservable().onBackpressureLatest().distinctUntilChanged();
    }

    public CoachWorkoutEngine getCoachWorkoutEngine() {
        return sessionManager.getCoachWorkoutEngine();
    }

    /**
     * Publishes a Ride and prepares the monitor for its first segment. An equal ride is ignored,
     * and a workout whose training data fails to load is rejected before anything is published.
     * Auto follow starts on for workouts unless the workout is gear-controlled.
     */
    private void applyRide(Ride ride) {
        if (Objects.equals(rideSubject.getValue(), ride)) {
            return;
        }

        TLog.i("Applying ride: {0}", ride);

        if (ride.isWorkoutSession()) {

            Training training = ride.getTraining();
            training.prepareTrainingData();

            if (training.getWorkout() == null) {

                TLog.w("Workout is null, training data not loaded! Skipping applying Ride");

                return;
            }
        }

        boolean autoFollowWorkout = ride.isWorkoutSession();

        if (autoFollowWorkout) {
            Training training = ride.getTraining();
            if (training != null) {
                if (training.getWorkout() == null) {
                    training.prepareTrainingData();
                }

                autoFollowWorkout = !Workout.WorkoutControl.GEARS.equals(training.getWorkout().getControl());
            }
        }

        this.flashNote = null;
        this.rideSubject.onNext(ride);
        this.autoFollowWorkoutSubject.onNext(autoFollowWorkout);

        // The segment at position 0 sets the first command. A route edge's gradient is sent as
        // grade. Otherwise the computed target power is sent with ergo forced on when auto
        // following, or only recorded as a disabled ergo mode when not.
        TrainingSegment segment = null;

        if (ride.isWorkoutSession()) {
            Training training = ride.getTraining();

            training.prepareTrainingData();
            Workout workout = training.getWorkout();

            segment = workout.getTrainingSegmentFromStart(ride.getPowerMetric(), ride.getUserData(), 0);

            if (ride.isRoute()) {

                if (segment instanceof WorkoutRouteEdge) {
                    Double gradient = ((WorkoutRouteEdge) segment).getGradient();

                    if (gradient != null) {
                        changeGrade(gradient.floatValue());
                        // Published directly as well, so the subject holds the gradient even when
                        // changeGrade could not send it.
                        actualGradeSubject.onNext(gradient.floatValue());
                    }
                }

            } else {
                int newPower = SegmentUtilsKt.calculateTargetPower(segment, workout, ride.getUserData());

                if (autoFollowWorkout) {
                    changeErgoModeTargetPower(newPower, true);

                    actualErgoModeSubject.onNext(new MonitorManager.ErgoMode(true, newPower));
                } else {

                    actualErgoModeSubject.onNext(new MonitorManager.ErgoMode(false, newPower));
                }

                // Applies to time-based workouts with at least two segments whose boundary values
                // differ. The queue is reset and BEFORE_SEGMENT_CHANGE alerts are queued 2 s and 1
                // s before the first segment ends. Example: a first segment ending at 60 yields
                // alerts at 58000 and 59000. A segment of duration 2 gets only the later alert,
                // and one of duration 1 gets none.
                if (ride.isTimeBased()) {
                    List<WorkoutSegment> workoutSegmentList = workout.getSegments(ride.getPowerMetric(), ride.getUserData());

                    if (!CommonUtils.isNullOrEmpty(workoutSegmentList) && workoutSegmentList.size() > 1) {

                        WorkoutSegment firstSegment = workoutSegmentList.get(0);
                        WorkoutSegment secondSegment = workoutSegmentList.get(1);

                        // Compares the first segment's getValue(1f) with the second's
                        // getValue(0f), using compareDouble rather than ==.
                        if (CommonUtils.compareDouble(firstSegment.getValue(1f), secondSegment.getValue(0f)) != 0) {

                            if (segment instanceof WorkoutSegment) {

                                rideNotificationsQueue.clear();

                                WorkoutSegment workoutSegment = (WorkoutSegment) segment;

                                if (workoutSegment.getDuration() > 2) {
                                    rideNotificationsQueue.add(new RideNotificationModel(
                                            Math.round((workoutSegment.getSegmentEndPosition() - 2) * 1000),
                                            RideNotificationType.BEFORE_SEGMENT_CHANGE));
                                }

                                if (workoutSegment.getDuration() > 1) {
                                    rideNotificationsQueue.add(new RideNotificationModel(
                                            Math.round((workoutSegment.getSegmentEndPosition() - 1) * 1000),
                                            RideNotificationType.BEFORE_SEGMENT_CHANGE));
                                }
                            }
                        }
                    }
                }
            }
        }

        TLog.i("Ride object applied: {0}", ride);
    }

    /**
     * Only the listed update types map to DigitalBoard. Other types, and a missing diagnostics
     * manager, are only logged and nothing is sent.
     */
    public void setMonitorProgMode() {
        Monitor.BellevelUpdateType bellevelUpdateType = monitorManager.getMonitorUpdateType();

        TLog.d("Trying to set the {0} monitor in programming mode...", bellevelUpdateType.getCode());

        DiagnosticsManager diagnosticsManager = monitorManager.getDiagnosticsManager();

        if (diagnosticsManager != null) {
            DiagnosticsManager.ProgMode progMode = null;

            switch (bellevelUpdateType) {
                case ATOM:
                case ATOM_2020:
                case PROTON:
                case AIR:
                case COMMERCIAL_MONITOR:
                case PTS2:
                    progMode = DiagnosticsManager.ProgMode.DigitalBoard;

                    break;
                default:
            }

            if (progMode != null) {
                diagnosticsManager.setProdMode(progMode);

            } else {
                TLog.w("Bellevel type {0} not supported for automatically setting in programming mode.", bellevelUpdateType.getCode());
            }

        } else {
            TLog.w("Diagnostics manager not initialized. Could not send 'set to DFU mode' command");
        }
    }

    /**
     * Commands need both the session manager's readiness and a monitor in the Connect state.
     */
    public boolean canSendCommands() {
        return sessionManager.canSendCommands() && isMonitorConnected();
    }

    public HrBeltManager getHrBeltManager() {
        return sessionManager.getHrBeltManager();
    }

    /**
     * The Observable which indicates we can send commands to the Monitor.
     *
     * @return the Observable which emits TRUE if it's OK to send commands to the Monitor
     * FALSE otherwise.
     */
    public Observable<Boolean> getMonitorReadyObservable() {
        return sessionManager.getMonitorReadyObservable();
    }

    /**
     * Throws until a Ride has been applied; the workout and route checks throughout this class go
     * through it.
     */
    public Ride getRide() {
        Ride ride = rideSubject.getValue();

        if (ride == null) {
            throw new IllegalStateException("Ride Manager is missing Ride object. not yet initialized.");
        }

        return ride;
    }

    /**
     * False while no ergo value exists.
     */
    public boolean isInErgoMode() {
        MonitorManager.ErgoMode ergoMode = actualErgoModeSubject.getValue();
        return ergoMode != null && ergoMode.isEnabled();
    }

    /**
     * Acts only for workout rides and only when the value changes. Turning auto follow on sends
     * the current segment's target at once. Turning it off disables ergo only for time-based
     * workouts and leaves distance-based resistance as it is.
     */
    public void setAutoFollowWorkout(boolean autoFollow) {

        if (!getRide().isWorkoutSession()) return;

        if (autoFollow != isAutoFollowWorkout()) {

            if (!getRide().isWorkoutSession()) return;

            autoFollowWorkoutSubject.onNext(autoFollow);

            TLog.d("Auto follow workout value changed to: {0}", autoFollow);

            if (autoFollow) {
                applyWorkoutAutoGuide();

            } else {
                if (getRide().isTimeBased()) turnOffErgoMode();
            }
        }
    }

    /**
     * A missing value counts as false.
     */
    public boolean isAutoFollowWorkout() {
        return Boolean.TRUE.equals(autoFollowWorkoutSubject.getValue());
    }

    public Boolean isAutoFollowWorkoutOrNull() {
        return autoFollowWorkoutSubject.getValue();
    }

    /**
     * Started, Paused and Resume count as in session; Start, Ended, End and Unknown do not.
     */
    public boolean isInSession() {
        switch (getSessionState()) {
            case Started:
            case Paused:
            case Resume:
                return true;
            default:
                return false;
        }
    }

    public boolean isStartingSession() {
        return getSessionState() == SessionState.Start;
    }

    public boolean isPaused() {
        return getSessionState() == SessionState.Paused;
    }

    public List<List<EnhancedRevolution>> getSession() {
        return sessionManager.getSession();
    }

    public RevolutionSummary getSessionSummary() {
        return sessionManager.getSessionSummary();
    }

    public RevolutionModel getLastRevolutionModel() {
        return revolutionModelSubject.getValue();
    }

    public TimeModel getSessionTimeModel() {
        return sessionTimeSubject.getValue();
    }

    public TrainingSegment getCurrentTrainingSegment() {
        return segmentSubject.getValue();
    }

    public SessionState getSessionState() {
        return sessionManager.getSessionState();
    }

    /**
     * throttleLast emits the latest time at most once per 70 ms window, matching the tick period.
     */
    public Observable<TimeModel> getSessionTimeObservable() {
        return sessionTimeSubject.throttleLast(70, TimeUnit.MILLISECONDS);
    }

    public Observable<RevolutionModel> getRevolutionModelObservable() {
        // debounce forwards a revolution only after 105 ms pass without a newer one.
        return revolutionModelSubject.debounce(105, TimeUnit.MILLISECONDS);
    }

    public Observable<TrainingSegment> getSegmentObservable() {
        return segmentSubject.asObservable().onBackpressureLatest();
    }

    public Observable<RideNotificationModel> getRideNotificationObservable() {
        return rideNotificationSubject.asObservable();
    }

    public Observable<Boolean> getAutoFollowWorkoutObservable() {
        return autoFollowWorkoutSubject.asObservable().onBackpressureLatest().distinctUntilChanged();
    }

    public Observable<GearSelection> getActualGearObservable() {
        return actualGearSubject.asObservable().onBackpressureLatest().distinctUntilChanged();
    }

    public Observable<MonitorManager.ErgoMode> getActualErgoModeObservable() {
        return actualErgoModeSubject.asObservable().onBackpressureLatest().distinctUntilChanged();
    }

    public GearConfiguration getGearsConfiguration() {
        return gearConfigurationSubject.getValue();
    }

    public Observable<GearConfiguration> getGearsConfigurationObservable() {
        return gearConfigurationSubject.asObservable().distinctUntilChanged();
    }

    public Observable<MonitorManager.AppButtonEvent> getAppShifterEventObservable() {
        return sessionManager.getAppShifterEventObservable();
    }

    public Observable<SensorManager.Shifter> getLeftShifterDataObservable() {
        return sessionManager.getLeftShifterDataObservable();
    }

    public Observable<SensorManager.Shifter> getRightShifterDataObservable() {
        return sessionManager.getRightShifterDataObservable();
    }

    public Observable<FlashNoteModel> getFlashNoteObservable() {
        return flashNoteSubject.asObservable();
    }

    public Observable<Integer> getNewLapObservable() {
        return sessionManager.getLapsObservable();
    }

    public Observable<SessionState> getSessionStateObservable() {
        return sessionManager.getSessionStateObservable();
    }

    /**
     * Returns the session manager's result. On success for an auto-followed workout, the current
     * segment's target is sent right away rather than at the next segment change.
     */
    public boolean startSession(final boolean force) {

        TLog.d("Action session start...");

        boolean success = sessionManager.start(force);

        if (success && getRide().isWorkoutSession() && isAutoFollowWorkout()) {
            applyWorkoutAutoGuide();
        }
        return success;
    }

    public boolean pauseSession() {

        TLog.d("Action session pause...");

        return sessionManager.pause();
    }

    public boolean forceStopSession() {

        TLog.d("Action session stop...");

        return sessionManager.forceStop();
    }

    public boolean stopSession() {
        TLog.d("Action session stop...");

        return sessionManager.stop();
    }

    /**
     * Subscriptions end and subjects complete before the session manager cancels, so nothing more
     * is published while cancelling.
     */
    public void cancelSession() {
        TLog.d("Cancel session");
        unsubscribeEvents();
        sessionManager.cancel();
    }

    public void applyUserData(double weight, int mhr, int mmp) {
        sessionManager.applyUserData(weight, mhr, mmp);
    }

    /**
     * Manual laps are allowed only while riding (Started or Resume), and only for free rides or
     * distance-based workouts. Time-based workouts get laps from segment lap markers in
     * setCurrentSegment.
     */
    public boolean lap() {
        TLog.d("Action session new lap...");
        boolean success = false;

        switch (getSessionState()) {
            case Started:
            case Resume:
                if (!getRide().isWorkoutSession()) {
                    success = sessionManager.newLap();

                } else if (!getRide().isTimeBased()) {
                    success = sessionManager.newLap();
                }

                break;
        }

        return success;
    }

    /**
     * A disconnected monitor forces a stop and reports true whatever forceStopSession returns.
     * While riding, only free rides get a lap. From Paused the session is stopped, and every other
     * state returns false.
     */
    public boolean lapOrStop() {
        TLog.d("Action session new lap or stop...");

        boolean success = false;

        if (MonitorManager.MonitorState.Disconnect.equals(monitorManager.getMonitorState())) {
            forceStopSession();

            success = true;
        } else {

            switch (getSessionState()) {
                case Started:
                case Resume:
                    if (!getRide().isWorkoutSession()) {
                        success = sessionManager.newLap();
                    }

                    break;
                case Paused:
                    success = stopSession();

                    break;
            }
        }

        return success;
    }

    /**
     * Riding pauses, Paused resumes, Unknown starts without force, and any other state returns
     * false.
     */
    public boolean startOrPause() {
        TLog.d("Action session start or pause...");

        boolean success = false;

        switch (getSessionState()) {
            case Started:
            case Resume:
                success = pauseSession();
                break;
            case Paused:
                success = (sessionManager.resume());
                break;
            case Unknown:
                success = startSession(false);
                break;
        }

        return success;
    }

    /**
     * Sends the current segment's target only when auto follow is on, commands can be sent and
     * resistance is controllable. A non-route segment goes out as ergo power with ergo forced on.
     * A route edge goes out as grade, and an edge without a gradient keeps the grade already set.
     */
    private void applyWorkoutAutoGuide() {
        if (isAutoFollowWorkout() && getRide().isWorkoutSession()) {

            if (!sessionManager.canSendCommands()) return;
            if (!monitorManager.getMonitor().hasControllableResistance()) return;

            TrainingSegment trainingSegment = getCurrentTrainingSegment();

            if (trainingSegment == null) return;

            TLog.d("Applying auto follow workout for segment: {0}", trainingSegment);

            if (!getRide().isRoute()) {
                int newPower = SegmentUtilsKt.calculateTargetPower(trainingSegment, getRide().getTraining().getWorkout(), getRide().getUserData());
                changeErgoModeTargetPower(newPower, true);
            } else {

                if (trainingSegment instanceof WorkoutRouteEdge) {
                    Double gradient = ((WorkoutRouteEdge) trainingSegment).getGradient();

                    if (gradient != null) {
                        changeGrade(gradient.floatValue());

                    } else {
                        TLog.d("On segment change gradient value missing, present previous gradient value.");
                    }
                }
            }
        }
    }

    /*
     * Methods which actually change the Monitor parameters
     */
    public boolean changeGear(final GearSelection gearSelection) {
        // Each change method sends first and updates its subject only on success, so the subject
        // holds the last value the session manager reported as sent.
        TLog.d("Action change gear: {0}", gearSelection);

        boolean success = sessionManager.changeGear(gearSelection, true);

        if (success) {
            actualGearSubject.onNext(gearSelection);
        }
        return success;
    }

    /**
     * Sends the current gear again without changing it, passing false as the second argument where
     * changeGear passes true; resendGrade follows the same pattern.
     */
    public boolean resendGear() {
        final GearSelection actualGear = actualGearSubject.getValue();
        final boolean success = sessionManager.changeGear(actualGear, false);

        if (success) {
            actualGearSubject.onNext(actualGear);
        }
        return success;
    }

    public boolean changeGrade(final float grade) {
        TLog.d("Action change grade: {0}", grade);

        boolean success = sessionManager.changeGrade(grade, true);

        if (success) {
            actualGradeSubject.onNext(grade);
        }
        return success;
    }

    public boolean resendGrade() {
        final Float actualGrade = actualGradeSubject.getValue();
        final boolean success = sessionManager.changeGrade(actualGrade, false);

        if (success) {
            actualGradeSubject.onNext(actualGrade);
        }
        return success;
    }

    /**
     * Ergo is enabled when forced or already on; otherwise only the target changes. Example: with
     * ergo off, a call with 200 and forceEnable false sends ErgoMode(false, 200).
     */
    public boolean changeErgoModeTargetPower(final int targetPower, boolean forceEnable) {
        TLog.d("Action change ergo mode target power");

        final MonitorManager.ErgoMode actualErgoModeValue = actualErgoModeSubject.getValue();
        final boolean isErgoModeAlreadyOn = (actualErgoModeValue != null && actualErgoModeValue.isEnabled());
        final boolean enableErgoMode = forceEnable || isErgoModeAlreadyOn;

        MonitorManager.ErgoMode ergoMode = new MonitorManager.ErgoMode(enableErgoMode, targetPower);
        final boolean success = sessionManager.changeErgoMode(ergoMode);

        if (success) {
            actualErgoModeSubject.onNext(ergoMode);
        }
        return success;
    }

    /**
     * Returns true without sending when ergo is already off. With no current value, the default
     * mode's target power is kept and sent with ergo off.
     */
    public boolean turnOffErgoMode() {
        TLog.d("Action turn off ergo mode");
        MonitorManager.ErgoMode actualErgoModeValue = actualErgoModeSubject.getValue();
        if (actualErgoModeValue == null) {
            actualErgoModeValue = MonitorSessionManager.DEFAULT_ERGO_MODE;
        } else if (!actualErgoModeValue.isEnabled()) {
            return true;
        }

        final MonitorManager.ErgoMode offErgoMode = new MonitorManager.ErgoMode(false, actualErgoModeValue.getTargetPower());

        final boolean success = sessionManager.changeErgoMode(offErgoMode);

        if (success) {
            actualErgoModeSubject.onNext(offErgoMode);
        }
        return success;
    }

    /**
     * Returns true without sending when ergo is already on. Otherwise it keeps the current target
     * power and only flips enabled, using the default target when no value exists.
     */
    public boolean turnOnErgoMode() {
        TLog.d("Action turn on ergo mode");

        MonitorManager.ErgoMode actualErgoModeValue = actualErgoModeSubject.getValue();

        if (actualErgoModeValue == null) {
            actualErgoModeValue = new MonitorManager.ErgoMode(true, MonitorSessionManager.DEFAULT_ERGO_MODE.getTargetPower());
        } else if (actualErgoModeValue.isEnabled()) {
            return true;
        }

        final MonitorManager.ErgoMode actualErgoMode = new MonitorManager.ErgoMode(true, actualErgoModeValue.getTargetPower());

        final boolean success = sessionManager.changeErgoMode(actualErgoMode);

        if (success) {
            actualErgoModeSubject.onNext(actualErgoMode);
        }
        return success;
    }

    /**
     * Walks revolutions from newest to oldest, starting at the current session time and
     * subtracting each revolution's time times 1000. Each revolution gets the time held before its
     * own duration is subtracted. Points inside startTime..endTime are collected, plus the point
     * just beyond each bound, so a chart line reaches both edges.
     */
    public SortedSet<ValuePoint> getChartValuesInInterval(long startTime, long endTime, IntervalValuesType type) {
        SortedSet<ValuePoint> valuePoints = new TreeSet<>();

        final List<List<EnhancedRevolution>> laps = sessionManager.getSession();

        if (laps == null) {
            TLog.d("No laps data.");
            return valuePoints;
        }

        final int lapsCount = laps.size();
        if (lapsCount == 0) {
            TLog.d("No laps.");
            return valuePoints;
        }

        final TimeModel timeModel = getSessionTimeModel();
        if (timeModel == null) {
            TLog.d("Current time missing.");
            return valuePoints;
        }

        boolean timeProvided = false;
        boolean outOfRange = false;
        double currentTime = timeModel.getSessionTime();
        ValuePoint lastBoundPoint = null;

        for (int lapIndex = lapsCount - 1; lapIndex >= 0; --lapIndex) {
            final List<EnhancedRevolution> lap = laps.get(lapIndex);
            final int revolutionsCount = lap.size();

            for (int revolutionIndex = revolutionsCount - 1; revolutionIndex >= 0; --revolutionIndex) {
                final EnhancedRevolution revolution = lap.get(revolutionIndex);
                final int value;
                switch (type) {
                    case POWER:
                        value = (int) Math.round(revolution.getPower());
                        break;
                    case HR:
                        // A revolution without heart rate counts as 0.
                        value = (int) Math.round(revolution.hasHeartRate() ? revolution.getHeartRate().doubleValue() : 0.0);
                        break;
                    case CADENCE:
                        value = (int) Math.round(revolution.getCadence());
                        break;
                    default:
                        value = 0;
                }

                // Example with 1 s revolutions, current time 10000 and range 5000 to 7000. The
                // points 10000 and 9000 are passed over, 8000 is remembered, and 7000 adds both
                // 8000 and 7000. Then 6000 and 5000 follow, and 4000 is added as the outer point
                // before returning.
                ValuePoint valuePoint = new ValuePoint((long) currentTime, value);

                if (currentTime >= startTime && currentTime <= endTime) {
                    if (lastBoundPoint != null) {
                        valuePoints.add(lastBoundPoint);
                        lastBoundPoint = null;
                    }

                    valuePoints.add(valuePoint);

                    if (!timeProvided) {
                        timeProvided = true;
                    }

                } else if (timeProvided) {
                    outOfRange = true;
                }

                if (timeProvided && outOfRange) {
                    valuePoints.add(valuePoint);

                    return valuePoints;
                }

                lastBoundPoint = valuePoint;

                // Revolution time is multiplied by 1000 to match the millisecond session time; the
                // walk ends once it passes time 0.
                currentTime -= revolution.getTime() * 1000;

                if (currentTime < 0) {
                    return valuePoints;
                }
            }
        }
        return valuePoints;
    }

    /**
     * There is always one segment between startTime and endTime (which is centre point) and one on each side.
     * The points takes FROM time interval (which is averaged, for 3 second case it's last three seconds before this point).
     * This is why, for example 0 - 15, points with time not greater then 3 seconds(sometimes 4 depending on revolution), all revolutions used for average are before this time.
     *
     * @return points sorted by time (x value)
     */
    public SortedSet<ValuePoint> getThreeSecondsAverageChartValuesInInterval(long startTime, long endTime, boolean time, IntervalValuesType type) {
        // Positions are session milliseconds when time is true and session distance otherwise.
        // Each revolution overlapping the range opens a RevolutionSummary keyed at its position.
        // Every older revolution walked afterwards is added to all open summaries, and a summary
        // becomes a point, then closes, once its time reaches 3. Example: with 1 s revolutions,
        // the summary opened at 10000 collects the revolutions at 10000, 9000 and 8000.
        SortedSet<ValuePoint> valuePoints = new TreeSet<>();

        final List<List<EnhancedRevolution>> laps = sessionManager.getSession();

        if (laps == null) {
            TLog.d("No laps data.");
            return valuePoints;
        }

        final int lapsCount = laps.size();
        if (lapsCount == 0) {
            TLog.d("No laps.");
            return valuePoints;
        }

        double currentPosition;
        if (time) {
            final TimeModel timeModel = getSessionTimeModel();
            if (timeModel == null) {
                TLog.d("Current time missing.");
                return valuePoints;
            }
            currentPosition = timeModel.getSessionTime();
        } else {
            currentPosition = getSessionSummary().getDistance();
        }

        boolean timeProvided = false;
        boolean outOfRange = false;

        LongSparseArray<RevolutionSummary> tempSummaries = new LongSparseArray<>();

        for (int lapIndex = lapsCount - 1; lapIndex >= 0; --lapIndex) {
            final List<EnhancedRevolution> lap = laps.get(lapIndex);
            final int revolutionsCount = lap.size();

            for (int revolutionIndex = revolutionsCount - 1; revolutionIndex >= 0; --revolutionIndex) {
                final EnhancedRevolution revolution = lap.get(revolutionIndex);

                double timeDistance = time ? revolution.getTime() * 1000 : revolution.getDistance();

                // A revolution counts when its position, widened by its own duration or distance
                // on each side, touches the range.
                boolean overlapsRange = currentPosition + timeDistance >= startTime && currentPosition - timeDistance <= endTime;
                long key = (long) currentPosition;

                // Outside the range with no open summary, the revolution is skipped before the
                // range is reached and ends the walk after it.
                if (!overlapsRange && tempSummaries.size() <= 0) {
                    if (timeProvided) {
                        outOfRange = true;
                    }

                } else {
                    if (overlapsRange) {
                        if (tempSummaries.get(key) == null) {
                            // Keys come from truncating the position, so two revolutions truncated
                            // to the same key share one summary; each summary is built from the
                            // ride and the rider's weight.
                            tempSummaries.put(key, new RevolutionSummary(getRide(), getRide().getUserData().getWeight()));
                        }
                    }

                    // Iterating from the end keeps the indices of unvisited entries valid when
                    // removeAt drops the current one.
                    for (int tempSummaryIndex = tempSummaries.size() - 1; tempSummaryIndex >= 0; tempSummaryIndex--) {

                        long tempSummaryKey = tempSummaries.keyAt(tempSummaryIndex);
                        RevolutionSummary tempSummary = tempSummaries.get(tempSummaryKey);

                        if (tempSummary == null) continue;

                        tempSummary.addRevolution(revolution);

                        if (CommonUtils.compareDouble(tempSummary.getTime(), 3) >= 0) {
                            final int value = getAverageValue(type, tempSummary);
                            valuePoints.add(new ValuePoint(tempSummaryKey, value));
                            tempSummaries.removeAt(tempSummaryIndex);
                        }
                    }

                    if (!timeProvided) {
                        timeProvided = true;
                    }
                }

                if (timeProvided && outOfRange) {

                    return valuePoints;
                }

                currentPosition -= timeDistance;

                // At the start of the session, the remaining summaries have less than 3 of time;
                // they are emitted anyway with their partial averages.
                if (currentPosition < 0) {

                    for (int tempSummaryIndex = tempSummaries.size() - 1; tempSummaryIndex >= 0; tempSummaryIndex--) {

                        long tempSummaryKey = tempSummaries.keyAt(tempSummaryIndex);
                        RevolutionSummary tempSummary = tempSummaries.get(tempSummaryKey);

                        if (tempSummary == null) continue;

                        final int value = getAverageValue(type, tempSummary);
                        valuePoints.add(new ValuePoint(tempSummaryKey, value));
                    }

                    return valuePoints;
                }
            }
        }
        return valuePoints;
    }

    /**
     * Rounds the summary's average for the requested metric; any other type yields 0.
     */
    private int getAverageValue(IntervalValuesType type, RevolutionSummary tempSummary) {
        switch (type) {
            case POWER:
                return (int) (Math.round(tempSummary.getPowerAvg()));
            case HR:
                return (int) Math.round(tempSummary.getHrAvg().doubleValue());
            case CADENCE:
                return (int) Math.round(tempSummary.getCadenceAvg());
            default:
                return 0;
        }
    }

    /**
     * Ends subscriptions and the clock, shuts down the timer executor, then closes the session
     * manager.
     */
    @Override
    public void close() {
        TLog.d("Closing...");
        unsubscribeEvents();
        timerExecutor.shutdown();

        sessionManager.close();
    }

    /**
     * Unsubscribes the gear, grade, ergo and auto-follow pipes before completing their subjects,
     * so no monitor value arrives after completion. It then ends the state, revolution, lap,
     * workout-change and gear-configuration subscriptions.
     */
    private void unsubscribeEvents() {
        TLog.d("Unsubscribing and completing events...");
        killTimer();

        sessionTimeSubject.onCompleted();
        revolutionModelSubject.onCompleted();
        segmentSubject.onCompleted();
        segmentChangedTimeModel = null;
        flashNoteSubject.onCompleted();
        rideNotificationSubject.onCompleted();

        if (actualGearSubscription != null) {
            actualGearSubscription.unsubscribe();
        }
        actualGearSubscription = null;

        if (actualGradeSubscription != null) {
            actualGradeSubscription.unsubscribe();
        }
        actualGradeSubscription = null;

        if (actualErgoModeSubscription != null) {
            actualErgoModeSubscription.unsubscribe();
        }
        actualErgoModeSubscription = null;

        if (autoFollowSubscription != null) {
            autoFollowSubscription.unsubscribe();
        }
        autoFollowSubscription = null;

        actualGearSubject.onCompleted();
        actualGradeSubject.onCompleted();
        actualErgoModeSubject.onCompleted();
        autoFollowWorkoutSubject.onCompleted();

        if (!sessionStateSubscription.isUnsubscribed()) {
            sessionStateSubscription.unsubscribe();
        }

        if (!revolutionSubscription.isUnsubscribed()) {
            revolutionSubscription.unsubscribe();
        }

        if (!newLapSubscription.isUnsubscribed()) {
            newLapSubscription.unsubscribe();
        }

        if (rideWorkoutChangedSubscription != null && !rideWorkoutChangedSubscription.isUnsubscribed()) {
            rideWorkoutChangedSubscription.unsubscribe();
        }

        if (gearConfigurationSubscription != null && !gearConfigurationSubscription.isUnsubscribed()) {
            gearConfigurationSubscription.unsubscribe();
        }
    }

    /**
     * Each handle is checked and then nulled, so calling this with no clock running does nothing.
     */
    private void killTimer() {
        TLog.i("Stopping session timers.");

        synchronized (TIME_LOCKER) {
            if (timerWorker != null && !timerWorker.isUnsubscribed()) {
                timerWorker.unsubscribe();
            }
            timerWorker = null;

            if (timerSubscription != null && !timerSubscription.isUnsubscribed()) {
                timerSubscription.unsubscribe();
            }
            timerSubscription = null;
        }
    }

    /**
     * Only pause and the end states have handlers. Resume needs none because ticks keep advancing
     * lastTimerTick while paused, so paused time is never counted.
     */
    private void onNewSessionState(SessionState sessionState) {
        TLog.d("Session state: {0}", sessionState);

        switch (sessionState) {
            case Paused:
                onSessionPaused();
                break;
            case Resume:
                break;
            case Ended:
            case End:
                onSessionEnded();
                break;
        }
    }

    public Monitor GetMonitor() {
        return monitorManager.getMonitor();
    }

    /**
     * Resets all durations and starts a fresh periodic tick on the timer thread after tearing down
     * any previous worker. killTimer's own synchronized block re-enters TIME_LOCKER, which Java
     * allows for the thread already holding it.
     */
    private void startTimer() {
        synchronized (TIME_LOCKER) {
            sessionDuration = 0;
            lapDuration = 0;
            segmentDuration = 0;
            lastTimerTick = System.currentTimeMillis();
            killTimer();

            TLog.i("Starting session timer...");

            timerWorker = timerScheduler.createWorker();
            timerSubscription = timerWorker
                    .schedulePeriodically(new Action0() {
                        @Override
                        public void call() {
                            final TimeModel timeModel;

                            synchronized (TIME_LOCKER) {
                                // Example: with lastTimerTick 1000 and now 1070, 70 ms is added to
                                // session, lap and segment time. While paused the durations stay
                                // put but lastTimerTick still advances. The TimeModel is handled
                                // outside the lock, so segment and notification work does not run
                                // while holding it.
                                if (lastTimerTick <= 0) {
                                    return;
                                }

                                final long now = System.currentTimeMillis();

                                if (!isPaused()) {
                                    sessionDuration += now - lastTimerTick;
                                    lapDuration += now - lastTimerTick;
                                    segmentDuration += now - lastTimerTick;

                                    timeModel = new TimeModel(sessionDuration, lapDuration);
                                } else {
                                    timeModel = null;
                                }

                                lastTimerTick = now;
                            }

                            if (timeModel != null) {
                                onSessionTimeChanged(timeModel);
                            }
                        }
                    }, 0, TIMER_TICK_PERIOD_MILLIS, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Pushes the locally kept durations to the session manager, reading them without TIME_LOCKER
     * and relying on their volatile fields.
     */
    public void syncTimers(){
        sessionManager.syncTimers(sessionDuration, lapDuration, segmentDuration);
    }

    private boolean isMonitorConnected() {
        return monitorManager.getMonitorState() == MonitorManager.MonitorState.Connect;
    }

    private void onSessionResumed() {
        TLog.d("Session resumed.");

        synchronized (TIME_LOCKER) {
            if (timerWorker != null) {
                lastTimerTick = System.currentTimeMillis();
            }
        }
    }

    private void onSessionPaused() {
        TLog.d("Session paused.");
    }

    /**
     * Clears the clock, with lastTimerTick at -1 so an already scheduled tick returns without
     * publishing. It then completes the output subjects, ends the monitor pipes, saves the session
     * if it lasted at least MIN_SESSION_TIME, and resets the global intensity.
     */
    private void onSessionEnded() {
        TLog.d("Session ended.");
        synchronized (TIME_LOCKER) {
            killTimer();

            sessionDuration = 0;
            lapDuration = 0;
            segmentDuration = 0;
            lastTimerTick = -1;
        }

        sessionTimeSubject.onCompleted();
        revolutionModelSubject.onCompleted();
        segmentSubject.onCompleted();
        segmentChangedTimeModel = null;
        flashNoteSubject.onCompleted();
        rideNotificationSubject.onCompleted();

        if (actualGearSubscription != null) {
            actualGearSubscription.unsubscribe();
        }
        actualGearSubscription = null;

        if (actualGradeSubscription != null) {
            actualGradeSubscription.unsubscribe();
        }
        actualGradeSubscription = null;

        if (actualErgoModeSubscription != null) {
            actualErgoModeSubscription.unsubscribe();
        }
        actualErgoModeSubscription = null;

        if (autoFollowSubscription != null) {
            autoFollowSubscription.unsubscribe();
        }
        autoFollowSubscription = null;

        actualGearSubject.onCompleted();
        actualGradeSubject.onCompleted();
        actualErgoModeSubject.onCompleted();
        autoFollowWorkoutSubject.onCompleted();

        if (canSaveSession()) {
            createSession();
        }

        Ride.resetGlobalIntensity();
    }

    /**
     * Builds the session at most once per ride and stores it only if nothing is stored yet.
     * Storing runs on a new thread and publishes the result to savedSessionSubject. On failure,
     * session is reset so a later end can build it again.
     */
    private void createSession() {
        if (session != null) return;

        TLog.d("Creating session... location: {0}", rideLocation);

        session = sessionManager.createNewSession(getRide(), rideLocation);

        if (savedSessionSubject.getValue() != null) return;

        SessionService.getInstance()
                .createSession(session, getRide())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Subscriber<RSession>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {
                        TLog.w(e, "Could not save session!");
                        session = null;
                    }

                    @Override
                    public void onNext(RSession rSession) {
                        savedSessionSubject.onNext(rSession);
                    }
                });
    }

    /**
     * Lap time restarts at 0; the next revolution then overwrites it with the lap time taken from
     * the monitor data.
     */
    private void onNewLap(int lap) {
        TLog.d("New lap created: {0}", lap);

        synchronized (TIME_LOCKER) {
            lapDuration = 0;
        }
    }

    /**
     * Runs on every tick with a fresh snapshot. For time-based workouts, the segment is selected
     * by session time and the workout is stopped once complete. Segment selection happens before
     * notifications are checked, so alerts queued by a segment change can fire in the same tick.
     */
    void onSessionTimeChanged(TimeModel timeModel) {
        if (timeModel == null) return;

        if (getRide().isWorkoutSession()) {
            Training training = getRide().getTraining();

            // distance based workouts are handled in onNewRevolution(..)
            if (getRide().isTimeBased()) {
                Workout workout = training.getWorkout();

                WorkoutSegment workoutSegment =
                        (WorkoutSegment) workout.getTrainingSegmentFromStart(getRide().getPowerMetric(), getRide().getUserData(), timeModel.getSessionTime());

                setCurrentSegment(workoutSegment, timeModel);

                if (sessionManager.isWorkoutComplete(workout, timeModel) && !stopCommandSent) {
                    stopCommandSent = true;

                    TLog.i("Workout (time) finished. Sending stop command.");

                    sessionManager.stop();
                }
            }
        }

        sessionTimeSubject.onNext(timeModel);

        if (!getRide().isRoute()) {

            // FLASH NOTES STUFF
            FlashNoteModel flashNoteEvent = flashNote;

            // Fires once its scheduled session time has been reached; setCurrentSegment may
            // replace it with a newer note before then.
            if (flashNoteEvent != null && flashNoteEvent.getScheduledTime() <= timeModel.getSessionTime()) {
                flashNoteSubject.onNext(flashNoteEvent);

                flashNote = null;
            }

            // NOTIFICATIONS STUFF
            RideNotificationModel rideNotificationEvent = rideNotificationsQueue.peek();

            // Delivers at most one notification per tick, taken from the head once its time has
            // strictly passed. With audio notifications off the entry is still removed, so it is
            // dropped rather than kept.
            if (rideNotificationEvent != null && rideNotificationEvent.getScheduledTime() < timeModel.getSessionTime()) {
                RideNotificationModel notifModel = rideNotificationsQueue.poll();

                if (!getRide().getUserAudioNotification()) return;

                rideNotificationSubject.onNext(notifModel);
            }
        }
    }

    /**
     * The first revolution starts the clock; every revolution resets the durations to the
     * monitor's own session, lap and segment times times 1000. Example: a session time of 12.3456
     * becomes 12346.
     */
    private void onNewRevolution(RevolutionModel revolutionModel) {
        TimeModel timeModel;

        synchronized (TIME_LOCKER) {
            if (timerWorker == null) {
                startTimer();
            }

            lastTimerTick = System.currentTimeMillis();
            sessionDuration = Math.round(revolutionModel.getSession().getTime() * 1000);
            lapDuration = Math.round(revolutionModel.getLap().getTime() * 1000);
            segmentDuration = Math.round(revolutionModel.getSegment().getTime() * 1000);
        }

        // VIEW STUFF START
        if (getRide().isWorkoutSession()) {
            Training training = getRide().getTraining();

            // Distance-based workouts select the segment by session distance and stop once the
            // distance reaches the workout's total.
            if (!getRide().isTimeBased()) {
                Workout workout = training.getWorkout();

                double distance = revolutionModel.getSession().getDistance();

                TrainingSegment trainingSegment =
                        workout.getTrainingSegmentFromStart(getRide().getPowerMetric(), getRide().getUserData(), distance);

                synchronized (TIME_LOCKER) {
                    timeModel = new TimeModel(sessionDuration, lapDuration);
                }

                setCurrentSegment(trainingSegment, timeModel);

                if (distance >= workout.getSummaryTotal() && !stopCommandSent) {
                    stopCommandSent = true;

                    TLog.i("Workout (distance) finished. Sending stop command.");

                    sessionManager.stop();
                }
            }
        } else {

            // In a free ride with ergo off, the disabled target follows three-second average power
            // clamped to ERGO_MIN..ERGO_MAX, so turnOnErgoMode starts from it. Example: a computed
            // 25 becomes 40, and 2500 becomes 2000.
            final MonitorManager.ErgoMode actualErgoModeValue = actualErgoModeSubject.getValue();
            if (actualErgoModeValue != null && !actualErgoModeValue.isEnabled()) {

                int ergoPower = GearUtilsKt.calculateErgoModeTargetPower(revolutionModel.getThreeSecondsAggregation().getPowerAvg());

                if (ergoPower < ERGO_MIN) {
                    ergoPower = ERGO_MIN;

                } else if (ergoPower > ERGO_MAX) {
                    ergoPower = ERGO_MAX;

                }

                actualErgoModeSubject.onNext(new MonitorManager.ErgoMode(false, ergoPower));
            }
        }

        // With ergo on in a free ride or a time-based workout, a gear is derived from the target
        // power and the three-second cadence. The gear is published without being sent to the
        // monitor.
        if (!getRide().isWorkoutSession() || getRide().isTimeBased()) {
            final MonitorManager.ErgoMode actualErgoModeValue = actualErgoModeSubject.getValue();

            if (actualErgoModeValue != null && actualErgoModeValue.isEnabled()) {
                final GearConfiguration gearConfiguration = gearConfigurationSubject.getValue();
                final double targetPower = actualErgoModeValue.getTargetPower();
                final double cadence = revolutionModel.getThreeSecondsAggregation().getCadenceAvg();
                final double exp = Math.log10(targetPower);
                // A cubic in log10 of the target power, divided by 3.6, gives the speed passed to
                // getTargetGear; negative results are clamped to 0 below.
                double metersPerSecond = (1.31306 * (Math.pow(exp, 3.0)) + 0.15582 * (Math.pow(exp, 2.0)) + 6.98362 * exp - 1.19845) / 3.6;

                if (metersPerSecond < 0) {
                    metersPerSecond = 0;
                }

                GearSelection targetGear = gearConfiguration.getTargetGear(metersPerSecond, cadence);

                actualGearSubject.onNext(targetGear);
            }
        }
        // Published last, so observers see the revolution after the segment, ergo and gear updates
        // derived from it.
        revolutionModelSubject.onNext(revolutionModel);
        // VIEW STUFF END
    }

    /**
     * Applies a newly selected segment, ignoring null and the segment already current. The session
     * manager is told of a new segment only when a previous one exists, so the first segment
     * applied is not reported.
     */
    private void setCurrentSegment(TrainingSegment trainingSegment, TimeModel segmentChangedTimeModel) {
        if (trainingSegment == null) {
            return;
        }
        if (trainingSegment.equals(segmentSubject.getValue())) {
            return;
        }

        if (this.segmentChangedTimeModel != null && this.segmentChangedTimeModel.getSessionTime() > segmentChangedTimeModel.getSessionTime()) {
            // do not apply segment changes from future, when going back is considered
            return;
        }

        if (segmentSubject.getValue() != null) {
            sessionManager.newSegment();
        }

        TrainingSegment previousSegment = segmentSubject.getValue();

        RideNotificationModel notifModel = null;

        if (trainingSegment instanceof WorkoutSegment) {

            WorkoutSegment segment = (WorkoutSegment) trainingSegment;

            TLog.i("New workout segment applying: {0}", segment);

            // The auto lap is skipped for the first segment applied, when no earlier change time
            // exists.
            if (segment.getLap() && this.segmentChangedTimeModel != null) {
                TLog.i("Segment has lap marker. Applying auto lap...");

                sessionManager.newLap();
            }

            if (!CommonUtils.isNullOrEmpty(segment.getFlashNote())) {
                // Scheduled at the change time plus the offset times 1000: a change at 120000 with
                // offset 5 fires at 125000.
                this.flashNote = new FlashNoteModel(
                        segment.getFlashNote(),
                        segment.getFlashNoteOffset(),
                        segmentChangedTimeModel.getSessionTime() + segment.getFlashNoteOffset() * 1000);

                TLog.i("New flash note model created: {0}", flashNote);
            }

            // On non-route rides, a value change at the boundary queues ON_SEGMENT_CHANGE_LOW when
            // the previous getValue(1f) is higher than the new getValue(0f), and HIGH otherwise.
            // Time-based workouts schedule it at the segment start times 1000, distance-based ones
            // at the change time.
            if (!getRide().isRoute() && previousSegment != null
                    && CommonUtils.compareDouble(previousSegment.getValue(1f), segment.getValue(0f)) != 0) {
                if (previousSegment.getValue(1f) > segment.getValue(0f)) {
                    notifModel = new RideNotificationModel(
                            getRide().isTimeBased() ? Math.round(segment.getSegmentStartPosition() * 1000) : segmentChangedTimeModel.sessionTime,
                            RideNotificationType.ON_SEGMENT_CHANGE_LOW);
                } else {
                    notifModel = new RideNotificationModel(
                            getRide().isTimeBased() ? Math.round(segment.getSegmentStartPosition() * 1000) : segmentChangedTimeModel.sessionTime,
                            RideNotificationType.ON_SEGMENT_CHANGE_HIGH);
                }
            }
        }

        this.segmentChangedTimeModel = segmentChangedTimeModel;

        segmentSubject.onNext(trainingSegment);

        if (notifModel != null) {
            rideNotificationsQueue.add(notifModel);
        }

        /*
        Schedule notifications before the next segment when its value differs from the current one.
         */
        if (getRide().isTimeBased() && previousSegment != null && trainingSegment instanceof WorkoutSegment) {
            // Looks up the following segment at end position plus 1, times 1000 when the workout
            // is time-based. Example: a segment ending at 300 is probed at 301000 and, if the
            // values differ, gets alerts at 298000 and 299000.
            final WorkoutSegment segment = ((WorkoutSegment) trainingSegment);
            final Training training = getRide().getTraining();
            WorkoutSegment nextSegment = null;
            if (training != null) {
                final Workout workout = training.getWorkout();
                long pointInTimeInFuture = Math.round(segment.getSegmentEndPosition() + 1); //Plus 1 s, to push segment into new one
                if (workout.isTimeBased()) {
                    pointInTimeInFuture *= 1000; //convert seconds to ms
                }
                nextSegment = (WorkoutSegment) workout.getTrainingSegmentFromStart(getRide().getPowerMetric(), getRide().getUserData(), pointInTimeInFuture);
            }

            if (nextSegment != null && CommonUtils.compareDouble(segment.getValue(1f), nextSegment.getValue(0f)) != 0) {
                if (segment.getDuration() > 2) {
                    rideNotificationsQueue.add(new RideNotificationModel(Math.round((segment.getSegmentEndPosition() - 2) * 1000), RideNotificationType.BEFORE_SEGMENT_CHANGE));
                }

                if (segment.getDuration() > 1) {
                    rideNotificationsQueue.add(new RideNotificationModel(Math.round((segment.getSegmentEndPosition() - 1) * 1000), RideNotificationType.BEFORE_SEGMENT_CHANGE));
                }
            }
        }

        // With auto follow on, the new segment's target is sent as soon as the segment is applied.
        if (getRide().isWorkoutSession() && isAutoFollowWorkout()) {
            applyWorkoutAutoGuide();
        }
    }

    /**
     * A summary time of 4.9 is not saved, while 5 is.
     */
    public boolean canSaveSession() {
        return getSessionSummary().getTime() >= MIN_SESSION_TIME;
    }

    /**
     * New subscribers receive the latest stored RSession because savedSessionSubject replays it.
     */
    public Observable<RSession> getSavedSession() {
        return savedSessionSubject.asObservable();
    }

    public boolean hasSessionToSave() {
        return savedSessionSubject.getValue() != null;
    }

    public void setRideLocation(Location rideLocation) {
        this.rideLocation = rideLocation;
    }

    public Location getRideLocation() {
        return rideLocation;
    }

    public String getCompleteSerialNumber() {
        return monitorManager.getMonitor().getCompleteSerialNumber();
    }

    /**
     * Selects which revolution metric the chart methods read and average.
     */
    public enum IntervalValuesType {
        POWER,
        HR,
        CADENCE
    }

    /**
     * Immutable flash note holding its text, its offset and the session time at which
     * onSessionTimeChanged emits it; equals and hashCode cover all three fields.
     */
    public static class FlashNoteModel implements Serializable {
        private final String flashNote;
        private final int offset;
        private final long scheduledTime;

        private FlashNoteModel(String flashNote, int offset, long scheduledTime) {
            this.flashNote = flashNote;
            this.offset = offset;
            this.scheduledTime = scheduledTime;
        }

        public String getFlashNote() {
            return flashNote;
        }

        public int getOffset() {
            return offset;
        }

        public long getScheduledTime() {
            return scheduledTime;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            FlashNoteModel that = (FlashNoteModel) o;

            if (offset != that.offset) return false;
            if (scheduledTime != that.scheduledTime) return false;
            return flashNote != null ? flashNote.equals(that.flashNote) : that.flashNote == null;

        }

        @Override
        public int hashCode() {
            // Standard 31-based hash, with the long folded by XOR of its upper and lower halves.
            int result = flashNote != null ? flashNote.hashCode() : 0;
            result = 31 * result + offset;
            result = 31 * result + (int) (scheduledTime ^ (scheduledTime >>> 32));
            return result;
        }

        @Override
        public String toString() {
            return "FlashNoteModel{flashNote='" + flashNote + '\'' + ", offset=" + offset + ", scheduledTime=" + scheduledTime + '}';
        }
    }

    /**
     * BEFORE_SEGMENT_CHANGE is queued 2 s and 1 s before a change; HIGH and LOW mark whether the
     * value rises or falls at the change.
     */
    public enum RideNotificationType {
        BEFORE_SEGMENT_CHANGE,
        ON_SEGMENT_CHANGE_HIGH,
        ON_SEGMENT_CHANGE_LOW,
    }

    /**
     * Immutable queue entry; scheduledTime is compared against session time in milliseconds and is
     * visible only within this package.
     */
    public static class RideNotificationModel {
        private final long scheduledTime;
        private final RideNotificationType notificationType;

        RideNotificationModel(long scheduledTime, RideNotificationType notificationType) {
            this.scheduledTime = scheduledTime;
            this.notificationType = notificationType;
        }

        long getScheduledTime() {
            return scheduledTime;
        }

        public RideNotificationType getNotificationType() {
            return notificationType;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            RideNotificationModel that = (RideNotificationModel) o;
            return scheduledTime == that.scheduledTime && notificationType == that.notificationType;
        }

        @Override
        public int hashCode() {
            return Objects.hash(notificationType, scheduledTime);
        }

        @Override
        public String toString() {
            return "RideNotificationModel{" +
                    "notificationType=" + notificationType +
                    ", scheduledTime=" + scheduledTime +
                    '}';
        }

    }

    /**
     * Snapshot of elapsed session and lap time in milliseconds, created by the timer tick and by
     * onNewRevolution; value equality makes snapshots with equal times compare equal.
     */
    public static class TimeModel implements Serializable {
        private final long sessionTime;
        private final long currentLapTime;

        TimeModel(long sessionTime, long currentLapTime) {
            this.sessionTime = sessionTime;
            this.currentLapTime = currentLapTime;
        }

        public long getSessionTime() {
            return sessionTime;
        }

        public long getCurrentLapTime() {
            return currentLapTime;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            TimeModel timeModel = (TimeModel) o;

            if (sessionTime != timeModel.sessionTime) return false;
            return currentLapTime == timeModel.currentLapTime;

        }

        @Override
        public int hashCode() {
            int result = (int) (sessionTime ^ (sessionTime >>> 32));
            result = 31 * result + (int) (currentLapTime ^ (currentLapTime >>> 32));
            return result;
        }

        @Override
        public String toString() {
            return "TimeModel{" +
                    "sessionTime=" + sessionTime +
                    ", currentLapTime=" + currentLapTime +
                    '}';
        }
    }
}
