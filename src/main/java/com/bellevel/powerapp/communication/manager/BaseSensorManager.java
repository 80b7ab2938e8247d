/*
 * Carries sensor traffic between the app and a monitor connection, and exposes the results as
 * RxJava streams. Outgoing requests are encoded as short byte payloads and sent through the
 * MonitorManager: scan start and stop, connect, disconnect, and the connected-sensor query.
 * Incoming MonitorPackage replies enter through processReceivedPackage, which hands each one to a
 * parser by command. Each parser checks the payload length and codes, builds sensor objects and
 * pushes them into subjects. Scanning state per sensor type lives in BehaviorSubjects, while
 * discovered sensors go to a per-type PublishSubject that exists only from startScanning until the
 * stop-scanning reply arrives. close completes every subject.
 */
package com.bellevel.powerapp.communication.manager;

import androidx.core.util.Pair;

import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.common.utils.ValidationUtils;
import com.bellevel.powerapp.communication.manager.model.EnrichedBellevelSensor;
import com.bellevel.powerapp.communication.manager.model.MonitorPackage;
import com.bellevel.powerapp.communication.manager.model.BellevelCommand;
import com.bellevel.powerapp.communication.manager.model.BellevelSensor;
import com.bellevel.powerapp.communication.util.ConvertUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/**
 * Holds the sensor protocol shared by monitor variants; subclasses supply the rest of
 * SensorManager, such as the shifter operations.
 */
abstract class BaseSensorManager implements SensorManager {
    private final MonitorManager monitorManager;

    /**
     * Has keys only for HrBelt, LeftShifter and RightShifter, each starting at Unknown;
     * getScannerStateObservable and the start and stop reply handlers dereference get directly, so
     * any other SensorType throws a NullPointerException there. Because these are
     * BehaviorSubjects, a new subscriber first receives the latest state.
     */
    private final Map<SensorType, BehaviorSubject<SensorScanningState>> scannersState;
    /**
     * A null value means no scan is active for that type. The three keys are seeded with null so
     * that close iterates them, startScanning installs a subject, and the stop-scanning reply
     * completes it and resets the entry to null.
     */
    private final Map<SensorType, PublishSubject<EnrichedBellevelSensor>> scannersNotifications;
    /**
     * Carries current readings from CurrentSensorValue replies for every sensor type on one
     * stream.
     */
    private final PublishSubject<EnrichedBellevelSensor> sensorValueNotificationSubject;
    /**
     * connectSensor and disconnectSensor emit an interim Connecting or Disconnecting here as soon
     * as they send; the reply handlers later emit Connected, Disconnected or Unknown for the same
     * sensor.
     */
    private final PublishSubject<Pair<BellevelSensor, SensorState>> sensorStateSubject;
    private final PublishSubject<MonitorManager.AppButtonEvent> appButtonEventSubject;

    protected BaseSensorManager(MonitorManager monitorManager) {
        this.monitorManager = monitorManager;

        scannersState = new HashMap<>();
        scannersState.put(SensorType.HrBelt, BehaviorSubject.create(SensorScanningState.Unknown));
        scannersState.put(SensorType.LeftShifter, BehaviorSubject.create(SensorScanningState.Unknown));
        scannersState.put(SensorType.RightShifter, BehaviorSubject.create(SensorScanningState.Unknown));

        scannersNotifications = new HashMap<>();
        scannersNotifications.put(SensorType.HrBelt, null);
        scannersNotifications.put(SensorType.LeftShifter, null);
        scannersNotifications.put(SensorType.RightShifter, null);

        sensorValueNotificationSubject = PublishSubject.create();
        sensorStateSubject = PublishSubject.create();
        appButtonEventSubject = PublishSubject.create();
    }

    protected MonitorManager getMonitorManager() {
        return monitorManager;
    }

    @Override
    public void close() throws IOException {
        TLog.i("Closing sensors manager...");

        for (SensorType sensorType : scannersState.keySet()) {
            BehaviorSubject<SensorScanningState> subject = scannersState.get(sensorType);
            if (subject != null) {
                subject.onCompleted();
            }
        }

        for (SensorType sensorType : scannersNotifications.keySet()) {
            PublishSubject<EnrichedBellevelSensor> subject = scannersNotifications.get(sensorType);
            if (subject != null) {
                subject.onCompleted();
            }
        }

        sensorValueNotificationSubject.onCompleted();
        sensorStateSubject.onCompleted();
        appButtonEventSubject.onCompleted();
    }

    @Override
    public void processReceivedPackage(final MonitorPackage reply) {
        final BellevelCommand command = reply.getBellevelCommand();
        ValidationUtils.notNull(command);
        TLog.d("Generic sensor event received: {0}", reply);

        switch (command) {
            case AppShifterEvent:
                processAppShifterEvent(reply);
                break;
            case SensorScanningStart:
                processSensorStartScanningCommand(reply);
                break;
            case SensorNotification:
                processSensorNotificationCommand(reply);
                break;
            case SensorScanningStop:
                processSensorStopScanningCommand(reply);
                break;
            case ConnectToSensor:
                processSensorConnectCommand(reply);
                break;
            case CurrentSensorValue:
                processSensorCurrentValueCommand(reply);
                break;
            case GetConnectedSensor:
                processGetConnectedSensor(reply);
                break;
            case DisconnectFromSensor:
                processSensorDisconnectCommand(reply);
                break;
            default:
                TLog.w("Unhandled sensor event: {0}", reply);
                break;
        }
    }

    @Override
    public Observable<MonitorManager.AppButtonEvent> getAppShifterEventObservable() {
        return appButtonEventSubject
                .asObservable()
                .onBackpressureBuffer();
    }

    @Override
    public Observable<SensorScanningState> getScannerStateObservable(SensorType sensorType) {
        return scannersState.get(sensorType)
                .asObservable()
                .onBackpressureLatest();
    }

    @Override
    public Observable<EnrichedBellevelSensor> getSensorNotificationObservable() {
        return sensorValueNotificationSubject
                .asObservable()
                .onBackpressureBuffer();
    }

    @Override
    public Observable<Pair<BellevelSensor, SensorState>> getSensorStateObservable() {
        return sensorStateSubject
                .asObservable()
                .onBackpressureBuffer();
    }

    @Override
    public void sendGetConnectedSensor(SensorType sensorType) {
        TLog.d("Sending get current connected sensor: {0}", sensorType);
        byte[] payload = new byte[1];
        payload[0] = sensorType.getCode();
        monitorManager.sendCommand(BellevelCommand.GetConnectedSensor, payload);
    }

    /**
     * Logs and returns false instead of throwing, so callers drop short packets. Every caller runs
     * ValidationUtils.notEmpty first, so an empty payload is handled by that check before this one
     * runs.
     */
    private static boolean hasMinimumLength(MonitorPackage reply, byte[] payload, int minLength) {
        if (payload.length < minLength) {
            TLog.w("Sensor event payload too short (expected at least {0} bytes): {1}", minLength, reply);
            return false;
        }
        return true;
    }

    private void processAppShifterEvent(MonitorPackage reply) {
        // Payload: byte 0 is the button code and byte 1 the action code. If either code is
        // unknown, the event is logged and dropped.
        final byte[] payload = reply.getPayload();
        ValidationUtils.isTrue(BellevelCommand.AppShifterEvent.equals(reply.getBellevelCommand()));
        ValidationUtils.notEmpty(payload);
        if (!hasMinimumLength(reply, payload, 2)) {
            return;
        }

        MonitorManager.AppButtonEvent.Button button = MonitorManager.AppButtonEvent.Button.fromCode(payload[0]);

        if (button == null) {
            TLog.w("'button' missing from app shifter event.");
            return;
        }

        MonitorManager.AppButtonEvent.Action action = MonitorManager.AppButtonEvent.Action.fromCode(payload[1]);

        if (action == null) {
            TLog.w("'action' missing from app shifter event.");
            return;
        }

        MonitorManager.AppButtonEvent appButtonEvent = new MonitorManager.AppButtonEvent(button, action);
        appButtonEventSubject.onNext(appButtonEvent);
    }

    @Override
    public Observable<EnrichedBellevelSensor> startScanning(SensorChannel[] scanningChannels,
                                                            SensorType sensorType,
                                                            SensorScanningStrategy scanningStrategy,
                                                            int duration) {
        ValidationUtils.notEmpty(scanningChannels);
        ValidationUtils.isTrue(duration > 0 && duration <= 0xFF);

        TLog.d("Sending start {0} sensors scanning command: channels={1} strategy={2}",
                sensorType,
                Arrays.toString(scanningChannels),
                scanningStrategy);

        // Payload layout: [channel mask, type code, strategy code, duration].
        final byte[] command = new byte[4];
        command[0] = SensorChannel.getMask(scanningChannels);
        command[1] = sensorType.getCode();
        command[2] = scanningStrategy.getCode();
        command[3] = (byte) duration;

        final PublishSubject<EnrichedBellevelSensor> notificationSubject;
        notificationSubject = PublishSubject.create();

        final PublishSubject<EnrichedBellevelSensor> previousSubject;
        // put returns the entry it replaces. If a scan for this type is still active, its subject
        // is completed, so its old subscribers end before the new scan starts. The new subject is
        // installed before the command is sent, so discoveries for this scan find a target.
        previousSubject = scannersNotifications.put(sensorType, notificationSubject);

        if (previousSubject != null) {
            previousSubject.onCompleted();
        }

        monitorManager.sendCommand(BellevelCommand.SensorScanningStart, command);

        return notificationSubject
                .asObservable()
                .onBackpressureBuffer();
    }

    @Override
    public void stopScanning(SensorChannel[] scanningChannels, SensorType sensorType) {
        ValidationUtils.notEmpty(scanningChannels);

        TLog.d("Sending stop {0} sensors scanning command. channels={1}",
                sensorType,
                Arrays.toString(scanningChannels));

        final byte[] command = new byte[2];
        command[0] = SensorChannel.getMask(scanningChannels);
        command[1] = sensorType.getCode();

        monitorManager.sendCommand(BellevelCommand.SensorScanningStop, command);
    }

    @Override
    public void connectSensor(final BellevelSensor sensor) {
        if (!SensorType.HrBelt.equals(sensor.getType())) {
            return;
        }

        TLog.d("Sending connect to sensor command: {0}", sensor);

        final byte sensorChannel = sensor.getChannel().getCode();
        final byte sensorType = sensor.getType().getCode();
        final byte[] sensorAddress = new byte[6];
        final byte[] sensorAddressTemp = sensor.getAddress();
        System.arraycopy(sensorAddressTemp, 0, sensorAddress, 0, sensorAddressTemp.length);
        final byte autoMode = 0x01;

        final byte[] command = ConvertUtils.mergeBytes(
                new byte[] {sensorChannel, sensorType},
                sensorAddress,
                new byte[] {autoMode});

        monitorManager.sendCommand(BellevelCommand.ConnectToSensor, command);
        sensorStateSubject.onNext(new Pair<>(sensor, SensorState.Connecting));
    }

    @Override
    public void disconnectSensor(final BellevelSensor sensor) {
        if (!SensorType.HrBelt.equals(sensor.getType())) {
            return;
        }

        TLog.d("Sending disconnect from sensor command: {0}", sensor);

        final byte sensorChannel = sensor.getChannel().getCode();
        final byte sensorType = sensor.getType().getCode();
        final byte[] sensorAddress = sensor.getAddress();

        final byte[] command = ConvertUtils.mergeBytes(
                new byte[] {sensorChannel, sensorType},
                sensorAddress);

        monitorManager.sendCommand(BellevelCommand.DisconnectFromSensor, command);
        sensorStateSubject.onNext(new Pair<>(sensor, SensorState.Disconnecting));
    }

    private void processSensorStartScanningCommand(MonitorPackage reply) {
        // Payload: mask, type, strategy, auto-end duration, success flag (0x01 means true). The
        // duration is only logged.
        final byte[] payload = reply.getPayload();
        ValidationUtils.isTrue(BellevelCommand.SensorScanningStart.equals(reply.getBellevelCommand()));
        ValidationUtils.notEmpty(payload);
        if (!hasMinimumLength(reply, payload, 5)) {
            return;
        }

        SensorChannel[] scanningChannels = SensorChannel.fromMask(payload[0]);

        if (CommonUtils.isNullOrEmpty(scanningChannels)) {
            TLog.w("'scanningChannels' are missing from start sensors scanning response event.");
            return;
        }

        SensorType sensorType = SensorType.fromCode(payload[1]);

        if (sensorType == null) {
            TLog.w("'sensorType' missing from start sensors scanning response event.");
            return;
        }

        SensorScanningStrategy scanningStrategy = SensorScanningStrategy.fromCode(payload[2]);

        if (scanningStrategy == null) {
            TLog.w("'scanningStrategy' missing from start sensors scanning response event.");
            return;
        }

        byte duration = payload[3];
        boolean successful = payload[4] == (byte) 0x01;

        TLog.i("Start sensor scanning response received: "
                + "type={0} channels={1} strategy={2} autoEndDuration={3} success={4}",
                sensorType,
                Arrays.toString(scanningChannels),
                scanningStrategy,
                duration,
                successful);

        final BehaviorSubject<SensorScanningState> subject = scannersState.get(sensorType);

        // A success moves the state to Scanning. A failure does not downgrade a scan already
        // running; otherwise it sets Unknown. For example, a failure arriving while the state is
        // NotScanning yields Unknown.
        if (successful) {
            subject.onNext(SensorScanningState.Scanning);
        } else if (SensorScanningState.Scanning != subject.getValue()) {
            subject.onNext(SensorScanningState.Unknown);
        }
    }

    private void processSensorNotificationCommand(MonitorPackage reply) {
        // Payload: byte 0 channel, byte 1 type, address from byte 2, byte 8 RSSI, battery status
        // via asChar at offset 9, DIDs mask at byte 11, optional name from byte 12. With the
        // minimum of 12 bytes the name is absent.
        final byte[] payload = reply.getPayload();
        ValidationUtils.isTrue(BellevelCommand.SensorNotification.equals(reply.getBellevelCommand()));
        ValidationUtils.notEmpty(payload);
        if (!hasMinimumLength(reply, payload, 12)) {
            return;
        }

        SensorChannel sensorChannelType = SensorChannel.fromCode(payload[0]);
        if (sensorChannelType == null) {
            TLog.w("'sensorChannel' missing from notification sensors scanning response event.");
            return;
        }

        SensorType sensorType = SensorType.fromCode(payload[1]);

        if (sensorType == null) {
            TLog.w("'sensorType' missing from notification sensors scanning response event.");
            return;
        }

        final byte[] sensorAddress;
        // BLE and POLAR addresses take 6 bytes (2 to 7); ANT and ANTPlus take 2 bytes (2 and 3),
        // and bytes 4 to 7 are not read. Any other channel throws, unlike the other bad fields,
        // which are logged and dropped.
        switch (sensorChannelType) {
            case BLE:
            case POLAR:
                sensorAddress = new byte[6];
                break;
            case ANT:
            case ANTPlus:
                sensorAddress = new byte[2];
                break;
            default:
                throw new IllegalStateException("Unhandled Sensor Channel Type: " + sensorChannelType);
        }
        System.arraycopy(payload,2,sensorAddress,0,sensorAddress.length);

        final byte rssi = payload[8];
        final char batteryStatus = ConvertUtils.asChar(payload, 9);
        final int didsMask = ConvertUtils.asIntegerFromByte(payload, 11);
        // Sensor name is a zero-terminated string starting at byte 12
        StringBuilder nameBuilder = new StringBuilder(29);
        // Reads until the first zero byte or the end of the payload, so an unterminated name runs
        // to the last byte. An empty name is stored as null.
        for (int i = 12; i < payload.length; ++i) {
            final byte b = payload[i];
            if (b == 0) {
                break;
            }
            nameBuilder.append((char)b);
        }
        String sensorName = null;

        if (nameBuilder.length() > 0) {
            sensorName = nameBuilder.toString();
        }

        final BellevelSensor bellevelSensor;
        bellevelSensor = new BellevelSensor(sensorChannelType, sensorType, sensorAddress, batteryStatus, sensorName);
        final EnrichedBellevelSensor sensor;
        sensor = new EnrichedBellevelSensor(bellevelSensor, rssi, didsMask);

        TLog.d("Sensor discovered: {0}", sensor);

        // A discovery for a type with no active scan (entry null) is logged and dropped.
        final PublishSubject<EnrichedBellevelSensor> subject = scannersNotifications.get(sensorType);
        if (subject != null) {
            subject.onNext(sensor);
        } else {
            TLog.w("Sensor notification received, but no notification subject is available: {0}", sensor);
        }
    }

    private void processSensorStopScanningCommand(MonitorPackage reply) {
        // Payload: mask, type, and a "requested" flag at byte 2 that is only logged. The state
        // becomes NotScanning whatever the flag holds.
        final byte[] payload = reply.getPayload();
        ValidationUtils.isTrue(BellevelCommand.SensorScanningStop.equals(reply.getBellevelCommand()));
        ValidationUtils.notEmpty(payload);
        if (!hasMinimumLength(reply, payload, 3)) {
            return;
        }

        SensorChannel[] scanningChannels = SensorChannel.fromMask(payload[0]);

        if (CommonUtils.isNullOrEmpty(scanningChannels)) {
            TLog.w("'scanningChannels' are missing from stop sensors scanning response event.");
            return;
        }

        SensorType sensorType = SensorType.fromCode(payload[1]);

        if (sensorType == null) {
            TLog.w("'sensorType' missing from stop sensors scanning response event.");
            return;
        }

        boolean requested = payload[2] == (byte) 0x01;

        TLog.i("Stop sensor scanning response received: "
                + "type={0} channels={1} requested={2}",
                sensorType,
                Arrays.toString(scanningChannels),
                requested);

        scannersState.get(sensorType).onNext(SensorScanningState.NotScanning);
        PublishSubject<EnrichedBellevelSensor> subject = scannersNotifications.get(sensorType);

        if (subject != null) {
            subject.onCompleted();
        } else {
            TLog.w("Sensor stop scanning event received, but no notification subject is available: {0}", sensorType);
        }

        // Resetting the entry to null makes later discoveries for this type be dropped, and makes
        // close skip the already completed subject.
        scannersNotifications.put(sensorType, null);
    }

    private void processSensorConnectCommand(MonitorPackage reply) {
        // Payload: channel, type, address from byte 2, requested flag at byte 8, connected flag at
        // byte 9. Only the connected flag chooses between Connected and Disconnected. The sensor
        // is rebuilt without battery status or name.
        final byte[] payload = reply.getPayload();
        ValidationUtils.isTrue(BellevelCommand.ConnectToSensor.equals(reply.getBellevelCommand()));
        ValidationUtils.notEmpty(payload);
        if (!hasMinimumLength(reply, payload, 10)) {
            return;
        }

        SensorChannel sensorChannelType = SensorChannel.fromCode(payload[0]);
        if (sensorChannelType == null) {
            TLog.w("'sensorChannel' missing from connect sensor response event.");
            return;
        }

        SensorType sensorType = SensorType.fromCode(payload[1]);

        if (sensorType == null) {
            TLog.w("'sensorType' missing from connect sensor response event.");
            return;
        }

        final byte[] sensorAddress;
        switch (sensorChannelType) {
            case BLE:
            case POLAR:
                sensorAddress = new byte[6];
                break;
            case ANT:
            case ANTPlus:
                sensorAddress = new byte[2];
                break;
            default:
                throw new IllegalStateException("Unhandled Sensor Channel Type: " + sensorChannelType);
        }
        System.arraycopy(payload,2,sensorAddress,0,sensorAddress.length);

        final boolean connectionRequested = payload[8] == (byte) 0x01;
        final boolean isConnected = payload[9] == (byte) 0x01;

        final BellevelSensor sensor = new BellevelSensor(sensorChannelType, sensorType, sensorAddress);

        if (isConnected) {
            TLog.i("Connected (requested={0}) to sensor: {1}", connectionRequested, sensor);
            sensorStateSubject.onNext(new Pair<>(sensor, SensorState.Connected));
        } else {
            TLog.w("Could not connect (requested={0}) to sensor: {1}", connectionRequested, sensor);
            sensorStateSubject.onNext(new Pair<>(sensor, SensorState.Disconnected));
        }
    }

    private void processSensorCurrentValueCommand(MonitorPackage reply) {
        // Payload: channel, type, address from byte 2, reading at byte 8. The reading is passed in
        // the constructor slot that discovery fills with the DIDs mask, and RSSI is set to
        // NO_RSSI.
        final byte[] payload = reply.getPayload();
        ValidationUtils.isTrue(BellevelCommand.CurrentSensorValue.equals(reply.getBellevelCommand()));
        ValidationUtils.notEmpty(payload);
        if (!hasMinimumLength(reply, payload, 9)) {
            return;
        }

        SensorChannel sensorChannelType = SensorChannel.fromCode(payload[0]);
        if (sensorChannelType == null) {
            TLog.w("'sensorChannel' missing from sensor current value response event.");
            return;
        }

        SensorType sensorType = SensorType.fromCode(payload[1]);
        if (sensorType == null) {
            TLog.w("'sensorType' missing from sensor current value response event.");
            return;
        }

        final byte[] sensorAddress;
        switch (sensorChannelType) {
            case BLE:
            case POLAR:
                sensorAddress = new byte[6];
                break;
            case ANT:
            case ANTPlus:
                sensorAddress = new byte[2];
                break;
            default:
                throw new IllegalStateException("Unhandled Sensor Channel Type: " + sensorChannelType);
        }
        System.arraycopy(payload,2,sensorAddress,0,sensorAddress.length);

        final int currentValue = ConvertUtils.asIntegerFromByte(payload, 8);
        final BellevelSensor bellevelSensor;
        bellevelSensor = new BellevelSensor(sensorChannelType, sensorType, sensorAddress);
        final EnrichedBellevelSensor notification;
        notification = new EnrichedBellevelSensor(bellevelSensor, EnrichedBellevelSensor.NO_RSSI, currentValue);

        sensorValueNotificationSubject.onNext(notification);
    }

    private void processGetConnectedSensor(MonitorPackage reply) {
        // Uses the same 10-byte layout as the connect reply and reports the monitor's current
        // connection as Connected or Disconnected on the sensor state stream.
        final byte[] payload = reply.getPayload();
        ValidationUtils.isTrue(BellevelCommand.GetConnectedSensor.equals(reply.getBellevelCommand()));
        ValidationUtils.notEmpty(payload);
        if (!hasMinimumLength(reply, payload, 10)) {
            return;
        }

        SensorChannel sensorChannelType = SensorChannel.fromCode(payload[0]);
        if (sensorChannelType == null) {
            TLog.w("'sensorChannel' missing from disconnect sensor response event.");
            return;
        }

        SensorType sensorType = SensorType.fromCode(payload[1]);

        if (sensorType == null) {
            TLog.w("'sensorType' missing from disconnect sensor response event.");
            return;
        }

        final byte[] sensorAddress;
        switch (sensorChannelType) {
            case BLE:
            case POLAR:
                sensorAddress = new byte[6];
                break;
            case ANT:
            case ANTPlus:
                sensorAddress = new byte[2];
                break;
            default:
                throw new IllegalStateException("Unhandled Sensor Channel Type: " + sensorChannelType);
        }
        System.arraycopy(payload,2,sensorAddress,0,sensorAddress.length);

        final boolean connectionRequested = payload[8] == (byte) 0x01;
        final boolean isConnected = payload[9] == (byte) 0x01;

        final BellevelSensor sensor = new BellevelSensor(sensorChannelType, sensorType, sensorAddress);

        if (isConnected) {
            TLog.i("Get current sensor(connected) (requested={0}) to sensor: {1}", connectionRequested, sensor);
            sensorStateSubject.onNext(new Pair<>(sensor, SensorState.Connected));
        } else {
            TLog.w("Get current sensor(disconnected) (requested={0}) to sensor: {1}", connectionRequested, sensor);
            sensorStateSubject.onNext(new Pair<>(sensor, SensorState.Disconnected));
        }
    }

    private void processSensorDisconnectCommand(MonitorPackage reply) {
        // Byte 9 is the "disconnected" flag. If the disconnect failed, the handler emits Unknown
        // rather than Connected.
        final byte[] payload = reply.getPayload();
        ValidationUtils.isTrue(BellevelCommand.DisconnectFromSensor.equals(reply.getBellevelCommand()));
        ValidationUtils.notEmpty(payload);
        if (!hasMinimumLength(reply, payload, 10)) {
            return;
        }

        SensorChannel sensorChannelType = SensorChannel.fromCode(payload[0]);
        if (sensorChannelType == null) {
            TLog.w("'sensorChannel' missing from disconnect sensor response event.");
            return;
        }

        SensorType sensorType = SensorType.fromCode(payload[1]);

        if (sensorType == null) {
            TLog.w("'sensorType' missing from disconnect sensor response event.");
            return;
        }

        final byte[] sensorAddress;
        switch (sensorChannelType) {
            case BLE:
            case POLAR:
                sensorAddress = new byte[6];
                break;
            case ANT:
            case ANTPlus:
                sensorAddress = new byte[2];
                break;
            default:
                throw new IllegalStateException("Unhandled Sensor Channel Type: " + sensorChannelType);
        }
        System.arraycopy(payload,2,sensorAddress,0,sensorAddress.length);

        final boolean disconnectionRequested = payload[8] == (byte) 0x01;
        final boolean isDisconnected = payload[9] == (byte) 0x01;

        final BellevelSensor sensor = new BellevelSensor(sensorChannelType, sensorType, sensorAddress);

        if (isDisconnected) {
            TLog.i("Disconnected (requested={0}) from sensor: {1}", disconnectionRequested, sensor);
            sensorStateSubject.onNext(new Pair<>(sensor, SensorState.Disconnected));
        } else {
            TLog.w("Could not disconnect (requested={0}) from sensor: {1}", disconnectionRequested, sensor);
            sensorStateSubject.onNext(new Pair<>(sensor, SensorState.Unknown));
        }
    }
}
