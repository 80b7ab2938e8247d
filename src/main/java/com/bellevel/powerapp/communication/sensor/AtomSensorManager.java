/*
 * Tracks the left and right shifter sensors of a monitor connection and publishes each one's
 * latest merged state on its own BehaviorSubject. Shifter commands go out through the monitor
 * manager, and processReceivedPackage routes the replies to the decoders here. Decoded replies and
 * shifter events from the base class's sensor-state stream all flow into updateShifterData. That
 * method picks the subject by sensor type, keeps details from an earlier full reading when a
 * partial one arrives, and asks for full data when a shifter becomes connected. Commands not
 * handled here go to the base class, and close completes both subjects and drops the state
 * subscription.
 */
package com.bellevel.powerapp.communication.sensor;

import androidx.core.util.Pair;

import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.ValidationUtils;
import com.bellevel.powerapp.communication.manager.MonitorManager;
import com.bellevel.powerapp.communication.manager.model.FirmwareVersion;
import com.bellevel.powerapp.communication.manager.model.MonitorPackage;
import com.bellevel.powerapp.communication.manager.model.BellevelCommand;
import com.bellevel.powerapp.communication.sensor.model.BellevelSensor;
import com.bellevel.powerapp.communication.util.ConvertUtils;

import java.io.IOException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

class AtomSensorManager extends BaseSensorManager {
    /**
     * Each subject starts with a placeholder shifter that has a zero-filled six-byte address,
     * Unknown state and no shifter type, so updateShifterData merges against this value until a
     * real reading replaces it.
     */
    private final BehaviorSubject<Shifter> leftShifter = BehaviorSubject.create(new Shifter(new BellevelSensor(SensorManager.SensorChannel.BLE, SensorType.LeftShifter, new byte[6]), SensorState.Unknown, null));
    private final BehaviorSubject<Shifter> rightShifter = BehaviorSubject.create(new Shifter(new BellevelSensor(SensorManager.SensorChannel.BLE, SensorType.RightShifter, new byte[6]), SensorState.Unknown, null));
    /**
     * The field initializer runs after the base constructor, so the base sensor-state stream is
     * subscribed to during construction. It keeps only events for a non-null left or right
     * shifter, and retry resubscribes after an upstream error instead of ending the subscription.
     */
    private final Subscription shifterSensorStateSubscription = this.getSensorStateObservable().filter(new Func1<Pair<BellevelSensor, SensorState>, Boolean>() {
        @Override
        public Boolean call(Pair<BellevelSensor, SensorState> sensorEvent) {
            BellevelSensor sensor = sensorEvent.first;
            if (sensor == null) {
                return false;
            } else {
                return sensor.getType() == SensorType.LeftShifter || sensor.getType() == SensorType.RightShifter;
            }
        }
    }).retry().subscribe(new Subscriber<Pair<BellevelSensor, SensorState>>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable throwable) {
            TLog.w(throwable, "Error while observing for shifters sensors state change events");
        }

        @Override
        public void onNext(Pair<BellevelSensor, SensorState> sensorEvent) {
            BellevelSensor sensor = sensorEvent.first;
            SensorState state = sensorEvent.second;
            if (sensor != null && state != null) {
                // The event carries no shifter type. updateShifterData may restore the stored
                // type, but only when it rebuilds the shifter from the stored full reading.
                AtomSensorManager.this.updateShifterData(new Shifter(sensor, state, (com.bellevel.powerapp.communication.sensor.SensorManager.ShifterType)null));
            }
        }
    });

    AtomSensorManager(MonitorManager monitorManager) {
        super(monitorManager);
    }

    @Override
    public void close() throws IOException {
        // The base class closes first. Completing the subjects then sends onCompleted to anyone
        // watching the data observables, and unsubscribing stops further sensor-state events from
        // reaching updateShifterData.
        super.close();
        TLog.i("Closing Atom sensors manager...");
        this.leftShifter.onCompleted();
        this.rightShifter.onCompleted();
        if (!this.shifterSensorStateSubscription.isUnsubscribed()) {
            this.shifterSensorStateSubscription.unsubscribe();
        }

    }

    @Override
    public void processReceivedPackage(MonitorPackage aPackage) {
        BellevelCommand command = aPackage.getBellevelCommand();
        // The command is checked before the switch, since switching on a null enum value would
        // throw NullPointerException.
        ValidationUtils.notNull(command);
        TLog.d("Atom Sensor event received: {0}", aPackage);
        switch(command) {
            case GetShifters:
                this.processGetShiftersEvent(aPackage);
                break;
            case PairingShifterStart:
                this.processPairingShifterStartEvent(aPackage);
                break;
            case PairingShifterStop:
                this.processPairingShifterStopEvent(aPackage);
                break;
            case GetShifterData:
                this.processGetShiftersDataEvent(aPackage);
                break;
            case DeleteShifters:
                this.processDeleteBothShiftersEvent(aPackage);
                break;
            // Commands other than the five shifter commands are handled by the base class.
            default:
                super.processReceivedPackage(aPackage);
        }

    }

    @Override
    public void sendGetShifters() {
        TLog.d("Sending get shifters command.");
        this.getMonitorManager().sendCommand(BellevelCommand.GetShifters);
    }

    @Override
    public void sendStartShifterPairing(com.bellevel.powerapp.communication.sensor.SensorManager.SensorType shifterType) {
        TLog.d("Sending start shifter pairing command: {0}", shifterType);
        // Only the two shifter types are accepted here, because the type code is sent as the
        // target of the pairing.
        ValidationUtils.isTrue(shifterType == SensorType.LeftShifter || shifterType == SensorType.RightShifter);
        // The payload is two bytes: the shifter's type code, then the value 30.
        byte[] data = new byte[]{shifterType.getCode(), 30};
        this.getMonitorManager().sendCommand(BellevelCommand.PairingShifterStart, data);
    }

    @Override
    public void sendStopShifterPairing() {
        TLog.d("Sending stop shifter pairing command");
        this.getMonitorManager().sendCommand(BellevelCommand.PairingShifterStop);
    }

    @Override
    public void sendGetShifterData(com.bellevel.powerapp.communication.sensor.SensorManager.SensorType shifterType) {
        TLog.d("Sending get shifters data command: {0}", shifterType);
        ValidationUtils.isTrue(shifterType == SensorType.LeftShifter || shifterType == SensorType.RightShifter);
        byte[] data = new byte[]{shifterType.getCode()};
        this.getMonitorManager().sendCommand(BellevelCommand.GetShifterData, data);
    }

    @Override
    public void deleteBothShifters() {
        TLog.i("Sending delete shifters data command.");
        this.getMonitorManager().sendCommand(BellevelCommand.DeleteShifters);
    }

    @Override
    public Observable<Shifter> getLeftShifterDataObservable() {
        // A new subscriber first gets the subject's current value, and distinctUntilChanged drops
        // consecutive values that Shifter.equals treats as equal, so a repeated identical reading
        // is not delivered twice.
        return this.leftShifter.asObservable().distinctUntilChanged();
    }

    @Override
    public Observable<Shifter> getRightShifterDataObservable() {
        return this.rightShifter.asObservable().distinctUntilChanged();
    }

    /**
     * Payload layout: byte 0 is the left status, bytes 1 to 6 the left address, byte 7 the right
     * status, bytes 8 to 13 the right address, and byte 14 the success flag. The reads below
     * therefore need at least 15 bytes, while notEmpty only checks for one.
     */
    private void processGetShiftersEvent(MonitorPackage aPackage) {
        byte[] payload = aPackage.getPayload();
        ValidationUtils.isTrue(BellevelCommand.GetShifters.equals(aPackage.getBellevelCommand()));
        ValidationUtils.notEmpty(payload);
        byte statusCode = payload[0];
        // Status codes: 0 unknown, 1 disconnected, 2 connected to app, 3 connected to bike
        SensorState leftShifterStatus = null;
        com.bellevel.powerapp.communication.sensor.SensorManager.ShifterType leftShifterType = null;
        // The switch has no default, so any code outside 0 to 3 leaves the status null and is
        // logged below. For example, code 3 gives Connected with ShifterType.Bike, and code 1
        // gives Disconnected with no type.
        switch(statusCode) {
            case 0:
                leftShifterStatus = SensorState.Unknown;
                break;
            case 1:
                leftShifterStatus = SensorState.Disconnected;
                break;
            case 2:
                leftShifterStatus = SensorState.Connected;
                leftShifterType = ShifterType.App;
                break;
            case 3:
                leftShifterStatus = SensorState.Connected;
                leftShifterType = ShifterType.Bike;
        }
        // When the left status cannot be parsed, the right half is never read and neither subject
        // is updated.
        if (leftShifterStatus == null) {
            TLog.w("Left shifter status was not parsed: {0}", statusCode);
        } else {
            byte[] addressBytes = new byte[6];
            System.arraycopy(payload, 1, addressBytes, 0, 6);
            BellevelSensor leftShifterSensor = new BellevelSensor(SensorChannel.BLE, com.bellevel.powerapp.communication.sensor.SensorManager.SensorType.LeftShifter, addressBytes);
            Shifter leftShifter = new Shifter(leftShifterSensor, leftShifterStatus, leftShifterType);
            TLog.d("Left shifter data received: {0}", leftShifter);
            statusCode = payload[7];
            com.bellevel.powerapp.communication.sensor.SensorManager.ShifterType rightShifterType = null;
            SensorState rightShifterStatus = null;
            switch(statusCode) {
                case 0:
                    rightShifterStatus = SensorState.Unknown;
                    break;
                case 1:
                    rightShifterStatus = SensorState.Disconnected;
                    break;
                case 2:
                    rightShifterStatus = SensorState.Connected;
                    rightShifterType = ShifterType.App;
                    break;
                case 3:
                    rightShifterStatus = SensorState.Connected;
                    rightShifterType = ShifterType.Bike;
            }

            if (rightShifterStatus == null) {
                TLog.w("Right shifter status was not parsed: {0}", statusCode);
            } else {
                addressBytes = new byte[6];
                System.arraycopy(payload, 8, addressBytes, 0, 6);
                BellevelSensor rightShifterSensor = new BellevelSensor(SensorChannel.BLE, com.bellevel.powerapp.communication.sensor.SensorManager.SensorType.RightShifter, addressBytes);
                Shifter rightShifter = new Shifter(rightShifterSensor, rightShifterStatus, rightShifterType);
                TLog.d("Right shifter data received: {0}", rightShifter);
                // Both shifters are published only when byte 14 equals 1. With any other value
                // neither one is published, even though both halves were decoded.
                boolean operationSuccess = payload[14] == 1;
                if (operationSuccess) {
                    // Left is updated before right, so any follow-up GetShifterData request for
                    // the left shifter is sent first.
                    this.updateShifterData(leftShifter);
                    this.updateShifterData(rightShifter);
                } else {
                    TLog.w("GetShifters data event was not successful: {0}", aPackage);
                }

            }
        }
    }

    /**
     * Decodes the pairing-start reply. Byte 0 is the position code, byte 1 a status and byte 2 the
     * acceptance flag, where 1 means accepted. The reply is only logged, and no shifter state
     * changes here.
     */
    private void processPairingShifterStartEvent(MonitorPackage aPackage) {
        byte[] payload = aPackage.getPayload();
        ValidationUtils.isTrue(BellevelCommand.PairingShifterStart.equals(aPackage.getBellevelCommand()));
        ValidationUtils.notEmpty(payload);
        byte position = payload[0];
        // A code that fromCode does not map yields null and is reported as missing. A code that
        // maps to a non-shifter type is reported as incorrect in the last branch.
        com.bellevel.powerapp.communication.sensor.SensorManager.SensorType shifterPosition = SensorType.fromCode(position);
        if (shifterPosition == null) {
            TLog.w("'shifterPosition' missing from start shifter pairing event: {0}", aPackage);
        } else if (shifterPosition == SensorType.LeftShifter || shifterPosition == SensorType.RightShifter) {
            byte status = payload[1];
            byte success = payload[2];
            boolean accepted = success == 1;
            if (!accepted) {
                TLog.w("Start shifter pairing process not started. Rejected by the BB: {0}", aPackage);
            }

        } else {
            TLog.w("'shifterPosition' incorrect from start shifter pairing event: {0}", aPackage);
        }
    }

    /**
     * Decodes the pairing-stop reply. Byte 0 is the position code, byte 1 the requested flag and
     * byte 2 the acceptance flag, each true only when it equals 1. A rejection is logged together
     * with the requested flag, and nothing else changes.
     */
    private void processPairingShifterStopEvent(MonitorPackage aPackage) {
        byte[] payload = aPackage.getPayload();
        ValidationUtils.isTrue(BellevelCommand.PairingShifterStop.equals(aPackage.getBellevelCommand()));
        ValidationUtils.notEmpty(payload);
        byte position = payload[0];
        com.bellevel.powerapp.communication.sensor.SensorManager.SensorType shifterPosition = SensorType.fromCode(position);
        if (shifterPosition == null) {
            TLog.w("'shifterPosition' missing from stop shifter pairing event: {0}", aPackage);
        } else if (shifterPosition == SensorType.LeftShifter || shifterPosition == SensorType.RightShifter) {
            byte requested = payload[1];
            byte success = payload[2];
            boolean requestedStatus = requested == 1;
            boolean accepted = success == 1;
            if (!accepted) {
                TLog.w("Stop shifter pairing process not successful. Rejected by the BB: {0} requested: {1}", aPackage, requestedStatus);
            }

        } else {
            TLog.w("'shifterPosition' incorrect from stop shifter pairing event: {0}", aPackage);
        }
    }

    /**
     * The delete reply holds one acceptance byte. A rejection is only logged, and the stored
     * shifters stay as they were.
     */
    private void processDeleteBothShiftersEvent(MonitorPackage aPackage) {
        byte[] payload = aPackage.getPayload();
        ValidationUtils.isTrue(BellevelCommand.DeleteShifters.equals(aPackage.getBellevelCommand()));
        ValidationUtils.notEmpty(payload);
        byte success = payload[0];
        boolean accepted = success == 1;
        if (!accepted) {
            TLog.w("Delete / erase both shifters command not successful. Rejected by the BB: {0}", aPackage);
        }

    }

    /**
     * Payload layout: byte 0 is the position code, byte 1 the status, bytes 2 to 7 the address,
     * byte 8 the battery level, bytes 9 and 10 the firmware code and bytes 11 to 14 the serial
     * number. Unlike GetShifters, this reply describes a single shifter, chosen by byte 0.
     */
    private void processGetShiftersDataEvent(MonitorPackage aPackage) {
        byte[] payload = aPackage.getPayload();
        ValidationUtils.isTrue(BellevelCommand.GetShifterData.equals(aPackage.getBellevelCommand()));
        ValidationUtils.notEmpty(payload);
        byte position = payload[0];
        com.bellevel.powerapp.communication.sensor.SensorManager.SensorType shifterPosition = SensorType.fromCode(position);
        if (shifterPosition == null) {
            TLog.w("'shifterPosition' missing from shifter data event: {0}", aPackage);
        } else if (shifterPosition != SensorType.LeftShifter && shifterPosition != SensorType.RightShifter) {
            TLog.w("'shifterPosition' incorrect from shifter data event: {0}", aPackage);
        } else {
            byte status = payload[1];
            SensorState shifterStatus = null;
            com.bellevel.powerapp.communication.sensor.SensorManager.ShifterType shifterType = null;
            switch(status) {
                case 0:
                    shifterStatus = SensorState.Unknown;
                    break;
                case 1:
                    shifterStatus = SensorState.Disconnected;
                    break;
                case 2:
                    shifterStatus = SensorState.Connected;
                    shifterType = ShifterType.App;
                    break;
                case 3:
                    shifterStatus = SensorState.Connected;
                    shifterType = ShifterType.Bike;
                    break;
                // Here an unknown status stops processing entirely, whereas
                // processGetShiftersEvent only logs it and skips the rest of the reply.
                default:
                    TLog.w("'shifterStatus' incorrect from shifter data event: {0}", aPackage);
                    return;
            }

            byte[] addressBytes = new byte[6];
            System.arraycopy(payload, 2, addressBytes, 0, 6);
            byte batteryLevel = payload[8];
            // A char is an unsigned 16-bit value, so the firmware code read at offset 9 ranges
            // from 0 to 65535.
            char firmwareVersionCode = ConvertUtils.asChar(payload, 9);
            FirmwareVersion firmwareVersion = null;
            // Codes below 10000 are treated as missing, so the firmware version stays null but the
            // shifter is still published. For example, 9999 is logged and left null, while 10000
            // goes to FirmwareVersion.create.
            if (firmwareVersionCode < 10000) {
                TLog.w("'firmwareVersion' is missing or incorrect: {0}", aPackage);
            } else {
                firmwareVersion = FirmwareVersion.create(firmwareVersionCode);
            }

            int serialNumber = ConvertUtils.asInteger(payload, 11);
            // A serial number below this threshold is only logged. The value is still stored in
            // the published shifter.
            if (serialNumber < 27000000) {
                TLog.w("'serialNumber' is missing or incorrect: {0}", aPackage);
            }

            BellevelSensor sensor = new BellevelSensor(SensorChannel.BLE, shifterPosition, addressBytes);
            Shifter shifterData = new Shifter(sensor, shifterStatus, shifterType, firmwareVersion, serialNumber, batteryLevel);
            this.updateShifterData(shifterData);
        }
    }

    /**
     * Routes a reading to the left or right subject by its sensor type, merges it with the stored
     * value, and may trigger a GetShifterData request. Readings from the sensor-state stream and
     * from every decoder end up here, so this is the single place where both subjects change.
     */
    private void updateShifterData(Shifter shifterState) {
        BehaviorSubject shifter;
        switch(shifterState.getSensor().getType()) {
            case LeftShifter:
                shifter = this.leftShifter;
                break;
            case RightShifter:
                shifter = this.rightShifter;
                break;
            default:
                TLog.w("Trying to update a shifter data without shifter sensor: {0}", shifterState);
                return;
        }

        TLog.d("Updating shifter information: {0}", shifterState);
        // The subject is declared with a raw type, so its value must be cast back to Shifter.
        Shifter currentShifter = (Shifter)shifter.getValue();
        // With no stored value, the reading is published as it is, and a partial reading also
        // triggers a full data request for that side.
        if (currentShifter == null) {
            shifter.onNext(shifterState);
            if (shifterState.isPartial()) {
                this.sendGetShifterData(shifterState.getSensor().getType());
            }

        } else {
            com.bellevel.powerapp.communication.sensor.SensorManager.ShifterType type = shifterState.getShifterType();
            // A reading without a type keeps the stored type. For example, a sensor-state event
            // with a null type that follows a GetShifters reply reporting Bike keeps Bike. This
            // merged type is used only when the shifter is rebuilt just below.
            if (type == null && currentShifter.getShifterType() != null) {
                type = currentShifter.getShifterType();
            }

            // A partial reading with a known state replaces a stored full reading without losing
            // firmware, serial number or battery level, which are copied from the stored shifter.
            // A reading with Unknown state, or any full reading, is published unchanged.
            if (shifterState.getState() != SensorState.Unknown && shifterState.isPartial() && !currentShifter.isPartial()) {
                shifterState = new Shifter(shifterState.getSensor(), shifterState.getState(), type, currentShifter.getFirmwareVersion(), currentShifter.getSerialNumber(), currentShifter.getBatteryLevel());
            }

            shifter.onNext(shifterState);
            // A request is sent only on a change into Connected. For example, going from
            // Disconnected to Connected sends GetShifterData, and the reply arrives here as
            // Connected over Connected, so it does not trigger another request.
            if (shifterState.getState() == SensorState.Connected && shifterState.getState() != currentShifter.getState()) {
                this.sendGetShifterData(shifterState.getSensor().getType());
            }

        }
    }
}
