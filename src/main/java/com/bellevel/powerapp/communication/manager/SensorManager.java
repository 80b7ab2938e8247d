package com.bellevel.powerapp.communication.manager;

import androidx.core.util.Pair;

import com.bellevel.powerapp.common.utils.ValidationUtils;
import com.bellevel.powerapp.communication.manager.model.EnrichedBellevelSensor;
import com.bellevel.powerapp.communication.manager.model.FirmwareVersion;
import com.bellevel.powerapp.communication.manager.model.MonitorPackage;
import com.bellevel.powerapp.communication.manager.model.BellevelSensor;
import com.bellevel.powerapp.communication.monitor.Monitor;

import java.io.Closeable;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import rx.Observable;

/**
 * <p/>
 * This interface defines the way to communicate with Sensors. There are two
 * implementations of this interface: {@link AtomSensorManager} and
 * {@link CommercialMonitorSensorManager}.
 * Please use {@link Factory#create(Monitor.BellevelType,
 * MonitorManager)} to create proper Sensor Manager.
 * <p/>
 */
public interface SensorManager extends Closeable {

    /**
     * <p/>
     * This enum contains a list of possible sensor states.
     */
    enum SensorState {
        /** Initial state for an unknown sensor */
        Unknown,

        /** State of a sensor that is in the process of connection */
        Connecting,

        /** State of a connected sensor */
        Connected,

        /** State of a connected sensor that is about to get disconnected */
        Disconnecting,

        /** State of a disconnected sensor */
        Disconnected
    }

    /**
     * <p/>
     * This enum holds supported sensor channels: <b>ANT, ANT+, BLE</b> and other.
     */
    enum SensorChannel {
        /**
         * Codes are distinct single bits, so several channels can be OR-ed into one byte by
         * getMask and split again by fromMask. A new channel needs the next free bit (16) and its
         * own test in fromMask.
         */
        ANT((byte) 1),
        ANTPlus((byte) 2),
        BLE((byte) 4),
        POLAR((byte) 8);

        private final byte code;

        SensorChannel(byte code) {
            this.code = code;
        }

        public byte getCode() {
            return code;
        }

        /**
         * Find SensorChannel for specific code.
         *
         * @param code Code to find
         * @return SensorChannel
         */
        public static SensorChannel fromCode(byte code) {
            // Returns null for a code that matches no channel, including a combined mask such as
            // 5. Masks belong in fromMask instead.
            for (SensorChannel item : SensorChannel.values()) {
                if (item.getCode() == code) {
                    return item;
                }
            }
            return null;
        }

        /**
         * Calculate bitmask from series of SensorChannels.
         *
         * @param channels SensorChannels that will belong to bitmask.
         * @return Bitmask
         */
        public static byte getMask(final SensorChannel[] channels) {
            // An empty array gives 0, and repeated channels are harmless because OR is idempotent.
            // Example: {ANT, BLE} gives 1 | 4 = 5.
            byte mask = 0;
            for (final SensorChannel item : channels) {
                // The compound assignment narrows the int result of the OR back to byte
                // implicitly.
                mask |= item.code;
            }

            return mask;
        }

        /**
         * Maps bitmask to series of SensorChannels
         *
         * @param mask Mask to map.
         * @return SensorChannels
         */
        public static SensorChannel[] fromMask(final byte mask) {
            // Output order is always ANT, ANTPlus, BLE, POLAR, whatever order built the mask, and
            // bits above 8 are ignored. Example: 5 gives {ANT, BLE}, and 0 gives an empty array.
            final List<SensorChannel> channels = new ArrayList<>(4);
            if ((mask & SensorChannel.ANT.code) == SensorChannel.ANT.code) {
                channels.add(SensorChannel.ANT);
            }
            if ((mask & SensorChannel.ANTPlus.code) == SensorChannel.ANTPlus.code) {
                channels.add(SensorChannel.ANTPlus);
            }
            if ((mask & SensorChannel.BLE.code) == SensorChannel.BLE.code) {
                channels.add(SensorChannel.BLE);
            }
            if ((mask & SensorChannel.POLAR.code) == SensorChannel.POLAR.code) {
                channels.add(SensorChannel.POLAR);
            }

            return channels.toArray(new SensorChannel[channels.size()]);
        }
    }

    /**
     * This enum holds supported sensor scanning strategies.
     */
    enum SensorScanningStrategy {
        /**
         * Unlike SensorChannel, these codes are plain sequential values, not bits, and cannot be
         * combined.
         */
        SingleChannelFullTime((byte) 0),
        PerChannel1Sec((byte) 1),
        PerChannel2Sec((byte) 2),
        PerChannel3Sec((byte) 3),
        AllChannelsSimultaneously((byte) 4);

        private final byte code;

        SensorScanningStrategy(byte code) {
            this.code = code;
        }

        public byte getCode() {
            return code;
        }

        /**
         * Find SensorScanningStrategy for specific code.
         *
         * @param code Code to find
         * @return SensorScanningStrategy
         */
        public static SensorScanningStrategy fromCode(byte code) {
            // Returns null when no strategy has the code, so callers must handle codes outside 0
            // to 4.
            for (SensorScanningStrategy item : SensorScanningStrategy.values()) {
                if (item.getCode() == code) {
                    return item;
                }
            }
            return null;
        }


    }

    /**
     * This enum holds supported sensor scanning states.
     */
    enum SensorScanningState {
        Unknown,
        Scanning,
        NotScanning
    }

    /**
     * This enum holds information about supported sensors types.
     */
    enum SensorType {
        HrBelt((byte) 0),
        LeftShifter((byte) 1),
        RightShifter((byte) 2);

        private final byte code;

        SensorType(byte code) {
            this.code = code;
        }

        public byte getCode() {
            return code;
        }

        /**
         * Find SensorType for specific code.
         *
         * @param code Code to find
         * @return SensorType
         */
        public static SensorType fromCode(byte code) {
            // Returns null for any code other than 0, 1 or 2.
            for (SensorType item : SensorType.values()) {
                if (item.getCode() == code) {
                    return item;
                }
            }
            return null;
        }
    }

    /**
     * This enum contains information about a type of shifter: App or Bike.
     */
    enum ShifterType {
        App,
        Bike
    }

    /**
     * Class that holds information about shifter.
     */
    class Shifter implements Serializable {
        /**
         * All fields are final, so a changed state or reading means building a new instance.
         */
        private final BellevelSensor sensor;
        private final SensorState state;
        private final ShifterType shifterType;
        private final FirmwareVersion firmwareVersion;
        private final Integer serialNumber;
        private final Byte batteryLevel;
        private final boolean partial;

        /**
         * Constructor for Partial shifter.
         * Partial shifter contains only {@link BellevelSensor},
         * {@link com.bellevel.powerapp.communication.manager.SensorManager.SensorState}
         * and {@link ShifterType}.
         */
        public Shifter(BellevelSensor sensor, SensorState state, ShifterType shifterType) {
            // Only LeftShifter or RightShifter sensors on BLE with a six-byte address pass these
            // checks. shifterType is not checked and may be null. Both constructors repeat the
            // same checks, so keep them identical.
            this.sensor = ValidationUtils.notNull(sensor);
            ValidationUtils.isTrue(sensor.getType() == SensorType.LeftShifter || sensor.getType() == SensorType.RightShifter);
            ValidationUtils.isTrue(sensor.getChannel() == SensorChannel.BLE);
            ValidationUtils.isTrue(sensor.getAddress().length == 6);

            this.state = ValidationUtils.notNull(state);
            this.shifterType = shifterType;

            // The extras stay null here. The partial flag, not the nulls, marks a partial shifter,
            // because a complete one can also end up with all extras null after filtering.
            firmwareVersion = null;
            serialNumber = null;
            batteryLevel = null;
            partial = true;
        }

        /**
         * Constructor for Complete shifter.
         * Complete shifter contains {@link BellevelSensor},
         * {@link com.bellevel.powerapp.communication.manager.SensorManager.SensorState},
         * {@link FirmwareVersion}, serial number and battery level.
         * Serial numbers outside the valid range and a battery level of -1 are stored as null.
         */
        public Shifter(BellevelSensor sensor, SensorState state, ShifterType shifterType,
                       FirmwareVersion firmwareVersion, Integer serialNumber, Byte batteryLevel) {
            this.sensor = ValidationUtils.notNull(sensor);
            ValidationUtils.isTrue(sensor.getType() == SensorType.LeftShifter || sensor.getType() == SensorType.RightShifter);
            ValidationUtils.isTrue(sensor.getChannel() == SensorChannel.BLE);
            ValidationUtils.isTrue(sensor.getAddress().length == 6);

            this.state = ValidationUtils.notNull(state);
            this.shifterType = shifterType;
            this.firmwareVersion = firmwareVersion;
            // Serial numbers outside [27_000_000, 28_000_000) are stored as null. For example,
            // 27_500_000 is kept and 28_000_000 is not.
            this.serialNumber = serialNumber != null && serialNumber >= 27_000_000 && serialNumber < 28_000_000 ? serialNumber : null;
            // -1 marks a missing battery reading and becomes null, so getBatteryLevel never
            // returns -1.
            this.batteryLevel = batteryLevel != null && batteryLevel != (byte) -1 ? batteryLevel : null;
            partial = false;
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
         * Because the constructor already turns -1 into null, this is true exactly when
         * getBatteryLevel is non-null.
         */
        public boolean hasBatteryInfo() {
            return batteryLevel != null && batteryLevel != (byte) -1;
        }

        /**
         * Returns true if shifter was created with the partial constructor and holds no
         * firmware version, serial number or battery level.
         */
        public boolean isPartial() {
            return partial;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            final Shifter shifter = (Shifter) o;
            // partial takes part in equality, so a complete shifter with all extras null does not
            // equal a partial one with the same sensor, state and type.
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
            // Hashes the same fields that equals compares, keeping hash codes consistent with
            // equality.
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

    /**
     * Handles a package received from the monitor.
     *
     * @param monitorPackage Received package
     */
    void processReceivedPackage(MonitorPackage monitorPackage);

    /**
     * Connect to a sensor.
     */
    void connectSensor(BellevelSensor sensor);

    /**
     * Disconnect from sensor.
     */
    void disconnectSensor(BellevelSensor sensor);

    /**
     * Delete both shifters.
     */
    void deleteBothShifters();

    /**
     * Send get information about connected sensors of the given type.
     *
     * @param type Sensor type
     */
    void sendGetConnectedSensor(SensorType type);

    /**
     * Start scanning for sensors.
     *
     * @param channels Channels to scan
     * @param type Sensor type to scan for
     * @param strategy Scanning strategy
     * @param duration Scanning duration
     * @return Observable of found sensors
     */
    Observable<EnrichedBellevelSensor> startScanning(SensorChannel[] channels, SensorType type, SensorScanningStrategy strategy, int duration);

    /**
     * Stop scanning for sensors.
     *
     * @param channels Channels to stop scanning
     * @param type Sensor type
     */
    void stopScanning(SensorChannel[] channels, SensorType type);

    /**
     * Send get request for the shifters.
     */
    void sendGetShifters();

    /**
     * Send get request of {@link Shifter} data about a specific shifter.
     *
     * @param shifterType Shifter sensor type
     */
    void sendGetShifterData(SensorType shifterType);

    /**
     * Send request to manually start pairing mode of a specific shifter.
     *
     * @param type Shifter sensor type
     */
    void sendStartShifterPairing(SensorType type);

    /**
     * Send request to manually stop pairing mode of shifters.
     */
    void sendStopShifterPairing();

    /**
     * Subscribe for Left Shifter data.
     *
     * @return Observable of Left Shifter data
     */
    Observable<Shifter> getLeftShifterDataObservable();

    /**
     * Subscribe for Right Shifter data.
     *
     * @return Observable of Right Shifter data
     */
    Observable<Shifter> getRightShifterDataObservable();

    /**
     * Subscribe for App Shifter button response.
     *
     * @return Observable of {@link com.bellevel.powerapp.communication.manager.MonitorManager.AppButtonEvent}
     */
    Observable<MonitorManager.AppButtonEvent> getAppShifterEventObservable();

    /**
     * Observe changes in sensor scanning state.
     *
     * @return Observable of {@link com.bellevel.powerapp.communication.manager.SensorManager.SensorScanningState}
     */
    Observable<SensorScanningState> getScannerStateObservable(SensorType sensorType);

    /**
     * Observe changes in sensor notifications.
     *
     * @return Observable of {@link EnrichedBellevelSensor}
     */
    Observable<EnrichedBellevelSensor> getSensorNotificationObservable();

    /**
     * Observe changes in sensor state.
     *
     * @return Observable of sensors paired with their {@link com.bellevel.powerapp.communication.manager.SensorManager.SensorState}
     */
    Observable<Pair<BellevelSensor, SensorState>> getSensorStateObservable();

    /**
     * Creates the sensor manager for a monitor type.
     */
    final class Factory {
        private Factory() {
        }

        public static SensorManager create(final Monitor.BellevelType type, final MonitorManager monitorManager) {
            // A null type makes the switch throw NullPointerException.
            switch (type) {
                case ATOM:
                    return new AtomSensorManager(monitorManager);
                case COMMERCIAL_MONITOR:
                    return new CommercialMonitorSensorManager(monitorManager);
            }

            // Reached for any BellevelType other than ATOM and COMMERCIAL_MONITOR, so callers must
            // handle a null manager.
            return null;
        }
    }
}
