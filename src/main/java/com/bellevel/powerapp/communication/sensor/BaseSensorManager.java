/*
 * Encodes outgoing sensor requests as command byte arrays sent through the monitor manager, and
 * decodes incoming monitor packages into sensor, scanning and button events published on RxJava
 * subjects. Incoming packages enter through processReceivedPackage, which routes each command to
 * one private handler. Each handler reads fixed byte offsets from the payload, drops the package
 * with a warning when a channel, type or strategy code does not map, and emits on the matching
 * subject. Per sensor type, a BehaviorSubject holds the latest scanning state and a nullable
 * PublishSubject carries discoveries for the current scan. startScanning replaces that subject,
 * stop responses and failed start responses complete it and reset it to null, and close completes
 * every subject.
 */
package com.bellevel.powerapp.communication.sensor;

import androidx.core.util.Pair;

import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.common.utils.ValidationUtils;
import com.bellevel.powerapp.communication.manager.MonitorManager;
import com.bellevel.powerapp.communication.manager.model.MonitorPackage;
import com.bellevel.powerapp.communication.manager.model.BellevelCommand;
import com.bellevel.powerapp.communication.monitor.Monitor;
import com.bellevel.powerapp.communication.sensor.helper.SensorIdentifierParser;
import com.bellevel.powerapp.communication.sensor.model.EnrichedBellevelSensor;
import com.bellevel.powerapp.communication.sensor.model.BellevelSensor;
import com.bellevel.powerapp.communication.util.ConvertUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/**
 * Base implementation of Sensor Manager.
 */
abstract class BaseSensorManager implements SensorManager {

    /**
     * Sensor identifier parser.
     */
    private final SensorIdentifierParser sensorIdentifierParser;

    /**
     * Monitor's manager.
     */
    private final MonitorManager monitorManager;

    /**
     * Sensor scanning state subject.
     */
    private final Map<SensorType, BehaviorSubject<SensorScanningState>> scannersState;

    /**
     * Scanners notification subject.
     */
    private final Map<SensorType, PublishSubject<EnrichedBellevelSensor>> scannersNotifications;

    /**
     * Sensor values notification subject.
     */
    private final PublishSubject<EnrichedBellevelSensor> sensorValueNotificationSubject;

    /**
     * Sensor states subject.
     */
    private final PublishSubject<Pair<BellevelSensor, SensorState>> sensorStateSubject;

    /**
     * Carries button and action pairs decoded from AppShifterEvent packages; it is fed only by
     * processAppShifterEvent and exposed through getAppShifterEventObservable.
     */
    private final PublishSubject<MonitorManager.AppButtonEvent> appButtonEventSubject;

    /**
     * Carries start-scan responses, but only those received while the monitor type is
     * COMMERCIAL_MONITOR or PTS2; see processSensorStartScanningCommand.
     */
    private final PublishSubject<SensorStarScanEvent> sensorStarScanEventPublishSubject;

    /**
     * Lets subclasses reach the same manager this class sends all of its commands through.
     */
    protected MonitorManager getMonitorManager() {
        return monitorManager;
    }

    /**
     * Constructor.
     * @param monitorManager Monitor's manager
     */
    protected BaseSensorManager(final MonitorManager monitorManager) {
        // One parser instance serves every handler that extracts a sensor identifier from a
        // payload.
        this.sensorIdentifierParser = new SensorIdentifierParser();

        this.monitorManager = monitorManager;

        // Prepare scanning state observables.
        this.scannersState = new HashMap<>();
        // Each scanner starts as Unknown, so a new subscriber to getScannerStateObservable sees
        // Unknown until a start or stop response arrives. Only these three types get a state
        // subject, so the state lookups in getScannerStateObservable and the response handlers
        // find a subject only for these types.
        scannersState.put(SensorType.HrBelt, BehaviorSubject.create(SensorScanningState.Unknown));
        scannersState.put(SensorType.LeftShifter, BehaviorSubject.create(SensorScanningState.Unknown));
        scannersState.put(SensorType.RightShifter, BehaviorSubject.create(SensorScanningState.Unknown));

        // Prepare notification subjects
        this.scannersNotifications = new HashMap<>();
        // The keys exist with null values; null means no scan is active for that type, so sensor
        // notifications for it are logged and dropped, and close skips it.
        scannersNotifications.put(SensorType.HrBelt, null);
        scannersNotifications.put(SensorType.LeftShifter, null);
        scannersNotifications.put(SensorType.RightShifter, null);
        this.sensorValueNotificationSubject = PublishSubject.create();

        this.sensorStateSubject = PublishSubject.create();

        this.sensorStarScanEventPublishSubject = PublishSubject.create();

        this.appButtonEventSubject = PublishSubject.create();
    }

    /**
     * Completes the subjects in place and creates no new ones, so every stream handed out so far
     * ends, and later emissions from handlers reach no subscriber.
     */
    @Override
    public void close() throws IOException {
        TLog.i("Closing sensors manager...");
        // Complete scanners state subjects.
        for (final SensorType sensorType : scannersState.keySet()) {
            // Scanning-state subjects are created in the constructor and never removed, but the
            // null check keeps the loop tolerant of a missing entry.
            final BehaviorSubject<SensorScanningState> scanningStateSubject = scannersState.get(sensorType);
            if (scanningStateSubject != null) {
                scanningStateSubject.onCompleted();
            }
        }

        // Complete notification subjects.
        for (final SensorType sensorType : scannersNotifications.keySet()) {
            // Entries are null for types without an active scan, so only live scan streams are
            // completed here.
            final PublishSubject<EnrichedBellevelSensor> notificationsSubject = scannersNotifications.get(sensorType);
            if (notificationsSubject != null) {
                notificationsSubject.onCompleted();
            }
        }

        // Complete sensor value notification subject
        this.sensorValueNotificationSubject.onCompleted();

        this.sensorStateSubject.onCompleted();

        this.appButtonEventSubject.onCompleted();

        this.sensorStarScanEventPublishSubject.onCompleted();
    }

    /**
     * The payload is not checked here; each handler validates its own payload. A command with no
     * matching case is only logged, and nothing is emitted.
     */
    @Override
    public void processReceivedPackage(final MonitorPackage monitorPackage) {
        // Preconditions.
        final BellevelCommand command = monitorPackage.getBellevelCommand();
        // A package without a command is rejected by the validation helper before the switch,
        // which would otherwise fail on a null enum.
        ValidationUtils.notNull(command);

        TLog.d("Generic sensor event received: {0}", monitorPackage);

        // Route to appropriate handler.
        switch (command) {
            case AppShifterEvent:
                processAppShifterEvent(monitorPackage);
                break;
            case SensorScanningStart:
                processSensorStartScanningCommand(monitorPackage);
                break;
            case SensorNotification:
                processSensorNotificationCommand(monitorPackage);
                break;
            case SensorScanningStop:
                processSensorStopScanningCommand(monitorPackage);
                break;
            case ConnectToSensor:
                processSensorConnectCommand(monitorPackage);
                break;
            case CurrentSensorValue:
                processSensorCurrentValueCommand(monitorPackage);
                break;
            case GetConnectedSensor:
                processGetConnectedSensor(monitorPackage);
                break;
            case DisconnectFromSensor:
                processSensorDisconnectCommand(monitorPackage);
                break;
            default:
                TLog.w("Unhandled sensor event: {0}", monitorPackage);
                break;
        }
    }

    @Override
    public Observable<MonitorManager.AppButtonEvent> getAppShifterEventObservable() {
        // Buffers every event for a slow subscriber, so no button press is dropped.
        return this.appButtonEventSubject.asObservable().onBackpressureBuffer();
    }

    @Override
    public Observable<SensorScanningState> getScannerStateObservable(final SensorType sensorType) {
        // Keeps only the newest state for a slow subscriber, since a scanning state is superseded
        // by the next one.
        return this.scannersState.get(sensorType).asObservable().onBackpressureLatest();
    }

    @Override
    public Observable<EnrichedBellevelSensor> getSensorNotificationObservable() {
        // Carries only CurrentSensorValue responses; sensors found while scanning go to the
        // per-scan subjects instead.
        return this.sensorValueNotificationSubject.asObservable().onBackpressureBuffer();
    }

    @Override
    public Observable<Pair<BellevelSensor, SensorState>> getSensorStateObservable() {
        // Pairs are emitted both locally, as Connecting or Disconnecting when a request is sent,
        // and from connect, disconnect and get-connected responses.
        return this.sensorStateSubject.asObservable().onBackpressureBuffer();
    }

    /**
     * The payload is a single byte holding the type's code. The reply arrives as a
     * GetConnectedSensor package and is handled by processGetConnectedSensor.
     */
    @Override
    public void sendGetConnectedSensor(final SensorType sensorType) {
        TLog.d("Sending get current connected sensor: {0}", sensorType);

        // Prepare command's data.
        final byte[] commandData = new byte[]{sensorType.getCode()};

        //Send command.
        this.monitorManager.sendCommand(BellevelCommand.GetConnectedSensor, commandData);
    }

    /**
     * Process received app button event
     *
     * @param monitorPackage received monitor package.
     */
    private void processAppShifterEvent(final MonitorPackage monitorPackage) {
        // Preconditions.
        final byte[] payload = monitorPackage.getPayload();
        // The payload must be non-empty; byte 0 holds the button code and byte 1 the action code.
        ValidationUtils.isTrue(BellevelCommand.AppShifterEvent.equals(monitorPackage.getBellevelCommand()));
        ValidationUtils.notEmpty(payload);

        // Extract data.
        final MonitorManager.AppButtonEvent.Button button = MonitorManager.AppButtonEvent.Button.fromCode(payload[0]);
        // An unknown button or action code drops the whole event with only a warning, so
        // subscribers never see a partial event.
        if (button == null) {
            TLog.w("'button' missing from app shifter event.");
            return;
        }

        final MonitorManager.AppButtonEvent.Action action = MonitorManager.AppButtonEvent.Action.fromCode(payload[1]);
        if (action == null) {
            TLog.w("'action' missing from app shifter event.");
            return;
        }

        // Push notification to subscribers.
        final MonitorManager.AppButtonEvent appButtonEvent = new MonitorManager.AppButtonEvent(button, action);
        // Emitted on the calling thread of processReceivedPackage.
        appButtonEventSubject.onNext(appButtonEvent);
    }

    /**
     * The new notification subject is created, and any earlier one for the same type completed,
     * before the command is sent, so discoveries answering this command already have a target.
     * With isRequest false no command is sent, and the returned stream only receives notifications
     * that arrive for this type.
     */
    @Override
    public Observable<EnrichedBellevelSensor> startScanning(
            final SensorChannel[] scanningChannels,
            final SensorType sensorType,
            final SensorScanningStrategy strategy,
            final int autoEndDuration, boolean isRequest) {
        // Preconditions.
        ValidationUtils.notEmpty(scanningChannels);
        // The duration is sent as one byte, so it must lie between 1 and 255; for example 200 is
        // cast to the signed byte -56, which keeps the bit pattern 0xC8.
        ValidationUtils.isTrue(autoEndDuration > 0 && autoEndDuration <= 255);

        TLog.d("Sending start {0} sensors scanning command: channels={1} strategy={2}", sensorType, Arrays.toString(scanningChannels), strategy);

        // Prepare notifications subject.
        PublishSubject<EnrichedBellevelSensor> notificationSubject = createScannerNotificationSubject(sensorType);

        // Send start scanning command if required
        if (isRequest) {
            // The encoded payload is four bytes: channel mask, type code, strategy code and
            // duration.
            sendStartScanCommand(scanningChannels, sensorType, strategy, autoEndDuration);
        }

        // Return subject.
        return notificationSubject.asObservable().onBackpressureBuffer();
    }

    /**
     * The payload is two bytes: the channel mask, then the type code. Sending changes no local
     * state; scanning state and the scan stream are updated only when the SensorScanningStop
     * response is processed.
     */
    @Override
    public void stopScanning(final SensorChannel[] scanningChannels, final SensorType sensorType) {
        // Preconditions.
        ValidationUtils.notEmpty(scanningChannels);

        TLog.d("Sending stop {0} sensors scanning command. channels={1}", sensorType, Arrays.toString(scanningChannels));

        // Convert command's parameters to data.
        final byte[] commandData = new byte[]{
                SensorChannel.getMask(scanningChannels),
                sensorType.getCode()
        };

        // Send commands.
        this.monitorManager.sendCommand(BellevelCommand.SensorScanningStop, commandData);
    }

    /**
     * Create scanners notification subject.
     *
     * @param sensorType Sensor type
     * @return Scanners notification subject
     */
    private PublishSubject<EnrichedBellevelSensor> createScannerNotificationSubject(final SensorType sensorType) {
        // Prepare notifications subject.
        final PublishSubject<EnrichedBellevelSensor> notificationsSubject = PublishSubject.create();

        // Complete previous subject.
        final PublishSubject<EnrichedBellevelSensor> previousNotificationSubject = scannersNotifications.put(sensorType, notificationsSubject);
        // Completing the previous subject ends the earlier caller's stream, so only the latest
        // startScanning caller for a type receives discoveries.
        if (previousNotificationSubject != null) {
            previousNotificationSubject.onCompleted();
        }

        return notificationsSubject;
    }

    /**
     * Send start scanning command.
     *
     * @param scanningChannels scanning channels
     * @param sensorType       sensor type
     * @param strategy         strategy
     * @param autoEndDuration  auto end duration
     */
    private void sendStartScanCommand(
            final SensorChannel[] scanningChannels,
            final SensorType sensorType,
            final SensorScanningStrategy strategy,
            final int autoEndDuration) {
        // Convert command's parameters to data.
        final byte[] commandData = new byte[]{
                SensorChannel.getMask(scanningChannels),
                sensorType.getCode(),
                strategy.getCode(),
                (byte) autoEndDuration
        };

        // Send command.
        this.monitorManager.sendCommand(BellevelCommand.SensorScanningStart, commandData);
    }

    /**
     * Only HrBelt sensors are handled; any other type returns silently, without sending a command
     * or emitting a state. The payload is channel code, type code, the address in a 6-byte field,
     * then a trailing 0x01.
     */
    @Override
    public void connectSensor(BellevelSensor sensor) {
        if(!SensorType.HrBelt.equals(sensor.getType())) {
            return;
        }
        TLog.d("Sending connect to sensor command: {0}", sensor);

        // Prepare command's data.
        final byte channel = sensor.getChannel().getCode();
        final byte sensorType = sensor.getType().getCode();
        final byte[] address = sensor.getAddress();

        final byte[] paddedIdentifier = new byte[6];
        // The address is copied into a zero-filled 6-byte field, so it must be at most 6 bytes
        // long; a 4-byte address, for example, ends in two zero bytes.
        System.arraycopy(address, 0, paddedIdentifier, 0, address.length);

        // For any address of up to 6 bytes the result is 2 + 6 + 1 = 9 bytes.
        final byte[] commandData = ConvertUtils.mergeBytes(
                new byte[]{channel, sensorType},
                paddedIdentifier,
                new byte[]{0x01});

        // Send command.
        this.monitorManager.sendCommand(BellevelCommand.ConnectToSensor, commandData);

        // Notify about current sensor state.
        sensorStateSubject.onNext(new Pair<>(sensor, SensorState.Connecting));
    }


    /**
     * Uses the same HrBelt-only filter as connectSensor, but appends the address unpadded and with
     * no trailing byte, so the payload is 2 plus the address length.
     */
    @Override
    public void disconnectSensor(BellevelSensor sensor) {
        if(!SensorType.HrBelt.equals(sensor.getType())) {
            return;
        }

        TLog.d("Sending disconnect from sensor command: {0}", sensor);

        final byte channel = sensor.getChannel().getCode();
        final byte sensorType = sensor.getType().getCode();
        final byte[] address = sensor.getAddress();

        final byte[] commandData = ConvertUtils.mergeBytes(
                new byte[]{channel, sensorType},
                address);

        // Send command.
        this.monitorManager.sendCommand(BellevelCommand.DisconnectFromSensor, commandData);

        // Disconnecting is emitted as soon as the command is sent; processSensorDisconnectCommand
        // emits Disconnected only when the response confirms it.
        sensorStateSubject.onNext(new Pair<>(sensor, SensorState.Disconnecting));
    }

    /**
     * Process sensor scanning start response event.
     *
     * @param monitorPackage received monitor package.
     */
    private void processSensorStartScanningCommand(final MonitorPackage monitorPackage) {
        // Preconditions.
        final byte[] payload = monitorPackage.getPayload();
        // Payload layout: byte 0 channel mask, 1 type code, 2 strategy code, 3 auto-end duration,
        // 4 success flag, and an optional byte 5 required flag.
        ValidationUtils.isTrue(BellevelCommand.SensorScanningStart.equals(monitorPackage.getBellevelCommand()));
        ValidationUtils.notEmpty(payload);

        // Extract data.
        final SensorChannel[] scanningChannels = SensorChannel.fromMask((byte) payload[0]);
        // A mask that maps to no channel drops the response without touching the scanner state.
        if (CommonUtils.isNullOrEmpty(scanningChannels)) {
            TLog.w("'scanningChannels' are missing from start sensors scanning response event.");
            return;
        }

        final SensorType sensorType = SensorType.fromCode((byte) payload[1]);
        if (sensorType == null) {
            TLog.w("'sensorType' missing from start sensors scanning response event.");
            return;
        }

        final SensorScanningStrategy scanningStrategy = SensorScanningStrategy.fromCode(payload[2]);
        if (scanningStrategy == null) {
            TLog.w("'scanningStrategy' missing from start sensors scanning response event.");
            return;
        }

        // Read only for the log; as a signed byte, durations above 127 are logged as negative
        // numbers.
        final byte autoEndDuration = payload[3];

        // Only exactly 0x01 counts as success; any other value is treated as a failure.
        final boolean success = payload[4] == 0x01;

        TLog.i("Start sensor scanning response received: type={0} channels={1} strategy={2} autoEndDuration={3} success={4}",
                sensorType,
                Arrays.toString(scanningChannels),
                scanningStrategy,
                autoEndDuration,
                success);

        // The lookup finds a subject only for the three types registered in the constructor.
        final BehaviorSubject<SensorScanningState> existingSubject = scannersState.get(sensorType);
        // Success sets Scanning. A failure while the state is already Scanning changes nothing.
        // Any other failure resets the state to Unknown and ends the pending scan stream.
        if (success) {
            //Update scanner state
            existingSubject.onNext(SensorScanningState.Scanning);
        } else if (SensorScanningState.Scanning != existingSubject.getValue()){
            //If we're already scanning then ignore the failure response
            existingSubject.onNext(SensorScanningState.Unknown);

            // Completing and clearing the subject ends the stream returned by startScanning, and
            // later notifications for this type are dropped until a new scan starts.
            final PublishSubject<EnrichedBellevelSensor> notificationSubject = scannersNotifications.get(sensorType);
            if (notificationSubject != null) {
                notificationSubject.onCompleted();
            }
            scannersNotifications.put(sensorType, null);
        }
        // The scan event is emitted for success and for failure alike, including a failure ignored
        // above because scanning was already on.
        if (Monitor.BellevelType.COMMERCIAL_MONITOR == getMonitorManager().getMonitorType() || Monitor.BellevelType.PTS2 == getMonitorManager().getMonitorType()) {
            // Byte 5 is optional; a payload of five bytes or fewer reports isRequired as false.
            boolean isRequired = payload.length > 5 && payload[5] == 0x01;
            sensorStarScanEventPublishSubject.onNext(new SensorStarScanEvent(scanningChannels, sensorType, success, isRequired));
        }
    }

    @Override
    public Observable<SensorStarScanEvent> getSensorScanEventObservable() {
        // Drops events that arrive while a subscriber has no outstanding demand, unlike the
        // buffered streams above.
        return sensorStarScanEventPublishSubject.asObservable().onBackpressureDrop();
    }

    /**
     * Process sensor notification event.
     *
     * @param monitorPackage received monitor package.
     */
    private void processSensorNotificationCommand(final MonitorPackage monitorPackage) {
        // Preconditions.
        final byte[] payload = monitorPackage.getPayload();
        // Payload layout: byte 0 channel code, 1 type code, identifier bytes chosen by the parser,
        // 8 signal strength, battery level read from offset 9, value read from offset 11, and name
        // bytes from offset 12 on.
        ValidationUtils.isTrue(BellevelCommand.SensorNotification.equals(monitorPackage.getBellevelCommand()));
        ValidationUtils.notEmpty(payload);

        // Extract data.
        final SensorChannel sensorChannel = SensorChannel.fromCode(payload[0]);
        // An unknown channel or type code drops the notification before any scan stream sees it.
        if (sensorChannel == null) {
            TLog.w("'sensorChannel' missing from notification sensors scanning response event.");
            return;
        }

        final SensorType sensorType = SensorType.fromCode(payload[1]);
        if (sensorType == null) {
            TLog.w("'sensorType' missing from notification sensors scanning response event.");
            return;
        }

        // The parser picks the identifier bytes from the payload according to the channel.
        final byte[] sensorUniqueIdentifier = sensorIdentifierParser.parseUniqueIdentifier(payload, sensorChannel);

        final byte sensorSignalStrength = payload[8];
        final char sensorBatteryLevel = ConvertUtils.asChar(payload, 9);
        final int sensorValue = ConvertUtils.asIntegerFromByte(payload, 11);

        // Extract sensor name
        final int sensorNameStartPayloadIndex = 12;
        // The capacity of 29 is only an initial size; longer names still append in full.
        final StringBuilder nameBuilder = new StringBuilder(29);
        // The name runs until the first zero byte or the end of the payload. For example, trailing
        // bytes 0x48, 0x52, 0x00 give "HR".
        for (int i = sensorNameStartPayloadIndex; i < payload.length; i++) {
            char byteAsChar = (char) payload[i];
            if (byteAsChar == 0x00) {
                // Name padding reached.
                break;
            }
            nameBuilder.append(byteAsChar);
        }
        // An empty name becomes null, as when byte 12 is zero or the payload is exactly 12 bytes
        // long.
        final String sensorName = nameBuilder.length() > 0 ? nameBuilder.toString() : null;

        final BellevelSensor sensor = new BellevelSensor(sensorChannel, sensorType, sensorUniqueIdentifier, sensorBatteryLevel, sensorName);
        // Signal strength and value travel in the enriched wrapper; the base sensor holds channel,
        // type, identifier, battery level and name.
        final EnrichedBellevelSensor enrichedSensor = new EnrichedBellevelSensor(sensor, sensorSignalStrength, sensorValue);
        TLog.d("Sensor discovered: {0}", enrichedSensor);

        // Push notification to appropriate scanner subject.
        final PublishSubject<EnrichedBellevelSensor> notificationSubject = scannersNotifications.get(sensorType);
        // Routed by type to the current scan stream; without an active scan for that type the
        // sensor is logged and dropped.
        if (notificationSubject != null) {
            notificationSubject.onNext(enrichedSensor);
        } else {
            TLog.w("Sensor notification received, but no notification subject is available: {0}", enrichedSensor);
        }
    }

    /**
     * Process sensor scanning stop response event.
     *
     * @param monitorPackage received monitor package.
     */
    private void processSensorStopScanningCommand(final MonitorPackage monitorPackage) {
        // Preconditions.
        final byte[] payload = monitorPackage.getPayload();
        // Payload layout: byte 0 channel mask, 1 type code, 2 requested flag.
        ValidationUtils.isTrue(BellevelCommand.SensorScanningStop.equals(monitorPackage.getBellevelCommand()));
        ValidationUtils.notEmpty(payload);

        // Extract data.
        final SensorChannel[] scanningChannels = SensorChannel.fromMask((byte) payload[0]);
        if (CommonUtils.isNullOrEmpty(scanningChannels)) {
            TLog.w("'scanningChannels' are missing from stop sensors scanning response event.");
            return;
        }

        final SensorType sensorType = SensorType.fromCode((byte) payload[1]);
        if (sensorType == null) {
            TLog.w("'sensorType' missing from stop sensors scanning response event.");
            return;
        }

        // The requested flag is only logged; a stop response ends the scan whether or not this app
        // asked for it.
        final boolean isResponseForRequestedCommand = payload[2] == 0x01;

        TLog.i("Stop sensor scanning response received: type={0} channels={1} requested={2}",
                sensorType,
                Arrays.toString(scanningChannels),
                isResponseForRequestedCommand);

        // Update scanner state
        scannersState.get(sensorType).onNext(SensorScanningState.NotScanning);

        // Close notification subject.
        final PublishSubject<EnrichedBellevelSensor> notificationSubject = scannersNotifications.get(sensorType);
        // Completing the subject ends the stream returned by startScanning; it is then set to
        // null, so later notifications for this type are dropped.
        if (notificationSubject != null) {
            notificationSubject.onCompleted();
        } else {
            TLog.w("Sensor stop scanning event received, but no notification subject is available: {0}", sensorType);
        }

        // Release notification subject.
        scannersNotifications.put(sensorType, null);
    }

    /**
     * Process sensor connect response.
     *
     * @param monitorPackage received monitor package.
     */
    private void processSensorConnectCommand(final MonitorPackage monitorPackage) {
        // Preconditions.
        final byte[] payload = monitorPackage.getPayload();
        // Payload layout: byte 0 channel code, 1 type code, identifier bytes chosen by the parser,
        // 8 requested flag, 9 connected flag.
        ValidationUtils.isTrue(BellevelCommand.ConnectToSensor.equals(monitorPackage.getBellevelCommand()));
        ValidationUtils.notEmpty(payload);

        // Extract data.
        final SensorChannel sensorChannel = SensorChannel.fromCode(payload[0]);
        if (sensorChannel == null) {
            TLog.w("'sensorChannel' missing from connect sensor response event.");
            return;
        }

        final SensorType sensorType = SensorType.fromCode(payload[1]);
        if (sensorType == null) {
            TLog.w("'sensorType' missing from connect sensor response event.");
            return;
        }

        final byte[] sensorUniqueIdentifier = sensorIdentifierParser.parseUniqueIdentifier(payload, sensorChannel);

        // The requested flag is only logged; a state is emitted whether or not this app sent the
        // connect command.
        final boolean isResponseForRequestedCommand = payload[8] == 0x01;
        final boolean isConnected = payload[9] == 0x01;

        // This sensor carries only channel, type and identifier, with no battery level or name.
        final BellevelSensor sensor = new BellevelSensor(sensorChannel, sensorType, sensorUniqueIdentifier);

        // Only exactly 0x01 means connected; any other value emits Disconnected.
        if (isConnected) {
            TLog.i("Connected (requested={0}) to sensor: {1}", isResponseForRequestedCommand, sensor);
            sensorStateSubject.onNext(new Pair<>(sensor, SensorState.Connected));
        } else {
            TLog.w("Could not connect (requested={0}) to sensor: {1}", isResponseForRequestedCommand, sensor);
            sensorStateSubject.onNext(new Pair<>(sensor, SensorState.Disconnected));
        }
    }

    /**
     * Process sensor current value response.
     *
     * @param monitorPackage received monitor package.
     */
    private void processSensorCurrentValueCommand(final MonitorPackage monitorPackage) {
        // Preconditions.
        final byte[] payload = monitorPackage.getPayload();
        // Payload layout: byte 0 channel code, 1 type code, identifier bytes chosen by the parser,
        // and the value read from offset 8.
        ValidationUtils.isTrue(BellevelCommand.CurrentSensorValue.equals(monitorPackage.getBellevelCommand()));
        ValidationUtils.notEmpty(payload);

        // Extract data.
        final SensorChannel sensorChannel = SensorChannel.fromCode(payload[0]);
        if (sensorChannel == null) {
            TLog.w("'sensorChannel' missing from sensor current value response event.");
            return;
        }

        final SensorType sensorType = SensorType.fromCode(payload[1]);
        if (sensorType == null) {
            TLog.w("'sensorType' missing from sensor current value response event.");
            return;
        }

        final byte[] sensorUniqueIdentifier = sensorIdentifierParser.parseUniqueIdentifier(payload, sensorChannel);

        // The value is read at offset 8 here, whereas scan notifications read it at offset 11.
        final int sensorValue = ConvertUtils.asIntegerFromByte(payload, 8);

        final BellevelSensor sensor = new BellevelSensor(sensorChannel, sensorType, sensorUniqueIdentifier);
        // This response carries no signal strength byte, so NO_RSSI fills that field.
        final EnrichedBellevelSensor enrichedSensor = new EnrichedBellevelSensor(sensor, EnrichedBellevelSensor.NO_RSSI, sensorValue);

        // Goes to the shared value stream, not a scan stream, so values arrive whether or not a
        // scan is active.
        sensorValueNotificationSubject.onNext(enrichedSensor);
    }

    /**
     * Handles the reply to sendGetConnectedSensor. It uses the same layout as the connect response
     * (byte 8 requested flag, byte 9 connected flag) and emits Connected or Disconnected for the
     * reported sensor.
     */
    private void processGetConnectedSensor(final MonitorPackage monitorPackage) {
        // Preconditions.
        final byte[] payload = monitorPackage.getPayload();
        ValidationUtils.isTrue(BellevelCommand.GetConnectedSensor.equals(monitorPackage.getBellevelCommand()));
        ValidationUtils.notEmpty(payload);

        // Extract data.
        final SensorChannel sensorChannel = SensorChannel.fromCode(payload[0]);
        if (sensorChannel == null) {
            TLog.w("'sensorChannel' missing from disconnect sensor response event.");
            return;
        }

        final SensorType sensorType = SensorType.fromCode(payload[1]);
        if (sensorType == null) {
            TLog.w("'sensorType' missing from disconnect sensor response event.");
            return;
        }

        final byte[] sensorUniqueIdentifier = sensorIdentifierParser.parseUniqueIdentifier(payload, sensorChannel);

        // The requested flag is only logged; the state is emitted either way.
        final boolean isResponseForRequestedCommand = payload[8] == 0x01;
        final boolean isConnected = payload[9] == 0x01;

        final BellevelSensor sensor = new BellevelSensor(sensorChannel, sensorType, sensorUniqueIdentifier);

        if (isConnected) {
            TLog.i("Get current sensor(connected) (requested={0}) to sensor: {1}", isResponseForRequestedCommand, sensor);
            sensorStateSubject.onNext(new Pair<>(sensor, SensorState.Connected));
        } else {
            TLog.w("Get current sensor(disconnected) (requested={0}) to sensor: {1}", isResponseForRequestedCommand, sensor);
            sensorStateSubject.onNext(new Pair<>(sensor, SensorState.Disconnected));
        }
    }

    /**
     * Process sensor disconnect response.
     *
     * @param monitorPackage received monitor package.
     */
    private void processSensorDisconnectCommand(final MonitorPackage monitorPackage) {
        // Preconditions.
        final byte[] payload = monitorPackage.getPayload();
        // Uses the same layout as the connect response, except that byte 9 is the disconnected
        // flag.
        ValidationUtils.isTrue(BellevelCommand.DisconnectFromSensor.equals(monitorPackage.getBellevelCommand()));
        ValidationUtils.notEmpty(payload);

        // Extract data.
        final SensorChannel sensorChannel = SensorChannel.fromCode(payload[0]);
        if (sensorChannel == null) {
            TLog.w("'sensorChannel' missing from disconnect sensor response event.");
            return;
        }

        final SensorType sensorType = SensorType.fromCode(payload[1]);
        if (sensorType == null) {
            TLog.w("'sensorType' missing from disconnect sensor response event.");
            return;
        }

        final byte[] sensorUniqueIdentifier = sensorIdentifierParser.parseUniqueIdentifier(payload, sensorChannel);

        final boolean isResponseForRequestedCommand = payload[8] == 0x01;
        // Only exactly 0x01 counts as disconnected.
        final boolean isDisconnected = payload[9] == 0x01;

        final BellevelSensor sensor = new BellevelSensor(sensorChannel, sensorType, sensorUniqueIdentifier);

        // Only a disconnected flag of 0x01 emits Disconnected. Otherwise only a warning is logged and
        // no state follows the earlier Disconnecting.
        if (isDisconnected) {
            TLog.i("Disconnected (requested={0}) from sensor: {1}", isResponseForRequestedCommand, sensor);
            sensorStateSubject.onNext(new Pair<>(sensor, SensorState.Disconnected));
        } else {
            TLog.w("Could not disconnect (requested={0}) from sensor: {1}", isResponseForRequestedCommand, sensor);
        }
    }
}
