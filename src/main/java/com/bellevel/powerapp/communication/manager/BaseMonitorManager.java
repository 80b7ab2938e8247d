/*
 * Manages one monitor connection on top of a CommunicationManager, registering itself as that
 * manager's callback so connection events and received packages return through the callback
 * methods here. Outgoing commands are gated by the current MonitorState and the monitor's update
 * type, and payloads larger than the transport limit are split into LongMessage fragments.
 * Incoming LongMessage fragments are rebuilt per transport sequence and fed back into the same
 * dispatcher. Each received package is routed by command to the diagnostics, gearing, data-saving,
 * DFU or session manager, or parsed here into the monitor model and Rx subjects. Once the device
 * is ready, a delayed batch of queries starts a chain in which the sensor-board reply sets the
 * bike sub type, sends more queries and decides the final state.
 */
package com.bellevel.powerapp.communication.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Parcelable;

import androidx.core.util.Pair;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.common.utils.ValidationUtils;
import com.bellevel.powerapp.communication.commands.Command;
import com.bellevel.powerapp.communication.commands.EcoDesignState;
import com.bellevel.powerapp.communication.commands.ErgModeStabilisationState;
import com.bellevel.powerapp.communication.commands.GetMonitorChargingStateCommand;
import com.bellevel.powerapp.communication.commands.GetPowerBoardEcoDesignStateCommand;
import com.bellevel.powerapp.communication.commands.SetPowerBoardEcoDesignStateCommand;
import com.bellevel.powerapp.communication.commands.gearing.GetGearingSetup;
import com.bellevel.powerapp.communication.manager.command.DebugMessageCommand;
import com.bellevel.powerapp.communication.manager.gearing.GearingManager;
import com.bellevel.powerapp.communication.manager.model.FirmwareVersion;
import com.bellevel.powerapp.communication.manager.model.MonitorPackage;
import com.bellevel.powerapp.communication.manager.model.ReceiveMonitorPackage;
import com.bellevel.powerapp.communication.manager.model.BellevelCommand;
import com.bellevel.powerapp.communication.monitor.Monitor;
import com.bellevel.powerapp.communication.util.ConvertUtils;
import com.bellevel.powerapp.communication.util.DataValidation;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscriber;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/**
 * Subclasses supply only isValidMonitor; connection state, command gating and package routing are
 * shared, with extra routing for the UsbMonitorManager subclass through an instanceof check in the
 * dispatcher.
 */
abstract class BaseMonitorManager<M extends Monitor> implements MonitorManager, CommunicationManagerCallback {
    private final CommunicationManager commManager;
    private final Context context;
    private final M monitor;
    private final boolean useBeta;
    private final Handler handler;
    /**
     * Starts at Unknown, so new subscribers get a value at once; setMonitorState pushes only
     * changes.
     */
    private final BehaviorSubject<MonitorState> stateSubject;
    /**
     * Replays the last sensor board result to late subscribers.
     */
    private final BehaviorSubject<Monitor.SensorBoardResult> monitorSubTypeSubject;
    private final PublishSubject<WpmInfo> wpmInfoSubject;
    private final PublishSubject<DebugMessageCommand> debugMessageSubject;
    /**
     * Empty until the first GetPowerBoardEcoDesignState reply, so getValue returns null before
     * that; switchEcoDesignMode reads it.
     */
    private final BehaviorSubject<EcoDesignState> ecoDesignStateSubject;
    private final GearingManager gearingManager;
    private final DfuModeManager dfuModeManager;
    private final RecentMonitorManager recentMonitorManager;
    private final MonitorSessionManager sessionManager;
    /**
     * This and messageReceivedSubject are completed on disconnect and link loss; a completed
     * subject ignores later onNext calls, so neither publishes anything more for this manager
     * instance.
     */
    private final PublishSubject<MonitorPackage> messageSentSubject;
    private final PublishSubject<MonitorPackage> messageReceivedSubject;
    /**
     * Partly received incoming long messages, keyed by transport sequence byte; an entry lives
     * from its first fragment (sequence 0) until a fragment reaches the declared length.
     */
    private final Map<Byte, LongMessageBuffer> longMessageBuffers = new ConcurrentHashMap<>();
    /**
     * Not final because updateManagers replaces this and dataSavingsManager once the sensor board
     * reply changes the monitor's update type.
     */
    private DiagnosticsManager diagnosticsManager;
    private DataSavingsManager dataSavingsManager;
    /**
     * Incremented before use, so the first outgoing long message carries 1; byte arithmetic wraps
     * it from 127 to -128 and on through -1 back to 0.
     */
    private volatile byte sendTransportSeq = (byte) 0;
    /**
     * Latest known firmware version: the monitor's own at construction, then each version parsed
     * from a GetVersionEx reply.
     */
    private FirmwareVersion firmware;


    /**
     * new Handler() binds to the calling thread's Looper, so construction must happen on a thread
     * that has one; the delayed initialization in onDeviceReady runs on that thread.
     */
    BaseMonitorManager(Context context,
                       CommunicationManager communicationManager,
                       GearingManager gearingManager,
                       DfuModeManager dfuModeManager,
                       RecentMonitorManager recentMonitorManager,
                       M monitor,
                       boolean useBeta) {
        this.commManager = communicationManager;
        commManager.setCallback(this);
        this.context = context;
        this.monitor = monitor;
        this.useBeta = useBeta;
        this.handler = new Handler();
        this.stateSubject = BehaviorSubject.create(MonitorState.Unknown);
        this.monitorSubTypeSubject = BehaviorSubject.create();
        this.wpmInfoSubject = PublishSubject.create();
        this.debugMessageSubject = PublishSubject.create();
        this.ecoDesignStateSubject = BehaviorSubject.create();
        this.gearingManager = gearingManager;
        this.dfuModeManager = dfuModeManager;
        this.recentMonitorManager = recentMonitorManager;
        // The update type here comes from the base type with a null second argument;
        // updateManagers later rebuilds both managers from the monitor's own update type.
        Monitor.BellevelUpdateType updateType = Monitor.BellevelUpdateType.from(monitor.getBellevelType(), null);
        this.diagnosticsManager = DiagnosticsManager.Factory.create(updateType, this);
        this.sessionManager = MonitorSessionManager.Factory.create(this);
        this.dataSavingsManager = DataSavingsManager.Factory.create(updateType, this);
        this.messageReceivedSubject = PublishSubject.create();
        this.messageSentSubject = PublishSubject.create();
        TLog.i("Monitor manager initialized for: {0}", monitor);
        setFirmware(monitor.getFirmware());
    }

    /**
     * Rebuilds both managers from getMonitorUpdateType, which reads the monitor's current value.
     * processSensorBoardInfo calls this right after monitor.updateSubType, so the new sub type is
     * reflected. The previous instances are simply replaced.
     */
    public void updateManagers() {
        Monitor.BellevelUpdateType updateType = getMonitorUpdateType();
        this.diagnosticsManager = DiagnosticsManager.Factory.create(updateType, this);
        this.dataSavingsManager = DataSavingsManager.Factory.create(updateType, this);
    }

    private void setFirmware(FirmwareVersion firmwareVersion) {
        TLog.d("Setting firmware version to: {0}", firmwareVersion);
        this.firmware = firmwareVersion;
    }

    /**
     * Runs for each parsed sensor board reply. A defined sub type starts a second round of queries
     * and then derives the monitor state from the sub type's firmware support. An undefined one
     * only updates the monitor and the subject, leaving the state as onDeviceConnected set it.
     */
    private void setBikeSubType(final Monitor.SensorBoardResult result) {
        TLog.i("Updating bike subtype: {0}", result.subType);
        getMonitor().updateSubType(result.subType);
        monitorSubTypeSubject.onNext(result);
        if (!Monitor.SubType.isUndefined(result.subType)) {
            // These two go straight to commManager and skip the state gating in this.sendCommand,
            // whereas the eco-design query on the next line goes through it.
            commManager.sendCommand(BellevelCommand.GetCrankLength);
            commManager.sendCommand(BellevelCommand.GetWpmInfo);
            sendCommand(new GetPowerBoardEcoDesignStateCommand());
            if (diagnosticsManager != null) {
                diagnosticsManager.sendGetBikeFeatures();
                diagnosticsManager.sendGetRunningTime();
                // The gearing setup query is sent only for AtomX sub types and, being inside this
                // block, only when a diagnostics manager exists.
                if (result.subType.getType().equals(Monitor.SubType.Type.AtomX)) {
                    sendCommand(GetGearingSetup.INSTANCE);
                }
            }

            // The state is decided only once the last update prompt date arrives. A failed lookup
            // counts as no date, while completing without a value leaves the state unchanged.
            recentMonitorManager
                    .getLastUpdatePrompt(getMonitor().getId())
                    .subscribe(new Subscriber<Date>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            updateMonitorState(result.subType, null);
                        }

                        @Override
                        public void onNext(Date lastPromptDate) {
                            updateMonitorState(result.subType, lastPromptDate);
                        }
                    });
        }
    }

    /**
     * The sub type check comes first: a sub type whose firmware is unsupported for the given
     * prompt date yields CannotConnectUnsupportedFirmware regardless of the monitor. Otherwise,
     * including a null sub type, the monitor's own firmware check with the beta flag decides
     * between Connect and CannotConnectUnsupportedFirmware.
     */
    private void updateMonitorState(Monitor.SubType subType, Date lastPromptDate) {
        if (subType != null && !subType.isFirmwareSupported(lastPromptDate)) {
            setMonitorState(MonitorState.CannotConnectUnsupportedFirmware);
        } else {
            if (monitor.isFirmwareSupported(isUseBeta())) {
                setMonitorState(MonitorState.Connect);
            } else {
                setMonitorState(MonitorState.CannotConnectUnsupportedFirmware);
            }
        }
    }

    /**
     * Reference comparison on the enum; a repeated state is dropped, so observers see only
     * transitions and nothing is logged for it.
     */
    protected void setMonitorState(MonitorState state) {
        if (stateSubject.getValue() == state) {
            return;
        }
        TLog.i("Setting monitor state to: {0}", state);
        stateSubject.onNext(state);
    }

    @Override
    public M getMonitor() {
        return monitor;
    }

    public boolean isUseBeta() {
        return useBeta;
    }

    @Override
    public Monitor.BellevelUpdateType getMonitorUpdateType() {
        return getMonitor().getBellevelUpdateType();
    }

    @Override
    public Monitor.BellevelType getMonitorType() {
        return getMonitor().getBellevelType();
    }

    @Override
    public MonitorState getMonitorState() {
        return this.stateSubject.getValue();
    }

    @Override
    public MonitorSessionManager getMonitorSessionManager() {
        return sessionManager;
    }

    @Override
    public Observable<MonitorState> getMonitorStateObservable() {
        return this.stateSubject.asObservable();
    }

    @Override
    public Observable<MonitorPackage> getSentMessagesObservable() {
        return messageSentSubject.asObservable();
    }

    @Override
    public Observable<MonitorPackage> getReceivedMessagesObservable() {
        return messageReceivedSubject.asObservable();
    }

    @Override
    public Observable<EcoDesignState> getEcoDesignStateObservable() {
        return ecoDesignStateSubject.asObservable();
    }

    @Override
    public Observable<WpmInfo> getWpmInfoObservable() {
        return wpmInfoSubject.asObservable();
    }

    @Override
    public Observable<DebugMessageCommand> getDebugMessageObservable() {
        return debugMessageSubject.asObservable();
    }

    @Override
    public Observable<Monitor.SensorBoardResult> getMonitorSubTypeObservable() {
        return monitorSubTypeSubject.asObservable();
    }

    /**
     * An already connected monitor counts as success with no broadcast. Otherwise CONNECTING is
     * broadcast before validation, so listeners get it even when isValidMonitor rejects the
     * monitor and false is returned.
     */
    @Override
    public boolean connect() {
        if (getMonitorState() == MonitorState.Connect) {
            return true;
        }
        Intent intent = new Intent(MonitorManager.BROADCAST_CONNECTION_STATE);
        // The connection state extra is STATE_CONNECTING here, STATE_CONNECTED in
        // onDeviceConnected, STATE_DISCONNECTING in onDeviceDisconnecting, STATE_DISCONNECTED in
        // onDeviceDisconnected and STATE_LINK_LOSS in onLinklossOccur.
        intent.putExtra(MonitorManager.PARAM_CONNECTION_STATE, MonitorManager.STATE_CONNECTING);
        // The cast requires the monitor to implement Parcelable; otherwise a ClassCastException is
        // thrown here and in the other broadcasts that attach the monitor.
        intent.putExtra(MonitorManager.PARAM_MONITOR_DEVICE, (Parcelable) monitor);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        if (!isValidMonitor()) {
            return false;
        } else {
            return this.commManager.connect(monitor, context);
        }
    }

    protected abstract boolean isValidMonitor();

    /**
     * closing stays false unless commManager.disconnect() returns true, so on every other path
     * close() is tried and a true result reports the disconnection. For MODEL_B_BLUETOOTH_MODULE
     * in a connected state, onDeviceDisconnected runs locally and may run again after close().
     * States not listed, such as Unknown or Disconnect, go straight to close().
     */
    @Override
    public void disconnect() {
        boolean closing = false;
        TLog.i("Disconnecting...");
        MonitorState monitorState = getMonitorState();
        Monitor.BellevelUpdateType updateType = getMonitorUpdateType();
        switch (monitorState) {
            case Connect:
            case CannotConnectUnsupportedFirmware:
                if (Monitor.BellevelUpdateType.MODEL_B_BLUETOOTH_MODULE.equals(updateType)) {
                    onDeviceDisconnected();
                } else {
                    closing = this.commManager.disconnect();
                }
                break;
            case CannotConnectUnsupportedModuleFirmware:
                onDeviceDisconnected();
                break;
        }
        if (!closing) {
            if (this.commManager.close()) {
                onDeviceDisconnected();
            }
        }
    }

    @Override
    public void postponeFirmwareUpdate(Monitor monitor, Date toDate) {
    }

    /**
     * Unpacks the command object into code and payload, so it gets the same state gating and
     * splitting as raw commands.
     */
    @Override
    public void sendCommand(Command command) {
        sendCommand(command.getBellevelCommand(), command.getPayload());
    }

    /**
     * Puts the digital board into programming mode through the diagnostics manager; does nothing
     * while no diagnostics manager exists.
     */
    @Override
    public void setDfuMode() {
        if (getDiagnosticsManager() != null) {
            getDiagnosticsManager().setProdMode(DiagnosticsManager.ProgMode.DigitalBoard);
        }
    }

    @Override
    public boolean isCommandSupported(BellevelCommand bellevelCommand) {
        return bellevelCommand.isValid(this);
    }

    /**
     * Same as a normal disconnection, except that the broadcast carries the missing-sensor flag as
     * true.
     */
    @Override
    public void onSensorMissing() {
        onDeviceDisconnected(true);
    }

    @Override
    public void sendCommand(final BellevelCommand command) {
        sendCommand(command, null);
    }

    /**
     * In Connect, any command that reports itself valid for this manager passes. In
     * CannotConnectUnsupportedFirmware, COMMERCIAL_MONITOR and PTS2 may send SetFirmwareProgMode,
     * KickConnectedBleDevices and GetConnectedDevices, and ATOM, ATOM_2020, PROTON and AIR may
     * send only SetFirmwareProgMode. Any other update type sends nothing in that state, and every
     * other state drops the command with a warning.
     */
    @Override
    public void sendCommand(BellevelCommand command, byte[] payload) {
        boolean isCommandValid = false;
        MonitorState monitorState = getMonitorState();
        Monitor.BellevelUpdateType updateType = monitor.getBellevelUpdateType();
        switch (monitorState) {
            case Connect:
                isCommandValid = command.isValid(this);
                break;
            case CannotConnectUnsupportedFirmware:
                if (Monitor.BellevelUpdateType.COMMERCIAL_MONITOR.equals(updateType)
                        || Monitor.BellevelUpdateType.PTS2.equals(updateType)) {
                    boolean isProgMode = BellevelCommand.SetFirmwareProgMode.equals(command)
                            || BellevelCommand.KickConnectedBleDevices.equals(command)
                            || BellevelCommand.GetConnectedDevices.equals(command);
                    if (command.isValid(this) && isProgMode) {
                        isCommandValid = true;
                    }
                } else if (Monitor.BellevelUpdateType.ATOM.equals(updateType)
                        || Monitor.BellevelUpdateType.ATOM_2020.equals(updateType)
                        || Monitor.BellevelUpdateType.PROTON.equals(updateType)
                        || Monitor.BellevelUpdateType.AIR.equals(updateType)) {
                    if (command.isValid(this) && BellevelCommand.SetFirmwareProgMode.equals(command)) {
                        isCommandValid = true;
                    }
                }
                break;
        }
        if (!isCommandValid) {
            TLog.w("Cannot send {0} command. Monitor Type {1}. State is: {2}", command, updateType, monitorState);
            return;
        }
        List<Pair<BellevelCommand, byte[]>> messages = new ArrayList<>();
        // The split decision uses the unreduced maximum. With a limit of 20, a 20-byte payload
        // goes as one package and a 21-byte one is fragmented; a null or empty payload is always
        // sent as is.
        if (CommonUtils.isNullOrEmpty(payload) || payload.length <= commManager.getMaxPayloadSize()) {
            messages.add(new Pair<>(command, payload));
        } else {
            messages.addAll(createLongMessageCommand(command, payload));
        }
        for (Pair<BellevelCommand, byte[]> pair : messages) {
            TLog.d("ZXCVBNM:" + pair.first.name());
            commManager.sendCommand(pair.first, pair.second);
        }
    }

    @Override
    public DiagnosticsManager getDiagnosticsManager() {
        return diagnosticsManager;
    }

    @Override
    public DataSavingsManager getDataSavingsManager() {
        return dataSavingsManager;
    }

    @Override
    public GearingManager getGearingManager() {
        return gearingManager;
    }

    /**
     * The state is set before the CONNECTED broadcast, so receivers that query getMonitorState
     * already see Connect or CannotConnectUnsupportedFirmware.
     */
    @Override
    public void onDeviceConnected() {
        if (monitor.isFirmwareSupported(isUseBeta())) {
            setMonitorState(MonitorState.Connect);
        } else {
            setMonitorState(MonitorState.CannotConnectUnsupportedFirmware);
        }
        Intent intent = new Intent(MonitorManager.BROADCAST_CONNECTION_STATE);
        intent.putExtra(MonitorManager.PARAM_CONNECTION_STATE, MonitorManager.STATE_CONNECTED);
        intent.putExtra(MonitorManager.PARAM_MONITOR_DEVICE, (Parcelable) monitor);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onDeviceDisconnecting() {
        Intent intent = new Intent(MonitorManager.BROADCAST_CONNECTION_STATE);
        intent.putExtra(MonitorManager.PARAM_CONNECTION_STATE, MonitorManager.STATE_DISCONNECTING);
        intent.putExtra(MonitorManager.PARAM_MONITOR_DEVICE, (Parcelable) monitor);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onDeviceDisconnected() {
        onDeviceDisconnected(false);
    }

    /**
     * Order for listeners: the state becomes Disconnect, the broadcast goes out, then the
     * diagnostics manager is closed and the message subjects complete. An IOException from close
     * is discarded, so the subjects still complete.
     */
    private void onDeviceDisconnected(Boolean isMissingSensor) {
        setMonitorState(MonitorState.Disconnect);
        Intent intent = new Intent(MonitorManager.BROADCAST_CONNECTION_STATE);
        intent.putExtra(MonitorManager.PARAM_CONNECTION_STATE, MonitorManager.STATE_DISCONNECTED);
        intent.putExtra(MonitorManager.PARAM_MONITOR_DEVICE, (Parcelable) monitor);
        intent.putExtra(MonitorManager.PARAM_MISSING_SENSOR, isMissingSensor);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        if (diagnosticsManager != null) {
            try {
                diagnosticsManager.close();
            } catch (IOException e) {
            }
        }

        if (!messageSentSubject.hasCompleted()) {
            this.messageSentSubject.onCompleted();
        }
        if (!messageReceivedSubject.hasCompleted()) {
            this.messageReceivedSubject.onCompleted();
        }
    }

    /**
     * Unlike onDeviceDisconnected, this leaves the diagnostics manager open and sends no
     * missing-sensor flag, but it completes the message subjects just the same.
     */
    @Override
    public void onLinklossOccur() {
        setMonitorState(MonitorState.Disconnect);
        Intent intent = new Intent(MonitorManager.BROADCAST_CONNECTION_STATE);
        intent.putExtra(MonitorManager.PARAM_CONNECTION_STATE, MonitorManager.STATE_LINK_LOSS);
        intent.putExtra(MonitorManager.PARAM_MONITOR_DEVICE, (Parcelable) monitor);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        if (!messageSentSubject.hasCompleted()) {
            this.messageSentSubject.onCompleted();
        }
        if (!messageReceivedSubject.hasCompleted()) {
            this.messageReceivedSubject.onCompleted();
        }
    }

    @Override
    public void onServicesDiscovered() {
        Intent intent = new Intent(MonitorManager.BROADCAST_SERVICES_DISCOVERED);
        intent.putExtra(MonitorManager.PARAM_MONITOR_DEVICE, (Parcelable) getMonitor());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onDeviceNotSupported() {
        // Sets the state only; no broadcast is sent for an unsupported device.
        setMonitorState(MonitorState.UnsupportedBleDevice);
    }

    /**
     * DEVICE_READY is broadcast at once, while the initialization queries wait on the handler.
     */
    @Override
    public void onDeviceReady() {
        Intent intent = new Intent(MonitorManager.BROADCAST_DEVICE_READY);
        intent.putExtra(MonitorManager.PARAM_MONITOR_DEVICE, (Parcelable) monitor);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        // Initialization commands are sent after a short delay
        handler.postDelayed(() -> {
            // The state may have changed during the wait; only Connect and
            // CannotConnectUnsupportedFirmware go on, so a disconnect in between cancels the
            // queries.
            MonitorState monitorState = getMonitorState();
            if (monitorState != MonitorState.Connect && monitorState != MonitorState.CannotConnectUnsupportedFirmware) {
                return;
            }

            try {
                // Sent through commManager directly, so neither this nor the queries below pass
                // through sendCommand's state rules; processVersion parses the reply.
                commManager.sendCommand(BellevelCommand.GetVersionEx);
                // Only COMMERCIAL_MONITOR, PTS2 and MODEL_B ask for the sensor board, and only
                // when that command is valid for this manager; its reply drives
                // processSensorBoardInfo and setBikeSubType. Every other type gets the basic bike
                // queries at once.
                switch (getMonitor().getBellevelType()) {
                    case COMMERCIAL_MONITOR:
                    case PTS2:
                    case MODEL_B:
                        if (BellevelCommand.GetSensorBoard.isValid(this)) {
                            commManager.sendCommand(BellevelCommand.GetSensorBoard);
                        } else {
                            noSensorBoardBikeSetup();
                        }
                        break;
                    default:
                        noSensorBoardBikeSetup();
                }
                // Both managers get this instance as their dispatcher only after the queries are
                // sent, and only when nothing before threw.
                dfuModeManager.bindCommandDispatcher(this);
                gearingManager.bindCommandDispatcher(this);
            } catch (java.lang.Exception e) {
                // Any exception from sending or binding is logged and not rethrown.
                TLog.w(e, "Could not send initialization commands.");
            }

        }, 600);
    }

    /**
     * The subset of setBikeSubType's queries used without a sensor board: no eco-design or gearing
     * request, and the state is not derived again.
     */
    private void noSensorBoardBikeSetup() {
        commManager.sendCommand(BellevelCommand.GetCrankLength);
        commManager.sendCommand(BellevelCommand.GetWpmInfo);
        if (diagnosticsManager != null) {
            diagnosticsManager.sendGetBikeFeatures();
            diagnosticsManager.sendGetRunningTime();
        }
    }

    @Override
    public void onPackageSent(MonitorPackage monitorPackage) {
        messageSentSubject.onNext(monitorPackage);
    }

    /**
     * The raw package is published before dispatch, so observers see individual LongMessage
     * fragments; a rebuilt long message is dispatched internally and never published here.
     */
    @Override
    public void onPackageReceived(MonitorPackage monitorPackage) {
        this.messageReceivedSubject.onNext(monitorPackage);
        processReceivedPackageInternal(monitorPackage);
    }

    /**
     * Tries an orderly disconnect and falls back to close() when commManager reports that it did
     * not start one.
     */
    @Override
    public void onError(String message, int code) {
        Intent intent = new Intent(MonitorManager.BROADCAST_ERROR);
        intent.putExtra(MonitorManager.PARAM_ERROR_MESSAGE, message);
        intent.putExtra(MonitorManager.PARAM_ERROR_CODE, code);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        if (!this.commManager.disconnect()) {
            commManager.close();
        }
    }

    /**
     * Packages from unknown devices, with unknown commands, or with commands not valid for this
     * monitor are dropped before routing. Rebuilt long messages re-enter here, so they pass the
     * same checks. Commands routed to the diagnostics manager are lost while it is null.
     * GetCrankLength is handled here and also passed to the session manager, and anything unlisted
     * falls through to the session manager.
     */
    private void processReceivedPackageInternal(MonitorPackage monitorPackage) {
        if (!monitorPackage.isKnownDevice()) {
            TLog.w("Unknown WB event device received: {0}", monitorPackage.toString());
            return;
        }
        if (!monitorPackage.isKnownCommand()) {
            TLog.d("Unknown WB command received: {0}", monitorPackage.toString());
            return;
        }

        BellevelCommand bellevelCommand = monitorPackage.getBellevelCommand();
        ValidationUtils.notNull(bellevelCommand);
        if (!bellevelCommand.isValid(this)) {
            TLog.w("Invalid command {0} for bellevel type {1}", monitorPackage, getMonitorType());
            return;
        }
        switch (bellevelCommand) {
            case DebugMessage:
                processDebugMessage(monitorPackage);
                break;
            case GetRunningTime:
            case GetBikeFeatures:
            case StartDiagnosticsSignals:
            case StopDiagnosticsSignals:
            case DiagnosticsSignalsPacket:
            case GetMotorThresholds:
            case GetOffset:
            case GetCoefficients:
            case SetZeroState:
            case GetUsbChipFirmwareVersion:
            case GetExamMode:
            case MotorThresholdCalibrateStart:
            case MotorThresholdCalibrateEnd:
            case GetResistanceAlgorithm:
            case SetResistanceAlgorithm:
            case AppPassthoughCommand:
            case DiagnosticTest:
            case ShifterVibration:
            case GetErgStabilisation:
            case SetErgStabilisation:
            case AppPassthoughEvent:
                if (diagnosticsManager != null) {
                    diagnosticsManager.processReceivedPackage(monitorPackage);
                }
                break;
            case GetVersionEx:
                processVersion(monitorPackage);
                break;
            case GetCrankLength:
                processCrankLength(monitorPackage);
                sessionManager.processReceivedPackage(monitorPackage);
                break;
            case GetWpmInfo:
                processWpmInfo(monitorPackage);
                break;
            case GetSensorBoard:
                processSensorBoardInfo(monitorPackage);
                break;
            case GetGearsConfig:
            case SetGearsConfig:
            case GetShiftersConfiguration:
            case SetShiftersConfiguration:
            case GetGearingSetup:
            case SetGearingSetup:
                gearingManager.processIncomingPackage(monitorPackage);
                break;
            case DataSavingGetSessionCount:
            case DataSavingReadSession:
            case DataSavingDeleteSession:
            case DataSavingDateTimeSet:
                dataSavingsManager.processReceivedPackage(monitorPackage);
                break;
            case LongMessage:
                processLongMessage(monitorPackage);
                break;
            case PowercyclingConnect:
            case KickConnectedBleDevices:
            case GetConnectedDevices:
            case BikeActivityNotification:
                // These four reach the diagnostics manager only on the USB subclass; other
                // managers ignore them.
                if (this instanceof UsbMonitorManager) {
                    if (diagnosticsManager != null) {
                        diagnosticsManager.processReceivedPackage(monitorPackage);
                    }
                }
                break;
            case SetFirmwareProgMode:
                dfuModeManager.processIncomingPackage(monitorPackage);
                if (diagnosticsManager != null) {
                    diagnosticsManager.processReceivedPackage(monitorPackage);
                }
                break;
            // Nothing in the incoming package is used; the reply is built by
            // GetMonitorChargingStateCommand from the context and goes through the usual state
            // gating.
            case GetMonitorChargingState:
                processGetMonitorChargingState();
                break;
            case GetPowerBoardEcoDesignState:
                processGetPowerBoardEcoDesignState(monitorPackage);
                break;
            default:
                sessionManager.processReceivedPackage(monitorPackage);
                break;
        }
    }

    /**
     * Only the first byte is read; a value EcoDesignState does not map (null) is ignored, and the
     * subject keeps its previous state.
     */
    private void processGetPowerBoardEcoDesignState(MonitorPackage monitorPackage) {
        byte[] payload = monitorPackage.getPayload();
        if (payload == null || payload.length < 1) {
            TLog.e("Unexpected null or empty payload for " + monitorPackage.getBellevelCommand());
            return;
        }
        EcoDesignState state = EcoDesignState.getForValue(payload[0]);
        if (state != null) {
            ecoDesignStateSubject.onNext(state);
        }
    }

    /**
     * Packages with no payload, or that DebugMessageCommand cannot parse, are dropped silently.
     */
    private void processDebugMessage(MonitorPackage monitorPackage) {
        if (monitorPackage.getPayload() == null) {
            return;
        }
        DebugMessageCommand command = DebugMessageCommand.create(monitorPackage);
        if (command == null) {
            return;
        }
        debugMessageSubject.onNext(command);
    }

    /**
     * ValidationUtils enforces the preconditions: a non-null command other than LongMessage, and a
     * payload longer than the per-fragment limit. USB monitors use one byte less per fragment,
     * matching processLongMessage, and each fragment is exactly the limit in size. Example with
     * limit 20 and a 40-byte payload: fragment 0 has the 5-byte header processLongMessage parses
     * and data bytes 0 to 14. Fragment 1 has a 2-byte header and bytes 15 to 32. Fragment 2 has
     * bytes 33 to 39 followed by 11 zero bytes.
     */
    private List<Pair<BellevelCommand, byte[]>> createLongMessageCommand(BellevelCommand command, byte[] payload) {
        ValidationUtils.notNull(command);
        ValidationUtils.notEmpty(payload);
        ValidationUtils.isTrue(command != BellevelCommand.LongMessage);

        int maxPayloadSize = commManager.getMaxPayloadSize();
        if (Monitor.Type.USB.equals(getMonitor().getType())) {
            maxPayloadSize -= 1;
        }
        ValidationUtils.isTrue(payload.length > maxPayloadSize);

        byte sequence = 1;
        // Each long message gets a fresh transport sequence, so the receiver can keep its
        // fragments apart from those of another message.
        final byte transportSequence = ++sendTransportSeq;
        int offset = 0;
        List<Pair<BellevelCommand, byte[]>> commands = new ArrayList<>();
        {
            // first package: sequence 0, transport sequence, total length, command code, then data
            byte[] commandHeader = ConvertUtils.mergeBytes(new byte[][]{
                    new byte[]{0},
                    new byte[]{transportSequence},
                    ConvertUtils.toBytes((char) payload.length),
                    new byte[]{command.getCode()}
            });
            // The total length in the header is cast to char, so only lengths up to 65535 are
            // represented. The data part is the limit minus the header, and the copy cannot
            // overrun because the payload exceeds the limit.
            int length = maxPayloadSize - commandHeader.length;
            byte[] data = new byte[length];
            System.arraycopy(payload, 0, data, 0, length);
            offset += length;
            byte[] buffer = ConvertUtils.mergeBytes(new byte[][]{commandHeader, data});
            ValidationUtils.isTrue(buffer.length <= maxPayloadSize);
            Pair<BellevelCommand, byte[]> pair = new Pair<>(BellevelCommand.LongMessage, buffer);
            commands.add(pair);
        }

        // Later fragments carry a 2-byte header of fragment number and transport sequence. The
        // last one copies only the remaining bytes and leaves the rest of data zero, which
        // LongMessageBuffer.applyPayload skips beyond the declared length. offset may pass the
        // payload length, which ends the loop.
        while (offset < payload.length) {
            byte[] workingHeader = new byte[]{sequence, transportSequence};
            int length = maxPayloadSize - workingHeader.length;
            byte[] data = new byte[length];
            System.arraycopy(payload, offset, data, 0, Math.min(payload.length - offset, length));
            offset += length;
            byte[] buffer = ConvertUtils.mergeBytes(new byte[][]{workingHeader, data});
            sequence += 1;
            ValidationUtils.isTrue(buffer.length <= maxPayloadSize);
            Pair<BellevelCommand, byte[]> pair = new Pair<>(BellevelCommand.LongMessage, buffer);
            commands.add(pair);
        }


        ValidationUtils.notEmpty(commands);
        return commands;
    }

    /**
     * Places each fragment by its own sequence number rather than by arrival order, assuming the
     * sender used the same fragment limit that commManager reports here. A message counts as
     * complete as soon as a fragment ends at or beyond the declared length. The buffer is then
     * removed, and the rebuilt package is dispatched with the command byte from fragment 0.
     */
    private void processLongMessage(MonitorPackage monitorPackage) {
        byte[] payload = monitorPackage.getPayload();
        ValidationUtils.isTrue(BellevelCommand.LongMessage.equals(monitorPackage.getBellevelCommand()));
        if (payload == null || payload.length < 2) {
            TLog.w("Long message package too short: {0}", monitorPackage.toString());
            return;
        }
        byte sequence = payload[0];
        final byte transportSequence = payload[1];
        byte[] buffer;
        // Fragment 0 holds the header: fragment number, transport sequence, 16-bit total length at
        // index 2, command byte at index 4, and data from index 5. A fragment 0 of at least 5
        // bytes always opens a new buffer, replacing any unfinished one with the same transport
        // sequence.
        if (sequence == 0) {
            if (payload.length < 5) {
                TLog.w("Long message header package too short: {0}", monitorPackage.toString());
                return;
            }
            char length = ConvertUtils.asChar(payload, 2);
            byte command = payload[4];
            buffer = new byte[payload.length - 5];
            System.arraycopy(payload, 5, buffer, 0, buffer.length);
            LongMessageBuffer longMessageBuffer = new LongMessageBuffer(transportSequence, command, length);
            if (longMessageBuffers.containsKey(transportSequence)) {
                TLog.w("TS {0} for Long message found. Old not consumed package data will be lost.", transportSequence);
            }
            longMessageBuffers.put(transportSequence, longMessageBuffer);
        } else {
            buffer = new byte[payload.length - 2];
            System.arraycopy(payload, 2, buffer, 0, buffer.length);
        }
        LongMessageBuffer longMessageBuffer = longMessageBuffers.get(transportSequence);
        // A later fragment whose fragment 0 never arrived, or whose message already completed, has
        // no buffer and is dropped.
        if (longMessageBuffer == null) {
            TLog.w("Long message buffer was not found. Skipping long message processing...");
            return;
        }
        int maxPayloadSize = commManager.getMaxPayloadSize();
        if (Monitor.Type.USB.equals(getMonitor().getType())) {
            maxPayloadSize -= 1;
        }
        // Offsets mirror createLongMessageCommand: fragment 0 starts at 0, fragment 1 at the limit
        // minus 5, and fragment n at that plus (n - 1) times (limit minus 2). With limit 20,
        // fragment 2 starts at 15 + 18 = 33.
        int offset = 0;
        if (sequence > 0) {
            offset += maxPayloadSize - 5;
        }
        if (sequence > 1) {
            offset += (sequence - 1) * (maxPayloadSize - 2);
        }
        longMessageBuffer.applyPayload(offset, buffer);
        // With a declared length of 0, the first fragment completes at once with an empty payload.
        if (offset + buffer.length >= longMessageBuffer.length) {
            ReceiveMonitorPackage receiveMonitorPackage =
                    new ReceiveMonitorPackage(
                            monitorPackage.getSequenceNumber(),
                            monitorPackage.getDeviceInfo(),
                            longMessageBuffer.command,
                            longMessageBuffer.payload,
                            monitorPackage.getPackageLength());
            longMessageBuffers.remove(transportSequence);
            processReceivedPackageInternal(receiveMonitorPackage);
        }
    }

    /**
     * Needs at least 9 bytes: a firmware number read at offset 2, a beta char at 6 and a
     * capability byte at 8. The number is divided by 100 with integer division, so 12345 gives
     * 123; zero or negative leaves the monitor unchanged. Zero beta or capability values are
     * passed on as null.
     */
    private void processVersion(final MonitorPackage monitorPackage) {
        byte[] payload = monitorPackage.getPayload();
        if (payload == null || payload.length < 9) {
            TLog.w("Could not parse firmware version: {0}", monitorPackage.toString());
            return;
        }
        int firmwareVersion = ConvertUtils.asInteger(payload, 2);
        char betaFirmwareVersion = ConvertUtils.asChar(payload, 6);
        int deviceCaps = ConvertUtils.asIntegerFromByte(payload, 8);

        FirmwareVersion version = null;
        if (firmwareVersion > 0) {
            version = FirmwareVersion.create(firmwareVersion / 100);
            TLog.d("Firmware version event package parsed to: {0}", version);
        } else {
            TLog.w("Could not parse firmware version: {0}", monitorPackage.toString());
        }
        if (version != null) {
            getMonitor().updateFirmwareVersion(
                    version,
                    betaFirmwareVersion > 0 ? Character.valueOf(betaFirmwareVersion) : null,
                    deviceCaps > 0 ? Integer.valueOf(deviceCaps) : null);
            setFirmware(version);
        }
    }

    private void processGetMonitorChargingState() {
        TLog.e("processGetMonitorChargingState");
        sendCommand(new GetMonitorChargingStateCommand(context));
    }

    /**
     * The first byte packs two 3-bit codes: bits 7 to 5 for the state and bits 4 to 2 for the
     * trigger source. For 0xA4, the state code is 5 and the trigger code is 1. Masking after the
     * byte widens to int keeps negative bytes correct. An unmapped code ends the subject with
     * onError, after which a PublishSubject delivers no further WpmInfo.
     */
    private void processWpmInfo(final MonitorPackage monitorPackage) {
        byte[] payload = monitorPackage.getPayload();
        if (payload == null || payload.length < 1) {
            TLog.w("Could not parse WPM INFO command: {0}", monitorPackage.toString());
            return;
        }
        byte value = payload[0];
        BellevelState state = BellevelState.fromCode((value & 0xE0) >>> 5);
        TriggerSource triggerSource = TriggerSource.fromCode((value & 0x1C) >>> 2);
        TLog.d("WPM Info package received: {0} - {1}", state, triggerSource);
        if (state != null && triggerSource != null) {
            WpmInfo wpmInfo = new WpmInfo(state, triggerSource);
            wpmInfoSubject.onNext(wpmInfo);
        } else {
            String message = "Could not parse WPM INFO command: " + monitorPackage.toString();
            IllegalArgumentException exception = new IllegalArgumentException(message);
            TLog.w(exception, message);
            wpmInfoSubject.onError(exception);
        }
    }

    /**
     * Accepts only device info 0x06 or 0x0e and payloads of at least 17 bytes: serial number at 0,
     * firmware at 4, sub type char at 8, six hardware bytes from 10, and an update-request flag at
     * 16 that is only logged. A positive serial with positive firmware yields a connected sub
     * type. A positive serial without firmware yields UNDEFINED with NO_SENSOR_REQUIRED, and a
     * serial of zero or less yields MISSING_SENSOR with a null sub type.
     */
    private void processSensorBoardInfo(final MonitorPackage monitorPackage) {
        if (monitorPackage.getDeviceInfo() != 0x06 && monitorPackage.getDeviceInfo() != 0x0e) {
            TLog.w("Device info not compatible with command Sensor details: {0}", monitorPackage);
            return;
        }

        byte[] payload = monitorPackage.getPayload();
        if (payload == null || payload.length < 17) {
            TLog.w("Sensor details package too short: {0}", monitorPackage);
            return;
        }
        int serialNumber = ConvertUtils.asInteger(payload);
        int firmwareVersion = ConvertUtils.asInteger(payload, 4);
        char subType = ConvertUtils.asChar(payload, 8);

        byte[] hw = new byte[6];
        System.arraycopy(payload, 10, hw, 0, hw.length);
        boolean performUpdateNow = payload[16] == 0x01;
        TLog.i("Sensor board event received: sn={0}, requested={1}", serialNumber, performUpdateNow);
        if (serialNumber > 0) {
            if (firmwareVersion > 0) {
                FirmwareVersion version = FirmwareVersion.create(firmwareVersion / 100);
                Monitor.SubType result = new Monitor.SubType(serialNumber, version, subType, hw);
                monitor.updateSubType(result);
                // Must run after monitor.updateSubType and before setBikeSubType, so the
                // diagnostics manager that setBikeSubType queries already matches the new update
                // type.
                updateManagers();
                setBikeSubType(new Monitor.SensorBoardResult(Monitor.BellevelSensorBoardResult.SENSOR_CONNECTED, result));
            } else {
                setBikeSubType(new Monitor.SensorBoardResult(Monitor.BellevelSensorBoardResult.NO_SENSOR_REQUIRED,
                        Monitor.SubType.UNDEFINED));
            }
        } else {
            setBikeSubType(new Monitor.SensorBoardResult(Monitor.BellevelSensorBoardResult.MISSING_SENSOR, null));
        }
    }

    /**
     * Reads a float from the first four bytes and divides by 1000, so 172.5 becomes 0.1725. A
     * value DataValidation rejects is replaced by Monitor.DEFAULT_CRANK_LENGTH before being stored
     * on the monitor.
     */
    private void processCrankLength(final MonitorPackage monitorPackage) {
        byte[] payload = monitorPackage.getPayload();
        if (payload == null || payload.length < 4) {
            TLog.w("Crank length package too short: {0}", monitorPackage.toString());
            return;
        }
        double crankLength = ConvertUtils.asFloat(payload) / 1000.0;
        TLog.d("Crank length package received: {0}", crankLength);
        if (!DataValidation.isValidCrankLength(crankLength)) {
            TLog.w("Invalid crank length value of {0} Using default value of {1} Package: {2}",
                    crankLength,
                    Monitor.DEFAULT_CRANK_LENGTH,
                    monitorPackage.toString());
            crankLength = Monitor.DEFAULT_CRANK_LENGTH;
        }
        getMonitor().updateCrankLength(crankLength);
    }

    /**
     * The next state is computed from the last reported one, which is null before any report. The
     * subject is not updated here, only by a later GetPowerBoardEcoDesignState reply, and the set
     * command goes through the usual state gating.
     */
    @Override
    public void switchEcoDesignMode() {
        EcoDesignState currentState = ecoDesignStateSubject.getValue();
        EcoDesignState nextState = EcoDesignState.nextState(currentState);
        this.sendCommand(new SetPowerBoardEcoDesignStateCommand(nextState));
    }

    /**
     * Does nothing when SetErgStabilisation is not valid for this monitor or no diagnostics
     * manager exists; the dispatcher routes the reply to the diagnostics manager.
     */
    @Override
    public void setErgModeStabilisation(boolean isEnabled) {
        if (!BellevelCommand.SetErgStabilisation.isValid(this)) {
            return;
        }

        ErgModeStabilisationState state = isEnabled ? ErgModeStabilisationState.ON : ErgModeStabilisationState.OFF;

        DiagnosticsManager diagnosticsManager = this.getDiagnosticsManager();
        if (diagnosticsManager != null) {
            diagnosticsManager.sendSetErgModeStabilisationState(state);
        }
    }

    /**
     * Same guards as the setter, applied to GetErgStabilisation.
     */
    @Override
    public void getErgModeStabilisation() {
        if (!BellevelCommand.GetErgStabilisation.isValid(this)) {
            return;
        }

        DiagnosticsManager diagnosticsManager = this.getDiagnosticsManager();
        if (diagnosticsManager != null) {
            diagnosticsManager.sendGetErgModeStabilisationState();
        }
    }

    /**
     * Holds one incoming long message: the payload array is sized to the declared total length
     * when fragment 0 arrives, and later fragments fill it in place.
     */
    private static class LongMessageBuffer implements Serializable {
        private final byte transportSequence;
        private final byte command;
        private final int length;
        private final byte[] payload;

        private LongMessageBuffer(byte transportSequence, byte command, int length) {
            this.transportSequence = transportSequence;
            this.command = command;
            this.length = length;
            this.payload = new byte[length];
        }

        /**
         * Copies bytes up to the array end and stops at the first byte past it, warning only if
         * that byte is non-zero, since the sender pads the last fragment with zeros. With length
         * 40 and a fragment at offset 33 holding 18 bytes, indices 33 to 39 are written and the
         * loop stops at the eighth byte.
         */
        private void applyPayload(int offset, byte[] buffer) {
            for (int i = 0; i < buffer.length; i++) {
                byte b = buffer[i];
                if (payload.length > (offset + i)) {
                    payload[offset + i] = b;
                } else {
                    if (b != 0x00) {
                        TLog.w("End of Long message command buffer reached but there are more non zero bytes received from the monitor.");
                    }
                    break;
                }
            }
        }
    }
}
