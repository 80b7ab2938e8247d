/*
 * Tracks a workout session on a connected bike monitor. Outgoing start, stop, pause, resume, lap,
 * gear, grade, ergo mode and user data requests become monitor commands with packed byte payloads.
 * Incoming packages, all routed through processReceivedPackage, become session state, gear, grade,
 * ergo mode and revolution data, published through Rx subjects. A readiness flag opens when a WPM
 * info response arrives and closes on disconnect or an undefined sub-type; setState ignores
 * session changes while it is closed. Reaching Ended, or calling forceStop, runs onEndSession,
 * which completes the subjects, drops subscriptions and closes the sensor and HR belt managers,
 * except for a still-connected USB commercial monitor or PTS2.
 */
package com.bellevel.powerapp.communication.manager;

import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.common.utils.ValidationUtils;
import com.bellevel.powerapp.communication.commands.ErgModeStabilisationState;
import com.bellevel.powerapp.communication.gearing.DualGearConfiguration;
import com.bellevel.powerapp.communication.gearing.GearConfiguration;
import com.bellevel.powerapp.communication.gearing.GearSelection;
import com.bellevel.powerapp.communication.gearing.LinearGearConfiguration;
import com.bellevel.powerapp.communication.gearing.ShifterConfig;
import com.bellevel.powerapp.communication.manager.MonitorManager.MonitorState;
import com.bellevel.powerapp.communication.manager.MonitorManager.SessionRideType;
import com.bellevel.powerapp.communication.manager.MonitorManager.TriggerSource;
import com.bellevel.powerapp.communication.manager.gearing.GearingManager;
import com.bellevel.powerapp.communication.manager.model.MonitorPackage;
import com.bellevel.powerapp.communication.manager.model.RawRevolution;
import com.bellevel.powerapp.communication.manager.model.SessionState;
import com.bellevel.powerapp.communication.manager.model.BellevelCommand;
import com.bellevel.powerapp.communication.monitor.Monitor;
import com.bellevel.powerapp.communication.monitor.TestMonitor;
import com.bellevel.powerapp.communication.sensor.SensorManager;
import com.bellevel.powerapp.communication.util.ConvertUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

import static com.bellevel.powerapp.common.utils.CommonUtils.isNullOrEmpty;
import static com.bellevel.powerapp.common.utils.ValidationUtils.isTrue;
import static com.bellevel.powerapp.common.utils.ValidationUtils.notEmpty;
import static com.bellevel.powerapp.common.utils.ValidationUtils.notNull;
import static com.bellevel.powerapp.communication.manager.model.BellevelCommand.GetErgoMode;
import static com.bellevel.powerapp.communication.manager.model.BellevelCommand.GetGear;
import static com.bellevel.powerapp.communication.manager.model.BellevelCommand.GetGrade;
import static com.bellevel.powerapp.communication.manager.model.BellevelCommand.GetUserMmpMhrWeight;
import static com.bellevel.powerapp.communication.manager.model.BellevelCommand.SessionLap;
import static com.bellevel.powerapp.communication.manager.model.BellevelCommand.SetUserMmpMhrWeight;
import static com.bellevel.powerapp.communication.monitor.Monitor.BellevelType.AIR;
import static com.bellevel.powerapp.communication.monitor.Monitor.BellevelType.ATOM;
import static com.bellevel.powerapp.communication.monitor.Monitor.BellevelType.ATOM_2020;
import static com.bellevel.powerapp.communication.monitor.Monitor.BellevelType.COMMERCIAL_MONITOR;
import static com.bellevel.powerapp.communication.monitor.Monitor.BellevelType.MODEL_B;
import static com.bellevel.powerapp.communication.monitor.Monitor.BellevelType.PROTON;
import static com.bellevel.powerapp.communication.monitor.Monitor.BellevelType.PTS2;
import static com.bellevel.powerapp.communication.util.ConvertUtils.asChar;
import static com.bellevel.powerapp.communication.util.ConvertUtils.asFloat;
import static com.bellevel.powerapp.communication.util.ConvertUtils.asIntegerFromByte;
import static com.bellevel.powerapp.communication.util.ConvertUtils.asLong;
import static com.bellevel.powerapp.communication.util.ConvertUtils.mergeBytes;
import static com.bellevel.powerapp.communication.util.ConvertUtils.toBytes;

class MonitorSessionManagerImpl implements MonitorSessionManager {
    /**
     * Session state for observers, starting at Unknown. Once onEndSession completes it,
     * getSessionState reports Ended whatever the last emitted value was.
     */
    private final BehaviorSubject<SessionState> state;
    /**
     * Readiness gate for commands and state changes, starting false. It is written only through
     * setCanSendCommandsState, so the ready-time setup runs once per false-to-true change.
     */
    private final BehaviorSubject<Boolean> canSendCommandsSubject;
    private final RawRevolutionEventHandler rawRevolutionEventHandler;
    /**
     * Emits lap results: the success flag from a monitor SessionLap response, or true straight
     * from lap() when the monitor has no lap command.
     */
    private final PublishSubject<Boolean> lapTriggeredSubject;
    /**
     * Emits sessions that the monitor reports as started without this app requesting them. Only
     * commercial monitor and PTS2 types may obtain its observable.
     */
    private final PublishSubject<MonitorManager.PTStartSession> rideWorkoutSubject;
    private final Subscription wpiInfoSubscription;

    private final MonitorManager monitorManager;
    private final SensorManager sensorManager;
    private final HrBeltManager hrBeltManager;

    private final Subscription monitorStateSubscription;

    private final GearingManager gearingManager;
    private final BehaviorSubject<GearConfiguration> gearsConfigurationSubject;

    /**
     * Latest gear, grade, ergo mode and erg stabilisation values decoded from monitor packages.
     * Stroke packages read the first three to enrich revolution data.
     */
    private final BehaviorSubject<GearSelection> actualGearSubject;
    private final BehaviorSubject<Float> actualGradeSubject;
    private final BehaviorSubject<MonitorManager.ErgoMode> actualErgoModeSubject;
    private final BehaviorSubject<Boolean> ergStabilisationStateSubject;

    private int actualBikeGear;
    private Subscription gearsConfigurationSubscription;
    private Subscription monitorSubTypeSubscription;
    private Subscription ergStabilisationStateSubscription;

    /**
     * The state and readiness subjects are created before the WPM info subscription because its
     * callback writes to both. Most subscriptions observe on the computation scheduler, so their
     * callbacks run off the calling thread.
     */
    MonitorSessionManagerImpl(MonitorManager monitorManager) {
        this.monitorManager = monitorManager;

        Monitor.BellevelType monitorType = getMonitorType();
        Monitor monitor = getMonitor();
        Monitor.Type monitorConnectionType = monitor.getType();

        state = BehaviorSubject.create(SessionState.Unknown);
        canSendCommandsSubject = BehaviorSubject.create(false);
        rawRevolutionEventHandler = RawRevolutionEventHandler.create(monitor);

        gearingManager = monitorManager.getGearingManager();
        // Gearing and gear start at the standard linear configuration and its default gear, and
        // stay there until the monitor reports otherwise.
        gearsConfigurationSubject = BehaviorSubject.create(LinearGearConfiguration.Companion.getStandard());
        actualGearSubject = BehaviorSubject.create(LinearGearConfiguration.Companion.getStandard().getDefaultGear());
        actualGradeSubject = BehaviorSubject.create(0f);
        actualErgoModeSubject = BehaviorSubject.create(DEFAULT_ERGO_MODE);
        ergStabilisationStateSubject = BehaviorSubject.create(false);

        // Each WPM info response first applies the monitor's reported session state, then opens
        // the gate. updateSessionState writes the subject directly, so it is not blocked while the
        // gate is still closed.
        wpiInfoSubscription = monitorManager.getWpmInfoObservable()
                .observeOn(Schedulers.computation())
                .subscribe(new Subscriber<MonitorManager.WpmInfo>() {
                    @Override
                    public void onCompleted() {
                        TLog.d("WPI observer completed.");
                    }

                    @Override
                    public void onError(Throwable e) {
                        TLog.d(e, "Error while receiving WPI info.");
                    }

                    @Override
                    public void onNext(MonitorManager.WpmInfo wpiInfo) {
                        TLog.d("WPMInfo command response received: {0}", wpiInfo);
                        updateSessionState(wpiInfo.getState());
                        setCanSendCommandsState(true);
                    }
                });
        lapTriggeredSubject = PublishSubject.create();
        rideWorkoutSubject = PublishSubject.create();

        // Sub-type reports are only watched for commercial monitor, PTS2 and Model B monitors.
        if (COMMERCIAL_MONITOR.equals(monitorType) || PTS2.equals(monitorType) || MODEL_B.equals(monitorType)) {
            monitorSubTypeSubscription = monitorManager.getMonitorSubTypeObservable()
                    .observeOn(Schedulers.computation())
                    .subscribe(new Subscriber<Monitor.SensorBoardResult>() {
                        @Override
                        public void onCompleted() {
                            TLog.d("Monitor SubType observer completed.");
                        }

                        @Override
                        public void onError(Throwable e) {
                            TLog.d(e, "Error while receiving Monitor SubType info.");
                        }

                        @Override
                        public void onNext(Monitor.SensorBoardResult result) {
                            switch (result.bellevelSensorBoardReceived) {
                                case SENSOR_CONNECTED: {
                                    TLog.d("Monitor SubType response received: {0}", result.subType);

                                    // An undefined sub-type closes the gate, so setState ignores
                                    // session changes until setCanSendCommandsState(true) runs
                                    // again, for example on the next WPM info response.
                                    if (Monitor.SubType.isUndefined(result.subType)) {
                                        isInSession();
                                        setCanSendCommandsState(false);
                                        break;
                                    }

                                    Monitor.SubType.Type subTypeType = result.subType.getType();

                                    // A defined sub-type is forwarded to the revolution handler,
                                    // and the gate is left as it is.
                                    rawRevolutionEventHandler.updateBellevelSubtype(subTypeType);
                                }
                                break;

                                case MISSING_SENSOR: {
                                    // A missing sensor board is reported to the monitor manager,
                                    // and the gate is left unchanged.
                                    monitorManager.onSensorMissing();
                                }
                                break;
                            }
                        }
                    });
        }

        // Erg stabilisation events are only followed when a diagnostics manager exists and the
        // monitor supports SetErgStabilisation. Otherwise the subject keeps its initial false and
        // the subscription field stays null.
        DiagnosticsManager diagnosticsManager = monitorManager.getDiagnosticsManager();
        if (diagnosticsManager != null && BellevelCommand.SetErgStabilisation.isValid(monitorManager)) {
            ergStabilisationStateSubscription = diagnosticsManager.getErgModeStabilisationObservable()
                    .subscribe(new Subscriber<ErgModeStabilisationState>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            TLog.w(throwable, "Error while observing for erg mode stabilisation state events.");
                        }

                        @Override
                        public void onNext(ErgModeStabilisationState ergModeStabilisationState) {
                            ergStabilisationStateSubject.onNext(ergModeStabilisationState.toBoolean());
                        }
                    });
        }

        // Only Disconnect is acted on. It closes the gate, so commands and state changes wait
        // until setCanSendCommandsState(true) runs again.
        monitorStateSubscription = monitorManager.getMonitorStateObservable()
                .observeOn(Schedulers.computation())
                .subscribe(new Subscriber<MonitorManager.MonitorState>() {
                    @Override
                    public void onCompleted() {
                        TLog.d("MonitorState observer completed.");
                    }

                    @Override
                    public void onError(Throwable e) {
                        TLog.d(e, "Error while receiving MonitorState info.");
                    }

                    @Override
                    public void onNext(MonitorManager.MonitorState monitorState) {
                        if (monitorState == null) {
                            return;
                        }

                        switch (monitorState) {
                            case Disconnect:
                                setCanSendCommandsState(false);
                                break;
                        }
                    }
                });

        // The factory may return null for some monitor types. The HR belt manager exists only
        // alongside a sensor manager, and each use of hrBeltManager in this class checks for null.
        // Callers of getHrBeltManager may receive null.
        sensorManager = SensorManager.Factory.create(monitorType, monitorManager);
        if (sensorManager != null) {
            hrBeltManager = new HrBeltManager(sensorManager);
        } else {
            hrBeltManager = null;
        }

        TLog.i("Monitor session manage initialized: {0} - {1}", monitorType, monitorConnectionType);
    }

    /**
     * Acts only on a real change, so repeated WPM info responses do not re-run the ready-time
     * setup. On a false-to-true change the per-type setup commands go out before observers of the
     * ready observable see true. A true-to-false change sends nothing.
     */
    private void setCanSendCommandsState(boolean value) {
        if (canSendCommands() == value) {
            return;
        }

        if (value) {
            applySettingsOnReady();

            Monitor.BellevelType bellevelType = getMonitorType();
            if (ATOM.equals(bellevelType) || ATOM_2020.equals(bellevelType) || PROTON.equals(bellevelType)) {
                applyAtomSettingsOnReady();
            }

            // Commercial monitor, PTS2 and AIR monitors get this extra setup, which only does
            // something over a USB connection.
            if (COMMERCIAL_MONITOR.equals(bellevelType) || PTS2.equals(bellevelType) || AIR.equals(bellevelType)) {
                applyCommercialMonitorSettingsOnReady();
            }
        }

        TLog.i("Setting canSendCommandsSubject to: {0}", value);
        canSendCommandsSubject.onNext(value);
    }

    private void applySettingsOnReady() {
        if (hrBeltManager != null) {
            hrBeltManager.init();
        }
    }

    private void applyAtomSettingsOnReady() {
        if (sensorManager != null) {
            sensorManager.sendGetShifters();
        }
    }

    private void applyCommercialMonitorSettingsOnReady() {
        DiagnosticsManager diagnosticsManager = monitorManager.getDiagnosticsManager();
        // Exam mode is switched off only for USB connections. Other connection types skip the
        // diagnostics manager entirely.
        if (Monitor.Type.USB.equals(getMonitor().getType())) {
            if (diagnosticsManager != null) {
                diagnosticsManager.sendSetExamMode(false);
            } else {
                TLog.w("Expected diagnostics manager, but did not exist");
            }
        }
    }

    /**
     * BellevelState values other than the three below fall through and leave the current state
     * untouched. Unlike setState, this writes even while the gate is closed and never triggers
     * teardown.
     */
    private void updateSessionState(MonitorManager.BellevelState bellevelState) {
        switch (bellevelState) {

            case InSession:
                state.onNext(SessionState.Started);
                break;
            case InSessionPaused:
                state.onNext(SessionState.Paused);
                break;
            case NotInSession:
                state.onNext(SessionState.Unknown);
                break;
        }
    }

    /**
     * Central transition for session state. A repeat of the current state is dropped, and so is
     * any change while the gate is closed, so session replies that arrive before readiness are
     * lost. Reaching Ended here is the normal route into onEndSession.
     */
    private void setState(SessionState newState) {
        if (getSessionState() == newState) {
            return;
        }

        if (!canSendCommands()) {
            TLog.d("Monitor is not yet fully initialized. Will not apply state: {0}", newState);
            return;
        }

        TLog.i("Setting session state to: {0}", newState);
        state.onNext(newState);

        if (newState == SessionState.Ended) {
            onEndSession();
        }
    }

    /**
     * Tears the session down, except for a still-connected USB commercial monitor or PTS2. There
     * the manager is kept, and the state goes back to Unknown through setState, which applies only
     * when ready and not already Unknown.
     */
    private void onEndSession() {
        Monitor monitor = getMonitor();
        Monitor.BellevelType bellevelType = monitor.getBellevelType();
        Monitor.Type connectionType = monitor.getType();

        boolean correctConnectionType = Monitor.Type.USB.equals(connectionType);
        if (!correctConnectionType && Monitor.Type.TEST.equals(connectionType)) {
            // test monitors count as USB when they simulate a USB channel
            if (monitor instanceof TestMonitor) {
                TestMonitor testMonitor = (TestMonitor) monitor;
                Monitor.Type simulatedChannel = testMonitor.getCommunicationSimulatedChannel();

                correctConnectionType = Monitor.Type.USB.equals(simulatedChannel);
            }
        }

        boolean hasUsbCommercialMonitor = correctConnectionType &&
                (COMMERCIAL_MONITOR.equals(bellevelType) || PTS2.equals(bellevelType));
        if (hasUsbCommercialMonitor && MonitorState.Connect.equals(monitorManager.getMonitorState())) {
            setState(SessionState.Unknown);
            return;
        }

        // From here teardown is one-way. The subjects are completed, later getSessionState calls
        // report Ended, and new subscribers receive only completion, so the instance cannot host
        // another session.
        rawRevolutionEventHandler.complete();

        if (!wpiInfoSubscription.isUnsubscribed()) {
            TLog.d("Unsubscribing from WPI command observer.");
            wpiInfoSubscription.unsubscribe();
        }
        if (!monitorStateSubscription.isUnsubscribed()) {
            TLog.d("Unsubscribing from MonitorState observer.");
            monitorStateSubscription.unsubscribe();
        }

        canSendCommandsSubject.onCompleted();
        state.onCompleted();

        if (monitorSubTypeSubscription != null) {
            if (!monitorSubTypeSubscription.isUnsubscribed()) {
                monitorSubTypeSubscription.unsubscribe();
            }

            monitorSubTypeSubscription = null;
        }
        lapTriggeredSubject.onCompleted();
        rideWorkoutSubject.onCompleted();

        actualGearSubject.onCompleted();
        actualGradeSubject.onCompleted();
        actualErgoModeSubject.onCompleted();
        gearsConfigurationSubject.onCompleted();

        if (gearsConfigurationSubscription != null) {
            if (!gearsConfigurationSubscription.isUnsubscribed()) {
                gearsConfigurationSubscription.unsubscribe();
            }

            gearsConfigurationSubscription = null;
        }

        ergStabilisationStateSubject.onCompleted();

        if (ergStabilisationStateSubscription != null) {
            if (!ergStabilisationStateSubscription.isUnsubscribed()) {
                ergStabilisationStateSubscription.unsubscribe();
            }

            ergStabilisationStateSubscription = null;
        }

        // Close failures are swallowed so that a failing HR belt close does not stop the sensor
        // manager from being closed.
        if (hrBeltManager != null) {
            try {
                hrBeltManager.close();
            } catch (IOException e) {
                // close failures are ignored
            }
        }

        if (sensorManager != null) {
            try {
                sensorManager.close();
            } catch (IOException e) {
                // close failures are ignored
            }
        }
    }

    @Override
    public boolean canSendCommands() {
        // A missing value is read as not ready.
        Boolean canSend = canSendCommandsSubject.getValue();
        return canSend != null ? canSend : false;
    }

    @Override
    public Observable<Boolean> getMonitorReadyObservable() {
        return canSendCommandsSubject.asObservable();
    }

    @Override
    public SessionState getSessionState() {
        // Completion by onEndSession overrides the last emitted value, so any caller after
        // teardown sees Ended.
        SessionState sessionState = state.getValue();

        if (state.hasCompleted()) {
            sessionState = SessionState.Ended;
        }

        return sessionState;
    }

    @Override
    public Observable<SessionState> getSessionStateObservable() {
        return state.asObservable();
    }

    @Override
    public Observable<RawRevolution> getRevolutionObservable() {
        return rawRevolutionEventHandler.getRevolutionObservable();
    }

    @Override
    public boolean isInSession() {
        // Start and Resume count as in session alongside Started and Paused. So a start or resume
        // that was sent but not yet confirmed already reports true; any other state reports false.
        SessionState sessionState = getSessionState();
        switch (sessionState) {
            case Start:
            case Started:
            case Paused:
            case Resume:
                return true;
        }

        return false;
    }

    /**
     * Marks the state Start, which applies only when ready, stops HR belt scanning and sends
     * StartSession. Monitor types outside the listed group get no payload. Confirmation returns
     * through processReceivedPackage as a StartSession package and, with lap support, a
     * SessionStartedFinal package.
     */
    @Override
    public void start(SessionRideType rideType, String workoutId, Date startDate, boolean requested) {
        TLog.d("Sending start command...");
        setState(SessionState.Start);

        if (hrBeltManager != null) {
            hrBeltManager.stopScanning();
        }

        Monitor.BellevelType bellevelType = getMonitorType();
        if (!ATOM.equals(bellevelType) && !ATOM_2020.equals(bellevelType)
                && !PROTON.equals(bellevelType) && !AIR.equals(bellevelType)
                && !COMMERCIAL_MONITOR.equals(bellevelType) && !PTS2.equals(bellevelType)) {
            monitorManager.sendCommand(BellevelCommand.StartSession);
        } else {
            // Over USB the session is attributed to the monitor, otherwise to the mobile app.
            // stop() uses the same rule.
            TriggerSource source = TriggerSource.Mobile;
            if (Monitor.Type.USB.equals(getMonitor().getType())) {
                source = TriggerSource.Monitor;
            }

            MonitorManager.StartSession startSession = new MonitorManager.StartSession(source, rideType);
            TLog.d("Sending start command: {0}", startSession);

            // The payload starts with one byte each for trigger source and ride type.
            byte[] inputBytes = mergeBytes(
                    new byte[]{(byte) startSession.getSource().getCode()},
                    new byte[]{(byte) startSession.getRideType().getCode()}
            );

            // With lap support the payload grows by the start time in epoch milliseconds, then a
            // one-byte length and the UTF-8 workout ID. When there is no ID, or the monitor is a
            // test monitor, a single zero byte goes out instead. For example, the ID "abc" adds
            // the byte 3 followed by its three letter bytes.
            if (SessionLap.isValid(monitorManager)) {
                // add start timestamp
                inputBytes = mergeBytes(inputBytes, toBytes(startDate.getTime()));

                // add workout ID if present
                if (!isNullOrEmpty(workoutId) && !Monitor.Type.TEST.equals(getMonitor().getType())) {
                    byte[] workoutIdBytes = workoutId.getBytes(StandardCharsets.UTF_8);

                    inputBytes = mergeBytes(inputBytes,
                            new byte[]{(byte) workoutIdBytes.length},
                            workoutIdBytes
                    );
                } else {
                    inputBytes = mergeBytes(inputBytes, new byte[]{0});
                }
            }

            // The requested flag is appended last, with or without lap support.
            if (requested) {
                inputBytes = mergeBytes(inputBytes, toBytes(1));
            } else {
                inputBytes = mergeBytes(inputBytes, toBytes(0));
            }

            monitorManager.sendCommand(BellevelCommand.StartSession, inputBytes);
        }
    }

    @Override
    public void forceStop() {
        TLog.d("Force stop...");

        // Pushes Ended straight into the subject, skipping setState's readiness and duplicate
        // checks, so teardown runs even on a monitor that never became ready.
        state.onNext(SessionState.Ended);

        onEndSession();
    }

    @Override
    public void stop() {
        TLog.d("Sending stop command...");
        // The state moves only to End here. Ended and teardown follow when the monitor's
        // EndSession package is processed while ready.
        setState(SessionState.End);

        TriggerSource source = TriggerSource.Mobile;

        Monitor monitor = getMonitor();
        if (Monitor.Type.USB.equals(monitor.getType())) {
            source = TriggerSource.Monitor;
        }

        // The payload is a single byte naming the trigger source.
        monitorManager.sendCommand(BellevelCommand.EndSession, new byte[]{(byte) source.getCode()});
    }

    @Override
    public void pause() {
        TLog.d("Sending pause command...");
        // No local state change: Paused is set when a PauseStarted package arrives.
        monitorManager.sendCommand(BellevelCommand.PauseSession);
    }

    @Override
    public void resume() {
        TLog.d("Sending resume command...");
        // Resume is set locally, and Started follows when a PauseEnded package arrives.
        setState(SessionState.Resume);

        if (hrBeltManager != null) {
            hrBeltManager.stopScanning();
        }

        monitorManager.sendCommand(BellevelCommand.ResumeSession);
    }

    @Override
    public void lap() {
        // Monitors with the lap command report the outcome through a SessionLap response. For
        // other monitors the lap is signalled locally as a success right away.
        if (SessionLap.isValid(monitorManager)) {
            TLog.d("Sending lap command...");
            monitorManager.sendCommand(BellevelCommand.SessionLap);
        } else {
            lapTriggeredSubject.onNext(true);
        }
    }

    @Override
    public Observable<Boolean> getLapTriggeredObservable() {
        return lapTriggeredSubject.asObservable();
    }

    @Override
    public Observable<MonitorManager.PTStartSession> getRideWorkoutChangedObservable() {
        // Throws for every monitor type other than commercial monitor and PTS2.
        if (!COMMERCIAL_MONITOR.equals(getMonitorType()) && !PTS2.equals(getMonitorType())) {
            throw new IllegalStateException("Feature only available for Performance Tablet.");
        }

        return rideWorkoutSubject.asObservable();
    }

    /**
     * Single entry point for monitor packages. Session events drive setState, gear, grade and ergo
     * responses update the actual-value subjects, stroke packages are enriched and passed on, and
     * sensor commands go to the sensor manager. The command must be non-null. GetOffsetValues is
     * accepted and ignored, and unlisted commands are only logged.
     */
    @Override
    public void processReceivedPackage(MonitorPackage monitorPackage) {
        BellevelCommand bellevelCommand = monitorPackage.getBellevelCommand();

        notNull(bellevelCommand);

        byte[] payload = monitorPackage.getPayload();
        switch (bellevelCommand) {
            case GetOffsetValues:
                break;

            case StartSession:
                handleStartSessionCommand(monitorPackage);
                break;

            case EndSession: {
                // The first payload byte names who ended the session. When ready, this finishes an
                // End from stop() or a monitor-side end and triggers teardown. When not ready, it
                // opens the gate instead and leaves the session state as it is.
                TriggerSource source = TriggerSource.fromCode(payload[0]);
                TLog.d("Session end event received from: {0}", source);

                if (canSendCommands()) {
                    setState(SessionState.Ended);
                } else {
                    setCanSendCommandsState(true);
                }
            }
            break;

            case PauseStarted:
                setState(SessionState.Paused);
                break;

            case PauseEnded:
                setState(SessionState.Started);
                break;

            case GetCrankLength: {
                Monitor monitor = getMonitor();
                rawRevolutionEventHandler.updateCrankLength(monitor.getCrankLength());
            }
            break;

            case StrokePackage0:
            case StrokePackage1:
            case PolarPackage:
            case StrokePackage:
            case StrokeForcePackage:
                // Stroke data is dropped until the monitor is ready. Missing values fall back to
                // standard linear gearing, its default gear and a grade of 0, so the handler never
                // receives null. Ergo mode counts as on only when a known mode is enabled.
                if(canSendCommands()) {
                    Float actualGrade = actualGradeSubject.getValue();
                    GearSelection gearSelection = actualGearSubject.getValue();
                    GearConfiguration gearing = monitorManager.getGearingManager().getCurrentGearingSetupValue();
                    MonitorManager.ErgoMode ergoMode = actualErgoModeSubject.getValue();

                    if (gearing == null) {
                        gearing = LinearGearConfiguration.Companion.getStandard();
                    }

                    if (gearSelection == null) {
                        gearSelection = gearing.getDefaultGear();
                    }

                    if (actualGrade == null) {
                        actualGrade = 0f;
                    }

                    rawRevolutionEventHandler.processReceivedPackage(
                            monitorPackage,
                            gearSelection,
                            gearing,
                            actualGrade,
                            ergoMode != null && ergoMode.isEnabled()
                    );
                }
                break;

            case SetUserMmpMhrWeight:
            case GetUserMmpMhrWeight:
                handleUserMmpMhrWeightCommand(monitorPackage);
                break;

            case GetGear:
                handleGetGearCommand(monitorPackage);
                break;

            case GetGrade:
                handleGetGradeCommand(monitorPackage);
                break;

            case GetErgoMode:
                handleGetErgoCommand(monitorPackage);
                break;

            case CurrentSensorValue:
            case SensorNotification:
            case GetConnectedSensor:
            case GetShifters:
            case AppShifterEvent:
            case GetShifterData:
            case PairingShifterStart:
            case PairingShifterStop:
            case DisconnectFromSensor:
            case ConnectToSensor:
            case SensorScanningStart:
            case SensorScanningStop:
                // All listed sensor and shifter commands are handed to the sensor manager
                // unchanged.
                sensorManager.processReceivedPackage(monitorPackage);
                break;

            case SessionStartedFinal:
                // With lap support this is the final start confirmation: StartSession only set
                // Start, and this moves it to Started. The payload is read as trigger source, ride
                // type and requested flag, one byte each, and only logged.
                if (SessionLap.isValid(monitorManager)) {
                    TriggerSource source = TriggerSource.fromCode(payload[0]);
                    SessionRideType rideType = SessionRideType.fromCode(payload[1]);
                    boolean requested = payload[2] == 1;
                    TLog.i(
                            "Session start finished event received from the CM DB: triggerSource={0} rideType={1} requested={2}",
                            source, rideType, requested
                    );
                    setState(SessionState.Started);
                }
                break;

            case SessionLap:
                handleSessionLapCommandResponse(monitorPackage);
                break;

            default:
                TLog.w("Unhandled command: {0}", monitorPackage);
                break;
        }
    }

    @Override
    public Monitor getMonitor() {
        return monitorManager.getMonitor();
    }

    @Override
    public Monitor.BellevelType getMonitorType() {
        return monitorManager.getMonitorType();
    }

    @Override
    public SensorManager getSensorManager() {
        return sensorManager;
    }

    @Override
    public HrBeltManager getHrBeltManager() {
        return hrBeltManager;
    }

    @Override
    public GearingManager getGearingManager() {
        return gearingManager;
    }

    @Override
    public Observable<GearSelection> getActualGearObservable() {
        // throttleWithTimeout emits a value only after 250 ms with no newer one. A burst of gear
        // changes therefore reaches subscribers as its last gear, and a stream with gaps always
        // under 250 ms emits nothing until it pauses.
        return actualGearSubject.asObservable()
                .onBackpressureLatest()
                .throttleWithTimeout(250, TimeUnit.MILLISECONDS);
    }

    @Override
    public Observable<Float> getActualGradeObservable() {
        return actualGradeSubject.asObservable()
                .onBackpressureLatest()
                .throttleWithTimeout(250, TimeUnit.MILLISECONDS);
    }

    @Override
    public Observable<MonitorManager.ErgoMode> getActualErgoModeObservable() {
        // Ergo mode changes are not throttled; under backpressure only the newest is kept.
        return actualErgoModeSubject.asObservable().onBackpressureLatest();
    }

    @Override
    public Observable<Boolean> getErgStabilisationEnabledObservable() {
        return ergStabilisationStateSubject.asObservable();
    }

    @Override
    public Boolean getErgStabilisationEnabled() {
        // Monitors without GetErgStabilisation report false without reading the subject.
        if (!BellevelCommand.GetErgStabilisation.isValid(monitorManager)) {
            return false;
        }

        boolean present = !ergStabilisationStateSubject.hasCompleted() || !ergStabilisationStateSubject.hasThrowable();
        isTrue(present);

        return ergStabilisationStateSubject.getValue();
    }

    @Override
    public void applyUserData(double weight, int mhr, int mmp) {
        TLog.i("Sending new user data: weight={0}; MHR={1}; MMP={2}", weight, mhr, mmp);

        // The payload is MMP and MHR as 16-bit chars, then weight as a float; the char casts keep
        // the low 16 bits of each int. handleUserMmpMhrWeightCommand reads the same order back at
        // offsets 0, 2 and 4.
        byte[] input = mergeBytes(
                toBytes((char) mmp),
                toBytes((char) mhr),
                toBytes((float) weight)
        );

        monitorManager.sendCommand(BellevelCommand.SetUserMmpMhrWeight, input);
    }

    @Override
    public void applyErgModeStabilisation(boolean enabled) {
        TLog.i("Sending apply Erg mode stabilisation:", enabled);
        // Delegates to the monitor manager. The local stabilisation subject changes only through
        // the diagnostics subscription set up in the constructor.
        monitorManager.setErgModeStabilisation(enabled);
    }

    @Override
    public void sendGetErgModeStabilisationCommand()
    {
        TLog.i("Sending get Erg mode stabilisation:");
        monitorManager.getErgModeStabilisation();
    }

    @Override
    public void changeGear(int gear, boolean changedFromBike) {
        // A change made on the bike first sends a command disabling ergo mode, if it is on, and
        // then sends the gear. The gear goes out as a single byte, and actualGearSubject changes
        // only when a GetGear package is processed.
        if (changedFromBike) {
            disableErgoModeIfNeeded();
        }

        TLog.d("Sending change gear command: {0}", gear);
        monitorManager.sendCommand(
                BellevelCommand.SetGear,
                new byte[]{(byte) gear}
        );
    }

    @Override
    public void changeGrade(float grade, boolean changedFromBike) {
        if (changedFromBike) {
            disableErgoModeIfNeeded();
        }

        TLog.d("Sending change grade command: {0}", grade);
        // Grade goes out as a float, and actualGradeSubject changes only when a GetGrade package
        // is processed.
        byte[] bytes = ConvertUtils.toBytes(grade);
        monitorManager.sendCommand(BellevelCommand.SetGrade, bytes);
    }

    @Override
    public void changeErgoMode(MonitorManager.ErgoMode ergoMode) {
        TLog.d("Sending change ergo mode command: {0}", ergoMode);
        // The char cast keeps the low 16 bits of the target power, so 250 W is sent as 250. The
        // payload is the enabled flag byte, then the power, matching offsets 0 and 1 in
        // handleGetErgoCommand.
        char targetPower = (char)ergoMode.getTargetPower();
        byte enabledState = ergoMode.isEnabled() ? MonitorManager.ErgoMode.PARAM_ENABLED : MonitorManager.ErgoMode.PARAM_DISABLED;

        byte[] inputBytes = mergeBytes(
            new byte[]{enabledState},
            toBytes(targetPower)
        );

        monitorManager.sendCommand(BellevelCommand.SetErgoMode, inputBytes);
    }

    /**
     * Reads the last reported ergo mode and, if it is enabled, sends it back disabled with the
     * same target power. The local subject changes only when the monitor reports the new mode.
     */
    private void disableErgoModeIfNeeded() {
        MonitorManager.ErgoMode ergoMode = actualErgoModeSubject.getValue();
        if (ergoMode != null && ergoMode.isEnabled()) {
            TLog.d("Ergo mode enabled, disabling...");
            changeErgoMode(new MonitorManager.ErgoMode(false, ergoMode.getTargetPower()));
        }
    }

    private void handleUserMmpMhrWeightCommand(final MonitorPackage monitorPackage) {
        byte[] payload = monitorPackage.getPayload();

        isTrue(GetUserMmpMhrWeight.equals(monitorPackage.getBellevelCommand())
                || SetUserMmpMhrWeight.equals(monitorPackage.getBellevelCommand()));

        notEmpty(payload);

        // Reads the layout written by applyUserData: MMP at offset 0, MHR at 2 and weight at 4.
        // The values are only logged, not stored.
        float weight = asFloat(payload, 4);   // - 4 bytes
        char mhr = asChar(payload, 2);        // - 2 bytes
        char mmp = asChar(payload);           // - 2 bytes
        TLog.i("Monitor user data received: weight={0}; MHR={1}; MMP={2}", weight, (int) mhr, (int) mmp);
    }

    private void handleSessionLapCommandResponse(MonitorPackage monitorPackage) {
        byte[] payload = monitorPackage.getPayload();

        isTrue(SessionLap.equals(monitorPackage.getBellevelCommand()));

        notEmpty(payload);

        // Layout: float at offset 0, requested flag at 4, success flag at 5. Only the success flag
        // is published, on the same lap stream that lap() feeds for monitors without lap support.
        float actualValue = asFloat(payload);   // - 4 bytes
        boolean requested = payload[4] == 1;    // - 1 byte
        boolean successful = payload[5] == 1;   // - 1 byte

        TLog.i("Session lap event received: {0} - requested: {1} - success: {2}",
                actualValue, requested, successful);

        lapTriggeredSubject.onNext(successful);
    }

    private void handleStartSessionCommand(MonitorPackage monitorPackage) {
        TLog.d("Start session event received: {0}", monitorPackage);

        Monitor.BellevelType bellevelType = getMonitorType();
        boolean sessionFeatureValid = SessionLap.isValid(monitorManager);
        // Only the listed monitor types have their payload decoded here. Every type, listed or
        // not, reaches the state update at the end.
        if (ATOM.equals(bellevelType) || ATOM_2020.equals(bellevelType) || PROTON.equals(bellevelType)
                || AIR.equals(bellevelType)
                || COMMERCIAL_MONITOR.equals(bellevelType) || PTS2.equals(bellevelType)) {
            byte[] payload = monitorPackage.getPayload();

            isTrue(BellevelCommand.StartSession.equals(monitorPackage.getBellevelCommand()));

            notEmpty(payload);

            byte triggerSourceCode = payload[0];
            byte rideTypeCode = payload[1];
            // Zero codes are replaced with Mobile and just-ride before the lookup.
            if (triggerSourceCode == 0) {
                triggerSourceCode = (byte) TriggerSource.Mobile.getCode();
            }

            if (rideTypeCode == 0) {
                rideTypeCode = (byte) SessionRideType.WB_SESSION_TYPE_JUST_RIDE.getCode();
            }

            TriggerSource source = TriggerSource.fromCode(triggerSourceCode);
            SessionRideType rideType = SessionRideType.fromCode(rideTypeCode);

            // config stays null when either code is unknown to fromCode. This affects only the log
            // line and whether the ride workout event below is published.
            MonitorManager.StartSession config = null;
            if (source != null && rideType != null) {
                config = new MonitorManager.StartSession(source, rideType);
            }

            if (config != null) {
                TLog.i("Session started, reported ride configuration: {0}", config);
            } else {
                TLog.w("Session started, but we could not parse the response: {0}", monitorPackage);
            }

            // With lap support the payload continues with the requested flag at 2, an eight-byte
            // start timestamp at 3 to 10, the ID length at 11 and the UTF-8 workout ID from 12.
            // For example, length 5 needs at least 17 bytes; a 15-byte payload leaves only 3 after
            // offset 12, so the ID stays null and a warning is logged.
            if (sessionFeatureValid) {
                boolean requested = payload[2] == 1;

                long startTimestamp = asLong(payload, 3);    // - 8 bytes
                int workoutIdLength = asIntegerFromByte(payload, 11);

                String workoutId = null;
                if (workoutIdLength > 0) {
                    if (workoutIdLength <= payload.length - 12) {
                        byte[] workoutBytes = new byte[workoutIdLength]; // - variable length
                        System.arraycopy(payload, 12, workoutBytes, 0, workoutIdLength);
                        workoutId = new String(workoutBytes, StandardCharsets.UTF_8);
                    } else {
                        TLog.w("Start session event: the received length is bigger than the actual received data buffer: {0}", monitorPackage);
                    }
                }

                TLog.i("Session start event, requested={0}, workoutId={1}, startDateTime={2}",
                        requested, workoutId, startTimestamp);

                // Session not requested by this app: publish it to the ride workout observers
                if (!requested && config != null) {
                    // requireNonNull cannot throw here, because config is only built when both
                    // source and rideType are non-null.
                    MonitorManager.PTStartSession ptStartSession = new MonitorManager.PTStartSession(
                            workoutId,
                            Objects.requireNonNull(source),
                            Objects.requireNonNull(rideType),
                            startTimestamp
                    );

                    rideWorkoutSubject.onNext(ptStartSession);
                }
            }
        }

        // With lap support, StartSession only moves the state to Start, and SessionStartedFinal
        // later sets Started. Without lap support the session counts as started right away. Both
        // go through setState, so nothing changes while the gate is closed.
        if (sessionFeatureValid) {
            setState(SessionState.Start);
        } else {
            setState(SessionState.Started);
        }
    }

    private void handleGetGearCommand(MonitorPackage monitorPackage) {
        byte[] payload = monitorPackage.getPayload();

        isTrue(GetGear.equals(monitorPackage.getBellevelCommand()));

        notEmpty(payload);

        // Payload: gear number at offset 0, requested flag at 1.
        byte gear = payload[0];                 // - 1 byte
        boolean requested = payload[1] == 1;    // - 1 byte
        GearConfiguration gearConfiguration = monitorManager.getGearingManager().getCurrentGearingSetupValue();
        ShifterConfig shifterConfig = monitorManager.getGearingManager().getCurrentShifterSetupValue();
        if (gearConfiguration == null) {
            gearConfiguration = LinearGearConfiguration.Companion.getStandard();
        }

        TLog.i("Get gear response received. Gear: {0} requested: {1}", gear, requested);

        // gear index which is 1 less than we received.
        int gearIndex = gear - 1;
        // A received gear of 5, for example, gives index 4. Dual gearing with a standard shifter
        // converts it with convertRatioIndexToSelection; every other case, including a missing
        // shifter setup, uses convertIndexToSelection.
        GearSelection selection;
        if (gearConfiguration instanceof DualGearConfiguration && shifterConfig != null && shifterConfig.isStandard()) {
            selection = gearConfiguration.convertRatioIndexToSelection(gearIndex);
        } else {
            selection = gearConfiguration.convertIndexToSelection(gearIndex);
        }

        actualGearSubject.onNext(selection);
    }

    private void handleGetGradeCommand(MonitorPackage monitorPackage) {
        byte[] payload = monitorPackage.getPayload();

        isTrue(GetGrade.equals(monitorPackage.getBellevelCommand()));

        notEmpty(payload);

        // Payload: float grade at offset 0, requested flag at 4. The value is published as
        // received, and getActualGradeObservable throttles it.
        float grade = asFloat(payload);         // - 4 bytes
        boolean requested = payload[4] == 1;    // - 1 byte

        TLog.d("Get Grade response received. Grade: {0} requested: {1}", grade, requested);
        actualGradeSubject.onNext(grade);
    }

    private void handleGetErgoCommand(MonitorPackage monitorPackage) {
        byte[] payload = monitorPackage.getPayload();

        isTrue(GetErgoMode.equals(monitorPackage.getBellevelCommand()));

        notEmpty(payload);

        byte enabledState = payload[0];                 // - 1 byte
        char targetPower = asChar(payload, 1);          // - 2 byte
        boolean requested = payload[3] == 1;            // - 1 byte
        // Only the exact PARAM_ENABLED byte counts as enabled. Any other value, not only
        // PARAM_DISABLED, is read as disabled.
        boolean enabled = enabledState == MonitorManager.ErgoMode.PARAM_ENABLED;

        MonitorManager.ErgoMode ergoMode = new MonitorManager.ErgoMode(enabled, targetPower);

        TLog.d("Get Ergo response received. Ergo: {0} requested: {1}", ergoMode, requested);
        actualErgoModeSubject.onNext(ergoMode);
    }

    @Override
    public boolean isCurrentlyConnected() {
        // Compares against Connect only; any other monitor state counts as not connected.
        return monitorManager.getMonitorState().equals(MonitorState.Connect);
    }

    @Override
    public Observable<MonitorState> getMonitorStateObservable() {
        return monitorManager.getMonitorStateObservable();
    }
}
