/*
 * Declares the contract for scanning, connecting and pairing sensors through a monitor, along with
 * the value types that contract uses. Its enums map to single-byte codes, and their fromCode
 * lookups turn bytes back into constants. Channels can also be packed into, and unpacked from, one
 * bit mask. Shifter is an immutable snapshot whose constructors reject sensors that are not BLE
 * left or right shifters. Factory picks a concrete implementation from the monitor type, and
 * results come back through the rx Observables the interface exposes.
 */
package com.bellevel.powerapp.communication.sensor;

import androidx.core.util.Pair;

import com.bellevel.powerapp.common.utils.ValidationUtils;
import com.bellevel.powerapp.communication.manager.MonitorManager;
import com.bellevel.powerapp.communication.manager.model.FirmwareVersion;
import com.bellevel.powerapp.communication.manager.model.MonitorPackage;
import com.bellevel.powerapp.communication.monitor.Monitor;
import com.bellevel.powerapp.communication.sensor.model.EnrichedBellevelSensor;
import com.bellevel.powerapp.communication.sensor.model.BellevelSensor;

import java.io.Closeable;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import rx.Observable;

public interface SensorManager extends Closeable {

    enum ShifterType {
        App,
        Bike
    }

    enum SensorState {
        Unknown,
        Connecting,
        Connected,
        Disconnecting,
        Disconnected
    }

    enum SensorScanningState {
        Unknown,
        Scanning,
        NotScanning
    }

    /**
     * Each strategy carries a byte code from 0x00 to 0x04. Unlike the channel codes, these are
     * plain sequential values, so they are looked up one at a time and never combined as a mask.
     */
    enum SensorScanningStrategy {
        SingleChannelFullTime((byte) 0x00),
        PerChannel1Sec((byte) 0x01),
        PerChannel2Sec((byte) 0x02),
        PerChannel3Sec((byte) 0x03),
        AllChannelsSimultaneously((byte) 0x04);

        private final byte code;

        SensorScanningStrategy(byte code) {
            this.code = code;
        }

        public byte getCode() {
            return code;
        }

        /**
         * Scans the constants in declaration order and returns the first whose code equals the
         * byte. An unknown byte such as 0x05 yields null, so callers must handle null.
         */
        public static SensorScanningStrategy fromCode(byte code) {
            for (SensorScanningStrategy possible : values()) {
                if (possible.code == code) {
                    return possible;
                }
            }
            return null;
        }
    }

    enum SensorType {
        HrBelt((byte) 0x00),
        LeftShifter((byte) 0x01),
        RightShifter((byte) 0x02);

        private final byte code;

        SensorType(byte code) {
            this.code = code;
        }

        public byte getCode() {
            return code;
        }

        /**
         * Works like the other fromCode lookups: a linear search over the three constants,
         * returning null for any byte other than 0x00, 0x01 or 0x02.
         */
        public static SensorType fromCode(byte code) {
            for (SensorType possible : values()) {
                if (possible.code == code) {
                    return possible;
                }
            }
            return null;
        }
    }

    /**
     * Each channel code is a distinct single bit (0x01, 0x02, 0x04, 0x08), which lets getMask and
     * fromMask treat a set of channels as one byte. The second constructor argument is a
     * per-channel size, 4 for the ANT channels and 6 for BLE and POLAR, and it is exposed through
     * getSize.
     */
    enum SensorChannel {
        ANT((byte) 0x01, 4),
        ANTPlus((byte) 0x02, 4),
        BLE((byte) 0x04, 6),
        POLAR((byte) 0x08, 6);

        private final byte code;
        private final int size;

        SensorChannel(byte code, int size) {
            this.code = code;
            this.size = size;
        }

        public byte getCode() {
            return code;
        }

        public int getSize() {
            return size;
        }

        /**
         * Matches exact codes only, so a combined mask such as 0x05 returns null here and has to
         * go through fromMask instead.
         */
        public static SensorChannel fromCode(byte code) {
            for (SensorChannel possible : values()) {
                if (possible.code == code) {
                    return possible;
                }
            }
            return null;
        }

        /**
         * ORs together the bits of every channel in the array. For example, {ANT, BLE} gives 0x01
         * | 0x04 = 0x05. A repeated channel sets the same bit twice, and an empty array gives 0. A
         * null element would fail when its code is read.
         */
        public static byte getMask(SensorChannel[] channels) {
            byte mask = 0;
            for (SensorChannel sensorChannel : channels) {
                mask |= sensorChannel.code;
            }

            return mask;
        }

        /**
         * Tests each known bit in turn, so the result is always in declaration order and never
         * holds duplicates. For example, 0x05 gives [ANT, BLE]. Bits outside 0x0F are ignored, and
         * a mask of 0 gives an empty array.
         */
        public static SensorChannel[] fromMask(byte mask) {
            final List<SensorChannel> channels = new ArrayList<>(4);

            if ((mask & ANT.code) ==
                ANT.code) {
                channels.add(ANT);
            }

            if ((mask & ANTPlus.code) ==
                ANTPlus.code) {
                channels.add(ANTPlus);
            }

            if ((mask & BLE.code) ==
                BLE.code) {
                channels.add(BLE);
            }

            if ((mask & POLAR.code) ==
                POLAR.code) {
                channels.add(POLAR);
            }

            return channels.toArray(new SensorChannel[channels.size()]);
        }
    }

    /**
     * Immutable record of one scan start attempt. Only isRequested has a getter, so the channels,
     * type and success flag can be read only by code in this package.
     */
    final class SensorStarScanEvent {
        final boolean requested;
        final boolean success;
        final SensorChannel[] sensorChannels;
        final SensorType sensorType;

        public SensorStarScanEvent(SensorChannel[] sensorChannels, SensorType sensorType, boolean success,
            boolean requested) {
            this.requested = requested;
            this.success = success;
            this.sensorChannels = sensorChannels;
            this.sensorType = sensorType;
        }

        public boolean isRequested() {
            return requested;
        }
    }

    /**
     * Immutable, Serializable shifter snapshot. The constructor that was used decides whether
     * firmware, serial number and battery level are present.
     */
    class Shifter implements Serializable {

        private final BellevelSensor sensor;
        private final SensorState state;
        private final ShifterType shifterType;
        private final FirmwareVersion firmwareVersion;
        private final Integer serialNumber;
        private final Byte batteryLevel;
        private final boolean partial;

        /**
         * Builds a partial shifter. The sensor must be non-null, must be a LeftShifter or
         * RightShifter, must be on the BLE channel and must have a 6-byte address, and state must
         * be non-null. shifterType is not checked and may be null.
         */
        public Shifter(BellevelSensor sensor, SensorState state, ShifterType shifterType) {
            this.sensor = ValidationUtils.notNull(sensor);
            boolean sensorTypeValid = sensor.getType() == SensorType.LeftShifter || sensor.getType() == SensorType.RightShifter;
            ValidationUtils.isTrue(sensorTypeValid);
            boolean sensorChannelValid = sensor.getChannel() == SensorChannel.BLE;
            ValidationUtils.isTrue(sensorChannelValid);
            boolean sensorAddressValid = sensor.getAddress().length == 6;
            ValidationUtils.isTrue(sensorAddressValid);

            this.state = ValidationUtils.notNull(state);
            this.shifterType = shifterType;

            // The partial form carries no device details, so all three stay null and partial is
            // set to true.
            this.firmwareVersion = null;
            this.serialNumber = null;
            this.batteryLevel = null;

            this.partial = true;
        }

        /**
         * Builds a full shifter. It applies the same sensor and state checks as the partial
         * constructor, then clears any extra value that falls outside what it accepts instead of
         * rejecting it.
         */
        public Shifter(BellevelSensor sensor, SensorState state, ShifterType shifterType,
            FirmwareVersion firmwareVersion, Integer serialNumber, Byte batteryLevel) {
            this.sensor = ValidationUtils.notNull(sensor);
            boolean sensorTypeValid = sensor.getType() == SensorType.LeftShifter || sensor.getType() == SensorType.RightShifter;
            ValidationUtils.isTrue(sensorTypeValid);
            boolean sensorChannelValid = sensor.getChannel() == SensorChannel.BLE;
            ValidationUtils.isTrue(sensorChannelValid);
            boolean sensorAddressValid = sensor.getAddress().length == 6;
            ValidationUtils.isTrue(sensorAddressValid);

            this.state = ValidationUtils.notNull(state);
            this.shifterType = shifterType;

            this.firmwareVersion = firmwareVersion;
            // Only serial numbers in the half-open range 27000000 to 27999999 are kept. For
            // example, 27123456 is stored, while 26999999 or 28000000 become null.
            this.serialNumber =
                serialNumber != null && serialNumber >= 27000000 && serialNumber < 28000000 ? serialNumber : null;
            // A battery level of -1 is stored as null, so it can never be told apart from a
            // missing value later on.
            this.batteryLevel = batteryLevel != null && batteryLevel != -1 ? batteryLevel : null;

            this.partial = false;
        }

        public BellevelSensor getSensor() {
            return sensor;
        }

        public SensorState getState() {
            return state;
        }

        public ShifterType getShifterType() {
            return shifterType;
        }

        public FirmwareVersion getFirmwareVersion() {
            return firmwareVersion;
        }

        public Integer getSerialNumber() {
            return serialNumber;
        }

        public Byte getBatteryLevel() {
            return batteryLevel;
        }

        /**
         * Because the full constructor already maps -1 to null, this test in practice comes down
         * to a non-null check.
         */
        public boolean hasBatteryInfo() {
            return batteryLevel != null &&
                batteryLevel != -1;
        }

        public boolean isPartial() {
            return partial;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            Shifter shifter = (Shifter) o;
            // Every field is compared, including partial. A partial and a full shifter therefore
            // differ even when all their other fields match.
            return partial == shifter.partial &&
                Objects.equals(sensor, shifter.sensor) &&
                state == shifter.state &&
                shifterType == shifter.shifterType &&
                Objects.equals(firmwareVersion, shifter.firmwareVersion) &&
                Objects.equals(serialNumber, shifter.serialNumber) &&
                Objects.equals(batteryLevel, shifter.batteryLevel);
        }

        @Override
        public int hashCode() {

            // Hashes the same fields that equals compares, which keeps the two consistent.
            return Objects.hash(sensor, state, shifterType, firmwareVersion, serialNumber, batteryLevel, partial);
        }

        @Override
        public String toString() {
            return "Shifter{" +
                "sensor=" + sensor +
                ", state=" + state +
                ", shifterType=" + shifterType +
                ", firmwareVersion=" + firmwareVersion +
                ", serialNumber=" + serialNumber +
                ", batteryLevel=" + batteryLevel +
                ", partial=" + partial +
                '}';
        }
    }

    // ======================================================================
    // == Public Methods
    // ======================================================================

    void processReceivedPackage(MonitorPackage monitorPackage);

    /**
     * Starts a scan on the given channels for one sensor type and returns an Observable of the
     * sensors it finds, each with an rssi and a value.
     */
    Observable<EnrichedBellevelSensor> startScanning(SensorChannel[] channels, SensorType type,
        SensorScanningStrategy strategy, int timeout, boolean autoReport);

    void stopScanning(SensorChannel[] channels, SensorType type);

    void connectSensor(BellevelSensor sensor);

    void disconnectSensor(BellevelSensor sensor);

    void sendStartShifterPairing(SensorType type);

    void sendStopShifterPairing();

    void sendGetShifterData(SensorType type);

    void sendGetShifters();

    void deleteBothShifters();

    void sendGetConnectedSensor(SensorType sensorType);

    Observable<Pair<BellevelSensor, SensorState>> getSensorStateObservable();

    Observable<SensorScanningState> getScannerStateObservable(SensorType type);

    Observable<EnrichedBellevelSensor> getSensorNotificationObservable();

    Observable<SensorStarScanEvent> getSensorScanEventObservable();

    Observable<Shifter> getLeftShifterDataObservable();

    Observable<Shifter> getRightShifterDataObservable();

    Observable<MonitorManager.AppButtonEvent> getAppShifterEventObservable();

    // ======================================================================
    // == Inner Types
    // ======================================================================

    final class Factory {

        // ======================================================================
        // == Constructors
        // ======================================================================

        private Factory() {
        }

        // ======================================================================
        // == Public Methods
        // ======================================================================

        public static SensorManager create(Monitor.BellevelType monitorType, MonitorManager monitorManager) {
            // Switching on a null monitorType throws NullPointerException, because Java switches
            // on an enum through its ordinal.
            switch (monitorType) {
                // PTS2, AIR and COMMERCIAL_MONITOR share one implementation, and each call returns
                // a new instance that wraps the given MonitorManager.
                case PTS2:
                case AIR:
                case COMMERCIAL_MONITOR:
                    return new CommercialMonitorSensorManager(monitorManager);
                // ATOM, ATOM_2020 and PROTON share the other implementation.
                case ATOM:
                case ATOM_2020:
                case PROTON:
                    return new AtomSensorManager(monitorManager);
                // Any other monitor type gets no manager, so callers must check for null.
                default:
                    return null;
            }
        }
    }
}
