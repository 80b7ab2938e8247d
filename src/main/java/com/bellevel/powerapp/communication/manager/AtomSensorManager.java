/*
 * Tracks the left and right shifter sensors of a unit reached through the monitor manager and
 * keeps the latest known Shifter for each in a BehaviorSubject that callers observe. Requests to
 * list shifters, start or stop pairing, read one shifter's details or delete both go out as
 * commands with small byte payloads. Their replies come back through processReceivedPackage, which
 * hands any other command to the base class. Replies that carry shifter state, and entries from
 * the base class's sensor state stream, all go into updateShifterData. That method merges new data
 * with the stored value and can send a GetShifterData request, whose reply returns along the same
 * path.
 */
package com.bellevel.powerapp.communication.manager;

import androidx.core.util.Pair;

import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.ValidationUtils;
import com.bellevel.powerapp.communication.manager.model.FirmwareVersion;
import com.bellevel.powerapp.communication.manager.model.MonitorPackage;
import com.bellevel.powerapp.communication.manager.model.BellevelCommand;
import com.bellevel.powerapp.communication.manager.model.BellevelSensor;
import com.bellevel.powerapp.communication.util.ConvertUtils;

import java.io.IOException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/**
 * Sensor manager that handles shifter commands itself and leaves every other command to
 * BaseSensorManager.
 */
class AtomSensorManager extends BaseSensorManager {

    // Related data for the sensors
    private final BehaviorSubject<Shifter> leftShifter = BehaviorSubject.create(
            new Shifter(new BellevelSensor(SensorManager.SensorChannel.BLE, SensorManager.SensorType.LeftShifter, new byte[6]),
                    SensorManager.SensorState.Unknown, null));
    /**
     * Right-hand twin of leftShifter, replaced only by updateShifterData when the data's sensor
     * type is RightShifter.
     */
    private final BehaviorSubject<Shifter> rightShifter = BehaviorSubject.create(
            new Shifter(new BellevelSensor(SensorManager.SensorChannel.BLE, SensorManager.SensorType.RightShifter, new byte[6]),
                    SensorManager.SensorState.Unknown, null));

    // Sensor state subscription
    private final Subscription shifterSensorStateSubscription = getSensorStateObservable()
            .filter(new Func1<Pair<BellevelSensor, SensorState>, Boolean>() {
                @Override
                public Boolean call(final Pair<BellevelSensor, SensorState> sensorStatePair) {
                    // Keeps only pairs whose sensor is a left or right shifter; pairs without a
                    // sensor are dropped here, before onNext.
                    final BellevelSensor sensor = sensorStatePair.first;
                    if (sensor == null)
                        return false;
                    return sensor.getType() == SensorType.LeftShifter || sensor.getType() == SensorType.RightShifter;
                }
            })
            .retry()
            .subscribe(new Subscriber<Pair<BellevelSensor, SensorState>>() {
                // Nothing to release here; close completes the subjects separately.
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(final Throwable throwable) {
                    TLog.w(throwable, "Error while observing for shifters sensors state change events"); // NON-NLS
                }

                // Runs for each shifter state change from the base class stream and feeds it into
                // the same merge path as the command replies.
                @Override
                public void onNext(final Pair<BellevelSensor, SensorState> sensorStatePair) {
                    final BellevelSensor sensor = sensorStatePair.first;
                    final SensorState sensorState = sensorStatePair.second;
                    // The state is still checked because the filter above only checks the sensor.
                    if (sensor == null || sensorState == null)
                        return;
                    // Update the information about the received sensor state based on its type
                    updateShifterData(new Shifter(sensor, sensorState, null));
                }
            });

    /**
     * Field initializers, including the state subscription, run after this super call returns, so
     * the base class is set up before getSensorStateObservable is used.
     */
    AtomSensorManager(final MonitorManager monitorManager) {
        super(monitorManager);
    }

    @Override
    public void close() throws IOException {
        // The base class closes first, then both subjects complete so their subscribers get
        // onCompleted, and only then is the state stream subscription cancelled.
        super.close();
        TLog.i("Closing Atom sensors manager...");
        leftShifter.onCompleted();
        rightShifter.onCompleted();
        if (!shifterSensorStateSubscription.isUnsubscribed()){
            shifterSensorStateSubscription.unsubscribe();
        }
    }

    @Override
    public void processReceivedPackage(final MonitorPackage monitorPackage) {
        final BellevelCommand bellevelCommand = monitorPackage.getBellevelCommand();
        // Every package must carry a command; the switch below relies on it.
        ValidationUtils.notNull(bellevelCommand);
        TLog.d("Atom Sensor event received: {0}", monitorPackage); // NON-NLS
        // Each case runs a handler that first checks the command again and that the payload is not
        // empty.
        switch (bellevelCommand) {
            case GetShifters:
                processGetShiftersEvent(monitorPackage);
                break;
            case PairingShifterStart:
                processPairingShifterStartEvent(monitorPackage);
                break;
            case PairingShifterStop:
                processPairingShifterStopEvent(monitorPackage);
                break;
            case GetShifterData:
                processGetShiftersDataEvent(monitorPackage);
                break;
            case DeleteShifters:
                processDeleteBothShiftersEvent(monitorPackage);
                break;
            default:
                // Let the super class process the common received commands
                super.processReceivedPackage(monitorPackage);
                break;
        }
    }

    /**
     * The reply arrives as GetShifters and is parsed by processGetShiftersEvent.
     */
    @Override
    public void sendGetShifters() {
        TLog.d("Sending get shifters command."); // NON-NLS
        getMonitorManager().sendCommand(BellevelCommand.GetShifters);
    }

    @Override
    public void sendStartShifterPairing(final SensorType sensorType) {
        TLog.d("Sending start shifter pairing command: {0}", sensorType); // NON-NLS
        // Only LeftShifter or RightShifter is accepted; any other type fails the check before
        // anything is sent.
        ValidationUtils.isTrue(sensorType == SensorType.LeftShifter || sensorType == SensorType.RightShifter);
        // The payload is the sensor type code, then the fixed value 30.
        final byte[] payload = new byte[] {
                sensorType.getCode(),
                30
        };
        getMonitorManager().sendCommand(BellevelCommand.PairingShifterStart, payload);
    }

    /**
     * Sends no payload; the reply is only logged by processPairingShifterStopEvent.
     */
    @Override
    public void sendStopShifterPairing() {
        TLog.d("Sending stop shifter pairing command"); // NON-NLS
        getMonitorManager().sendCommand(BellevelCommand.PairingShifterStop);
    }

    /**
     * The reply is parsed by processGetShiftersDataEvent, which stores firmware, serial number and
     * battery level for that shifter.
     */
    @Override
    public void sendGetShifterData(final SensorType sensorType) {
        TLog.d("Sending get shifters data command: {0}", sensorType); // NON-NLS
        ValidationUtils.isTrue(sensorType == SensorType.LeftShifter || sensorType == SensorType.RightShifter);
        final byte[] payload = new byte[] { sensorType.getCode() };
        getMonitorManager().sendCommand(BellevelCommand.GetShifterData, payload);
    }

    /**
     * The reply only produces a log entry; the stored shifter subjects are left as they are.
     */
    @Override
    public void deleteBothShifters() {
        TLog.i("Sending delete shifters data command."); // NON-NLS
        getMonitorManager().sendCommand(BellevelCommand.DeleteShifters);
    }

    @Override
    public Observable<Shifter> getLeftShifterDataObservable() {
        // Emits the stored left shifter at once, then each new one, skipping values equal by
        // Shifter.equals to the previous one.
        return leftShifter.asObservable().distinctUntilChanged();
    }

    @Override
    public Observable<Shifter> getRightShifterDataObservable() {
        return rightShifter.asObservable().distinctUntilChanged();
    }

    /**
     * Reads a fixed layout: byte 0 left status, bytes 1 to 6 left address, byte 7 right status,
     * bytes 8 to 13 right address and byte 14 a success flag, so indexes up to 14 are read.
     */
    private void processGetShiftersEvent(final MonitorPackage monitorPackage) {
        final byte[] payload = monitorPackage.getPayload();
        ValidationUtils.isTrue(BellevelCommand.GetShifters.equals(monitorPackage.getBellevelCommand()));
        ValidationUtils.notEmpty(payload);

        SensorState leftShifterState = null;
        ShifterType leftShifterType = null;
        final byte leftShifterStatus = payload[0];
        // Status 0 maps to Unknown, 1 to Disconnected, 2 to Connected with App type and 3 to
        // Connected with Bike type; for example payload[0] = 3 gives Connected and Bike.
        switch (leftShifterStatus) {
            case 0:
                leftShifterState = SensorState.Unknown;
                break;
            case 1:
                leftShifterState = SensorState.Disconnected;
                break;
            case 2:
                leftShifterState = SensorState.Connected;
                leftShifterType = ShifterType.App;
                break;
            case 3:
                leftShifterState = SensorState.Connected;
                leftShifterType = ShifterType.Bike;
                break;
        }
        // Any other status leaves the state null and stops the whole event, so neither shifter is
        // updated.
        if (leftShifterState == null) {
            TLog.w("Left shifter status was not parsed: {0}", leftShifterStatus); // NON-NLS
            return;
        }

        final byte[] leftShifterAddressBytes = new byte[6];
        System.arraycopy(payload, 1, leftShifterAddressBytes, 0, leftShifterAddressBytes.length);
        final BellevelSensor leftShifterSensor = new BellevelSensor(
                SensorManager.SensorChannel.BLE,
                SensorManager.SensorType.LeftShifter,
                leftShifterAddressBytes
        );
        final Shifter leftShifterData = new Shifter(leftShifterSensor, leftShifterState, leftShifterType);
        TLog.d("Left shifter data received: {0}", leftShifterData); // NON-NLS

        SensorState rightShifterState = null;
        ShifterType rightShifterType = null;
        final byte rightShifterStatus = payload[7];
        switch (rightShifterStatus) {
            case 0:
                rightShifterState = SensorState.Unknown;
                break;
            case 1:
                rightShifterState = SensorState.Disconnected;
                break;
            case 2:
                rightShifterState = SensorState.Connected;
                rightShifterType = ShifterType.App;
                break;
            case 3:
                rightShifterState = SensorState.Connected;
                rightShifterType = ShifterType.Bike;
                break;
        }
        // A bad right status also drops the already parsed left data.
        if (rightShifterState == null) {
            TLog.w("Right shifter status was not parsed: {0}", rightShifterStatus); // NON-NLS
            return;
        }

        final byte[] rightShifterAddressBytes = new byte[6];
        System.arraycopy(payload, 8, rightShifterAddressBytes, 0, rightShifterAddressBytes.length);
        final BellevelSensor rightShifterSensor = new BellevelSensor(
                SensorManager.SensorChannel.BLE,
                SensorManager.SensorType.RightShifter,
                rightShifterAddressBytes
        );
        final Shifter rightShifterData = new Shifter(rightShifterSensor, rightShifterState, rightShifterType);
        TLog.d("Right shifter data received: {0}", rightShifterData); // NON-NLS

        // Both shifters are stored only when byte 14 is 1, left before right, and each may send
        // its own GetShifterData request from updateShifterData.
        final boolean eventParsed = payload[14] == 1;
        if (eventParsed) {
            updateShifterData(leftShifterData);
            updateShifterData(rightShifterData);
        } else {
            TLog.w("GetShifters data event was not successful: {0}", monitorPackage); // NON-NLS
        }
    }

    /**
     * Checks the position in byte 0 and the success flag in byte 2 and only logs; the stored
     * shifter data is not changed.
     */
    private void processPairingShifterStartEvent(final MonitorPackage monitorPackage) {
        final byte[] payload = monitorPackage.getPayload();
        ValidationUtils.isTrue(BellevelCommand.PairingShifterStart.equals(monitorPackage.getBellevelCommand()));
        ValidationUtils.notEmpty(payload);

        // Parse the shifter position
        final SensorType sensorType = SensorType.fromCode(payload[0]);
        if (sensorType == null) {
            TLog.w("'shifterPosition' missing from start shifter pairing event: {0}", monitorPackage); // NON-NLS
            return;
        }
        // fromCode can return a known sensor type that is not a shifter, so that case is rejected
        // separately from an unknown code.
        if (sensorType != SensorType.LeftShifter && sensorType != SensorType.RightShifter) {
            TLog.w("'shifterPosition' incorrect from start shifter pairing event: {0}", monitorPackage); // NON-NLS
            return;
        }

        // Parse status, currently unused
        final byte status = payload[1];

        // Check if the pair process was started
        final boolean eventSuccessful = payload[2] == 1;
        if (!eventSuccessful) {
            TLog.w("Start shifter pairing process not started. Rejected by the BB: {0}", monitorPackage); // NON-NLS
        }
    }

    /**
     * Same layout as the start reply, except byte 1 is read as a flag and logged with a failed
     * result; nothing is stored.
     */
    private void processPairingShifterStopEvent(final MonitorPackage monitorPackage) {
        final byte[] payload = monitorPackage.getPayload();
        ValidationUtils.isTrue(BellevelCommand.PairingShifterStop.equals(monitorPackage.getBellevelCommand()));
        ValidationUtils.notEmpty(payload);

        // Parse the shifter position
        final SensorType sensorType = SensorType.fromCode(payload[0]);
        if (sensorType == null) {
            TLog.w("'shifterPosition' missing from stop shifter pairing event: {0}", monitorPackage); // NON-NLS
            return;
        }
        if (sensorType != SensorType.LeftShifter && sensorType != SensorType.RightShifter) {
            TLog.w("'shifterPosition' incorrect from stop shifter pairing event: {0}", monitorPackage); // NON-NLS
            return;
        }

        // Parse status
        final boolean status = payload[1] == 1;

        // Check if the pair process was stopped
        final boolean eventSuccessful = payload[2] == 1;
        if (!eventSuccessful) {
            TLog.w("Stop shifter pairing process not successful. Rejected by the BB: {0} requested: {1}", monitorPackage, status); // NON-NLS
        }
    }

    /**
     * Byte 0 is the only field read; a value other than 1 is logged and the stored shifters stay
     * unchanged.
     */
    private void processDeleteBothShiftersEvent(final MonitorPackage monitorPackage) {
        final byte[] payload = monitorPackage.getPayload();
        ValidationUtils.isTrue(BellevelCommand.DeleteShifters.equals(monitorPackage.getBellevelCommand()));
        ValidationUtils.notEmpty(payload);

        // Check if both shifters were deleted / erased
        final boolean eventSuccessful = payload[0] == 1;
        if (!eventSuccessful) {
            TLog.w("Delete / erase both shifters command not successful. Rejected by the BB: {0}", monitorPackage); // NON-NLS
        }
    }

    /**
     * Reads byte 0 position, byte 1 status, bytes 2 to 7 address, byte 8 battery level, a char
     * from offset 9 for the firmware code and an integer from offset 11 for the serial number.
     */
    private void processGetShiftersDataEvent(final MonitorPackage monitorPackage) {
        final byte[] payload = monitorPackage.getPayload();
        ValidationUtils.isTrue(BellevelCommand.GetShifterData.equals(monitorPackage.getBellevelCommand()));
        ValidationUtils.notEmpty(payload);

        // Parse the shifter position
        final SensorType sensorType = SensorType.fromCode(payload[0]);
        if (sensorType == null) {
            TLog.w("'shifterPosition' missing from shifter data event: {0}", monitorPackage); // NON-NLS
            return;
        }
        if (sensorType != SensorType.LeftShifter && sensorType != SensorType.RightShifter) {
            TLog.w("'shifterPosition' incorrect from shifter data event: {0}", monitorPackage); // NON-NLS
            return;
        }

        SensorState shifterState;
        ShifterType shifterType = null;
        final byte shifterStatus = payload[1];
        // Same status mapping as the GetShifters reply, but an unknown value ends the handler
        // through the default branch.
        switch (shifterStatus) {
            case 0:
                shifterState = SensorState.Unknown;
                break;
            case 1:
                shifterState = SensorState.Disconnected;
                break;
            case 2:
                shifterState = SensorState.Connected;
                shifterType = ShifterType.App;
                break;
            case 3:
                shifterState = SensorState.Connected;
                shifterType = ShifterType.Bike;
                break;
            default:
                TLog.w("'shifterStatus' incorrect from shifter data event: {0}", monitorPackage); // NON-NLS
                return;
        }

        final byte[] shifterAddressBytes = new byte[6];
        System.arraycopy(payload, 2, shifterAddressBytes, 0, shifterAddressBytes.length);

        final byte shifterBatteryLevel = payload[8];

        FirmwareVersion firmwareVersion = null;
        final char firmwareVersionCode = ConvertUtils.asChar(payload, 9);
        // A code below 10000 is logged and leaves the firmware version null; the Shifter is still
        // stored.
        if (firmwareVersionCode < 10000) {
            TLog.w("'firmwareVersion' is missing or incorrect: {0}", monitorPackage); // NON-NLS
        } else {
            firmwareVersion = FirmwareVersion.create(firmwareVersionCode);
        }

        int serialNumber = ConvertUtils.asInteger(payload, 11);
        // A low serial number is only logged; the value read is still stored.
        if (serialNumber < 27000000) {
            TLog.w("'serialNumber' is missing or incorrect: {0}", monitorPackage); // NON-NLS
        }

        final BellevelSensor sensor = new BellevelSensor(
                SensorManager.SensorChannel.BLE,
                sensorType,
                shifterAddressBytes
        );

        // Unlike the other sources, this Shifter carries firmware, serial number and battery
        // level, so it is the one the merge rule keeps details from.
        updateShifterData(new Shifter(sensor, shifterState, shifterType, firmwareVersion, serialNumber, shifterBatteryLevel));
    }

    /**
     * Chooses the subject by the sensor's type, then decides what to store and whether to ask for
     * details.
     */
    private void updateShifterData(final Shifter newShifterData) {
        final BehaviorSubject<Shifter> currentShifter;
        switch (newShifterData.getSensor().getType()) {
            case LeftShifter:
                currentShifter = leftShifter;
                break;
            case RightShifter:
                currentShifter = rightShifter;
                break;
            default:
                TLog.w("Trying to update a shifter data without shifter sensor: {0}", newShifterData); // NON-NLS
                return;
        }

        TLog.d("Updating shifter information: {0}", newShifterData); // NON-NLS
        final Shifter existingShifterData = currentShifter.getValue();
        // This branch runs only when the subject holds no value; the first data is stored as is
        // and partial data triggers a details request.
        if (existingShifterData == null) {
            currentShifter.onNext(newShifterData);
            if (newShifterData.isPartial()) {
                sendGetShifterData(newShifterData.getSensor().getType());
            }
            return;
        }

        // The stored type is used when the new data has none, but only the merged Shifter below
        // uses it; in other cases the new data's type is stored as is.
        ShifterType shifterType = newShifterData.getShifterType();
        if (shifterType == null && existingShifterData.getShifterType() != null) {
            shifterType = existingShifterData.getShifterType();
        }

        Shifter shifterInfoToUpdate = newShifterData;
        // When new known-state data is partial and the stored data is not, the new sensor and
        // state are kept with the stored firmware, serial and battery; for example a stored
        // Connected shifter with full details that gets a Disconnected state event keeps those
        // details. Unknown state or full new data replaces the stored value outright.
        if (newShifterData.getState() != SensorState.Unknown && newShifterData.isPartial() && !existingShifterData.isPartial()) {
            shifterInfoToUpdate = new Shifter(
                    newShifterData.getSensor(),
                    newShifterData.getState(),
                    shifterType,
                    existingShifterData.getFirmwareVersion(),
                    existingShifterData.getSerialNumber(),
                    existingShifterData.getBatteryLevel()
            );
        }
        currentShifter.onNext(shifterInfoToUpdate);
        // Compares against the state stored before this update, so details are requested only on a
        // change into Connected: a Disconnected to Connected event sends GetShifterData, and that
        // reply, also Connected, does not send it again.
        if (newShifterData.getState() == SensorState.Connected && newShifterData.getState() != existingShifterData.getState()) {
            sendGetShifterData(newShifterData.getSensor().getType());
        }
    }
}
