/*
 * Declares a closeable diagnostics contract made of Observable streams of typed results, void send
 * and set methods, a factory, and the immutable value types those streams carry. Factory.create
 * picks one of three implementations from a Monitor.BellevelUpdateType and passes it the
 * MonitorManager. Several byte-coded enums map codes to constants through linear fromCode lookups
 * that return null for unknown codes. ReedRelaySwitchValue also packs and unpacks OR-ed bit masks.
 * DiagnosticSignal and PTDiagnosticSignal share one generic builder shape, in which the PT builder
 * forwards the common fields to a plain DiagnosticSignal builder and keeps its six extra fields
 * itself.
 */
package com.bellevel.powerapp.communication.manager;

import com.bellevel.powerapp.common.utils.ValidationUtils;
import com.bellevel.powerapp.communication.commands.ErgModeStabilisationState;
import com.bellevel.powerapp.communication.manager.model.FirmwareVersion;
import com.bellevel.powerapp.communication.manager.model.MonitorPackage;
import com.bellevel.powerapp.communication.manager.model.PTDiagnosticTest;
import com.bellevel.powerapp.communication.monitor.Monitor;
import com.bellevel.powerapp.communication.sensor.SensorManager;
import com.bellevel.powerapp.communication.util.ParserUtils;

import java.io.Closeable;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import rx.Observable;

/**
 * Manager interface for reading diagnostic data from and sending diagnostic commands to the bike.
 */
public interface DiagnosticsManager extends Closeable {

    Observable<AppPassThroughData> getAppPassthoughEventObservable();

    Observable<BikeActivity> getBikeActivityNotificationObservable();

    Observable<BikeFeatures> getBikeFeaturesObservable();

    Observable<BikeRunningTime> getBikeRunningTimeSubjectObservable();

    Observable<CoefficientValues> getCoefficientValuesObservable();

    Observable<DiagnosticSignal> getDiagnosticSignalObservable();

    Observable<PTDiagnosticTestResult> getDiagnosticTestCommandObservable();

    Observable<ErgModeStabilisationState> getErgModeStabilisationObservable();

    Observable<Boolean> getExamModeObservable();

    Observable<FirmwareProgModeData> getFirmwareProgModeDataObservable();

    Observable<ConnectedDevicesInfo> getGetConnectedDevicesObservable();

    Observable<MotorThresholdValues> getMotorThresholdValuesObservable();

    Observable<Integer> getOffsetValueObservable();

    Observable<PowercyclingConnection> getPowercyclingConnectedObservable();

    Observable<ResistanceAlgorithm> getResistanceAlgorithmObservable();

    Observable<FirmwareVersion> getUsbChipFirmwareVersionObservable();

    /**
     * Unlike the other void methods, which take command arguments or nothing, this one takes an
     * already received MonitorPackage as its input.
     */
    void processReceivedPackage(MonitorPackage monitorPackage);

    void sendAppPassthoughCommand(byte[] command);

    void sendDiagnosticTestCommand(PTDiagnosticTest testId);

    void sendCalibrateMotorThresholdValues();

    void sendGetBikeFeatures();

    /**
     * Varargs, so callers may pass zero, one or several channels; called with no arguments, an
     * implementation receives an empty array, not null.
     */
    void sendGetConnectedDevices(SensorManager.SensorChannel... sensorChannels);

    void sendGetCoefficients();

    void sendGetErgModeStabilisationState();

    void sendGetExamMode();

    void sendGetResistanceAlgorithm();

    void sendGetRunningTime();

    void sendGetOffset();

    void sendGetThresholdValues();

    void sendGetUsbChipFirmwareVersion();

    void sendSetErgModeStabilisationState(ErgModeStabilisationState ergModeStabilisationState);

    void sendSetExamMode(boolean examMode);

    void sendSetResistanceAlgorithm(ResistanceAlgorithm resistanceAlgorithm);

    void sendSetDbSerialNumberCommand(int number);

    void sendSetCrankLength(double length);

    void sendKickConnectedBleDevices();

    void sendSetZeroState();

    void sendShifterVibrationCommand(SensorManager.SensorType sensorType, int patternValue);

    void sendStartDiagnosticsSignals();

    void sendStopDiagnosticsSignals();

    /**
     * Takes a ProgMode, whose codes run from 0x01 to 0x05; no constant carries 0x00.
     */
    void setProdMode(ProgMode mode);

    void setThresholdValues(MotorThresholdValues motorThresholdValues);

    final class Factory {

        private Factory() {
            // statics
        }

        /**
         * Three update types share Atom2020DiagnosticsManager, ATOM gets its own class, and two
         * commercial types share CommercialMonitorDiagnosticsManager; each receives the same
         * MonitorManager passed in here.
         */
        public static DiagnosticsManager create(Monitor.BellevelUpdateType bellevelUpdateType, MonitorManager monitorManager) {
            // A switch on a null enum reference throws NullPointerException, so a null
            // bellevelUpdateType never reaches the null return below.
            switch (bellevelUpdateType) {
                case AIR:
                case ATOM_2020:
                case PROTON:
                    return new Atom2020DiagnosticsManager(monitorManager);
                case ATOM:
                    return new AtomDiagnosticsManager(monitorManager);
                case COMMERCIAL_MONITOR:
                case PTS2:
                    return new CommercialMonitorDiagnosticsManager(monitorManager);
            }
            // Reached for any constant not listed in the cases above, so callers must handle a
            // null manager rather than assume one is always built.
            return null;
        }

    }

    /**
     * Each algorithm carries a single byte code, 0x00 for Stable and 0x01 for Experimental,
     * exposed through getCode and matched back by fromCode.
     */
    enum ResistanceAlgorithm {
        Stable((byte) 0x00),
        Experimental((byte) 0x01);

        private final byte code;

        ResistanceAlgorithm(byte code) {
            this.code = code;
        }

        /**
         * Scans values() in declaration order and returns the first constant whose code matches;
         * for example 0x01 gives Experimental, while 0x02 matches nothing and yields null, so
         * callers must null-check the result.
         */
        public static ResistanceAlgorithm fromCode(byte code) {
            for (ResistanceAlgorithm ra : values()) {
                if (ra.code == code) {
                    return ra;
                }
            }
            return null;
        }

        public byte getCode() {
            return code;
        }
    }

    /**
     * Each programming target carries one byte code from 0x01 to 0x05, and the codes are unique,
     * so fromCode maps at most one constant to any byte.
     */
    enum ProgMode {

        DigitalBoard((byte) 0x01),
        LeftShifter((byte) 0x02),
        RightShifter((byte) 0x03),
        UsbChip((byte) 0x04),
        SensorBoard((byte) 0x05);

        private final byte code;

        ProgMode(byte code) {
            this.code = code;
        }

        /**
         * Linear lookup like ResistanceAlgorithm.fromCode; 0x00, 0x06 or any other unlisted byte
         * returns null instead of throwing.
         */
        public static ProgMode fromCode(byte code) {
            for (ProgMode pm : values()) {
                if (pm.code == code) {
                    return pm;
                }
            }
            return null;
        }

        public byte getCode() {
            return code;
        }

    }

    /**
     * Immutable pair of a connection flag and a name; two instances are equal only when both
     * fields match, and the name may be null.
     */
    class PowercyclingConnection {

        public final String assignedName;
        public final boolean connected;

        public PowercyclingConnection(boolean connected, String assignedName) {
            this.connected = connected;
            this.assignedName = assignedName;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof PowercyclingConnection)) {
                return false;
            }

            PowercyclingConnection that = (PowercyclingConnection) o;

            if (connected != that.connected) {
                return false;
            }
            // Null-safe name comparison: two null names count as equal, while a null and a
            // non-null name never do.
            return assignedName != null ? assignedName.equals(that.assignedName) : that.assignedName == null;
        }

        @Override
        public int hashCode() {
            // Starts from 1 or 0 for the flag and folds in the name hash, so connected with a null
            // name hashes to 31 * 1 + 0 = 31.
            int result = (connected ? 1 : 0);
            result = 31 * result + (assignedName != null ? assignedName.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "PowercyclingConnection{" +
                "connected=" + connected +
                ", assignedName='" + assignedName + '\'' +
                '}';
        }
    }

    /**
     * Pairs a raw test id byte with a pass flag; the constructor is package-private, so only code
     * in this package creates instances.
     */
    class PTDiagnosticTestResult {

        public final boolean success;
        public final byte testId;

        PTDiagnosticTestResult(byte testId, boolean success) {
            this.testId = testId;
            this.success = success;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof PTDiagnosticTestResult)) {
                return false;
            }

            PTDiagnosticTestResult that = (PTDiagnosticTestResult) o;

            if (testId != that.testId) {
                return false;
            }
            return success == that.success;
        }

        @Override
        public int hashCode() {
            // The byte is sign-extended to int, so testId (byte) 0xFF contributes -1, and with
            // success true the hash is 31 * -1 + 1 = -30.
            int result = (int) testId;
            result = 31 * result + (success ? 1 : 0);
            return result;
        }
    }

    /**
     * Adds flywheel and chainwheel impulse counts and two electromagnet bytes to the base signal;
     * instances come only from its Builder, whose delegate supplies the inherited force, feedback
     * and reed relay fields.
     */
    @SuppressWarnings("PMD.AbstractClassWithoutAbstractMethod")
    class PTDiagnosticSignal extends DiagnosticSignal {

        private final short chainwheelImpulsesCurrent;
        private final short chainwheelImpulsesPrevious;
        private final byte electromagnetCoilTemperature;
        private final byte electromagnetResistanceLevel;
        private final short flyweelImpulsesCurrent;
        private final short flyweelImpulsesPrevious;

        PTDiagnosticSignal(Builder builder) {
            // The inherited fields are copied from the delegate builder, which is why this
            // builder's setters for those fields forward to the delegate instead of storing values
            // themselves.
            super(builder.delegateBuilder);
            this.flyweelImpulsesCurrent = builder.flyweelImpulsesCurrent;
            this.flyweelImpulsesPrevious = builder.flyweelImpulsesPrevious;
            this.chainwheelImpulsesCurrent = builder.chainwheelImpulsesCurrent;
            this.chainwheelImpulsesPrevious = builder.chainwheelImpulsesPrevious;
            this.electromagnetCoilTemperature = builder.electromagnetCoilTemperature;
            this.electromagnetResistanceLevel = builder.electromagnetResistanceLevel;

        }

        public short getChainwheelImpulsesCurrent() {
            return chainwheelImpulsesCurrent;
        }

        public short getChainwheelImpulsesPrevious() {
            return chainwheelImpulsesPrevious;
        }

        public byte getElectromagnetCoilTemperature() {
            return electromagnetCoilTemperature;
        }

        public byte getElectromagnetResistanceLevel() {
            return electromagnetResistanceLevel;
        }

        public short getFlyweelImpulsesCurrent() {
            return flyweelImpulsesCurrent;
        }

        public short getFlyweelImpulsesPrevious() {
            return flyweelImpulsesPrevious;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // Uses instanceof, while DiagnosticSignal.equals uses getClass; as a result, the base
            // equals never treats a PTDiagnosticSignal as equal to a plain DiagnosticSignal.
            if (!(o instanceof PTDiagnosticSignal)) {
                return false;
            }

            PTDiagnosticSignal that = (PTDiagnosticSignal) o;

            if (this.absoluteForce != that.absoluteForce) {
                return false;
            }
            if (this.usefulForce != that.usefulForce) {
                return false;
            }
            // Float.compare treats NaN as equal to NaN and tells 0.0f from -0.0f, unlike ==, which
            // would make a NaN reading unequal to itself.
            if (Float.compare(that.calculatedForce, this.calculatedForce) != 0) {
                return false;
            }
            if (this.motorFeedback != that.motorFeedback) {
                return false;
            }

            if (this.chainwheelImpulsesCurrent != that.chainwheelImpulsesCurrent) {
                return false;
            }
            if (this.chainwheelImpulsesPrevious != that.chainwheelImpulsesPrevious) {
                return false;
            }
            if (this.electromagnetCoilTemperature != that.electromagnetCoilTemperature) {
                return false;
            }
            if (this.electromagnetResistanceLevel != that.electromagnetResistanceLevel) {
                return false;
            }
            if (this.flyweelImpulsesCurrent != that.flyweelImpulsesCurrent) {
                return false;
            }
            if (this.flyweelImpulsesPrevious != that.flyweelImpulsesPrevious) {
                return false;
            }
            // Compares element by element, so two arrays with the same constants in the same order
            // match, and two null arrays also count as equal.
            if (!Arrays.equals(this.reedRelaySwitchValues, that.reedRelaySwitchValues)) {
                return false;
            }
            return true;

        }

        @Override
        public int hashCode() {
            int result = absoluteForce;
            result = 31 * result + usefulForce;
            // Both 0.0f and -0.0f hash to 0 here even though equals separates them; this keeps the
            // contract, because unequal objects are allowed to share a hash.
            result = 31 * result + (calculatedForce != 0.0f ? Float.floatToIntBits(calculatedForce) : 0);
            result = 31 * result + (reedRelaySwitchValues != null ?
                Arrays.hashCode(reedRelaySwitchValues) : 0);
            result = 31 * result + motorFeedback;
            // Short and byte fields are sign-extended, so a count of (short) 0xFFFF contributes -1
            // rather than 65535.
            result = 31 * result + (int) chainwheelImpulsesCurrent;
            result = 31 * result + (int) chainwheelImpulsesPrevious;
            result = 31 * result + (int) electromagnetCoilTemperature;
            result = 31 * result + (int) electromagnetResistanceLevel;
            result = 31 * result + (int) flyweelImpulsesCurrent;
            result = 31 * result + (int) flyweelImpulsesPrevious;
            return result;
        }

        @Override
        public String toString() {
            return "DiagnosticSignal{" +
                "absoluteForce=" + absoluteForce +
                ", usefulForce=" + usefulForce +
                ", calculatedForce=" + calculatedForce +
                ", reedRelaySwitchValues=" + Arrays.toString(reedRelaySwitchValues) +
                ", motorFeedback=" + motorFeedback +
                ", chainwheelImpulsesCurrent=" + chainwheelImpulsesCurrent +
                ", chainwheelImpulsesPrevious=" + chainwheelImpulsesPrevious +
                ", electromagnetCoilTemperature=" + electromagnetCoilTemperature +
                ", electromagnetResistanceLevel=" + electromagnetResistanceLevel +
                ", flyweelImpulsesCurrent=" + flyweelImpulsesCurrent +
                ", flyweelImpulsesPrevious=" + flyweelImpulsesPrevious +
                '}';
        }

        /**
         * The six extra fields default to zero, so build needs only the reed relay values that the
         * delegate validates; every other field may be left unset.
         */
        @SuppressWarnings("PMD.AccessorClassGeneration")
        static class Builder extends DiagnosticSignalBuilder<PTDiagnosticSignal.Builder, PTDiagnosticSignal> {

            private short chainwheelImpulsesCurrent = 0x0;
            private short chainwheelImpulsesPrevious = 0x0;
            private byte electromagnetCoilTemperature = 0x0;
            private byte electromagnetResistanceLevel = 0x0;
            private short flyweelImpulsesCurrent = 0x0;
            private short flyweelImpulsesPrevious = 0x0;

            /**
             * Holds the five inherited fields until build, when the PTDiagnosticSignal constructor
             * passes this delegate to the base constructor.
             */
            private DiagnosticSignal.Builder delegateBuilder = new DiagnosticSignal.Builder();

            /**
             * Each inherited-field setter forwards to the delegate but returns this builder, so a
             * chain keeps the PT builder type and can mix in the extra setters.
             */
            @Override
            public PTDiagnosticSignal.Builder setAbsoluteForce(int absoluteForce) {
                delegateBuilder.setAbsoluteForce(absoluteForce);
                return this;
            }

            @Override
            public PTDiagnosticSignal.Builder setCalculatedForce(float calculatedForce) {
                delegateBuilder.setCalculatedForce(calculatedForce);
                return this;
            }

            public Builder setChainwheelImpulsesCurrent(short value) {
                this.chainwheelImpulsesCurrent = value;
                return this;
            }

            public Builder setChainwheelImpulsesPrevious(short value) {
                this.chainwheelImpulsesPrevious = value;
                return this;
            }

            public Builder setElectromagnetCoilTemperature(byte value) {
                this.electromagnetCoilTemperature = value;
                return this;
            }

            public Builder setElectromagnetResistanceLevel(byte value) {
                this.electromagnetResistanceLevel = value;
                return this;
            }

            public Builder setFlyweelImpulsesCurrent(short value) {
                this.flyweelImpulsesCurrent = value;
                return this;
            }

            public Builder setFlyweelImpulsesPrevious(short value) {
                this.flyweelImpulsesPrevious = value;
                return this;
            }

            @Override
            public PTDiagnosticSignal.Builder setMotorFeedback(int motorFeedback) {
                delegateBuilder.setMotorFeedback(motorFeedback);
                return this;
            }

            @Override
            public PTDiagnosticSignal.Builder setReedRelaySwitchValues(ReedRelaySwitchValue[] reedRelaySwitchValues) {
                delegateBuilder.setReedRelaySwitchValues(reedRelaySwitchValues);
                return this;
            }

            @Override
            public PTDiagnosticSignal.Builder setUsefulForce(int usefulForce) {
                delegateBuilder.setUsefulForce(usefulForce);
                return this;
            }

            @Override
            public PTDiagnosticSignal build() {
                // Validation runs before construction, so a builder without reed relay values
                // never produces a half-filled signal.
                this.validateRequiredFieldsSet();
                return new PTDiagnosticSignal(this);
            }

            @Override
            protected void validateRequiredFieldsSet() {
                // Delegates because the only required field lives in the delegate; the six extra
                // fields all have zero defaults and are never checked.
                delegateBuilder.validateRequiredFieldsSet();
            }
        }
    }

    /**
     * Serializable pair of two int thresholds; equality needs the exact same class and both
     * values, and for example (3, 4) hashes to 31 * 3 + 4 = 97.
     */
    class MotorThresholdValues implements Serializable {

        private final int value1;
        private final int value2;

        public MotorThresholdValues(int value1, int value2) {
            this.value1 = value1;
            this.value2 = value2;
        }

        public int getValue1() {
            return value1;
        }

        public int getValue2() {
            return value2;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            MotorThresholdValues that = (MotorThresholdValues) o;

            if (value1 != that.value1) {
                return false;
            }
            return value2 == that.value2;

        }

        @Override
        public int hashCode() {
            int result = value1;
            result = 31 * result + value2;
            return result;
        }

        @Override
        public String toString() {
            return "MotorThresholdValues{" +
                "value1=" + value1 +
                ", value2=" + value2 +
                '}';
        }
    }

    /**
     * Immutable, serializable result that carries a ProgMode target, a discovery timeout and a
     * success flag; the constructor is package-private.
     */
    class FirmwareProgModeData implements Serializable {

        public final int discoveryTimeout;
        public final boolean success;
        public final ProgMode type;

        FirmwareProgModeData(ProgMode type, int discoveryTimeout, boolean success) {
            this.discoveryTimeout = discoveryTimeout;
            // Rejecting a null type here lets hashCode call type.hashCode() and toString print
            // type without any null check.
            this.type = ValidationUtils.notNull(type);
            this.success = success;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            FirmwareProgModeData that = (FirmwareProgModeData) o;

            if (discoveryTimeout != that.discoveryTimeout) {
                return false;
            }
            if (success != that.success) {
                return false;
            }
            // Enum constants are singletons, so == is the correct equality test for type.
            return type == that.type;
        }

        @Override
        public int hashCode() {

            int result = discoveryTimeout;
            result = 31 * result + type.hashCode();
            result = 31 * result + (success ? 1 : 0);
            return result;
        }

        @Override
        public String toString() {
            return "FirmwareProgModeData{" +
                "discoveryTimeout=" + discoveryTimeout +
                ", type=" + type +
                ", success=" + success +
                '}';
        }
    }

    /**
     * Base diagnostic reading with force values, motor feedback and reed relay switch states;
     * instances are built through DiagnosticSignal.Builder, either directly or as the delegate
     * inside PTDiagnosticSignal.Builder.
     */
    @SuppressWarnings("PMD.AbstractClassWithoutAbstractMethod")
    class DiagnosticSignal implements Serializable {

        /**
         * These fields are package-private rather than private so that PTDiagnosticSignal can read
         * them directly in its equals, hashCode and toString.
         */
        final int absoluteForce;
        final float calculatedForce;
        final int motorFeedback;
        final ReedRelaySwitchValue[] reedRelaySwitchValues;
        final int usefulForce;

        DiagnosticSignal(Builder builder) {
            absoluteForce = builder.absoluteForce;
            usefulForce = builder.usefulForce;
            calculatedForce = builder.calculatedForce;
            // Stores the array reference given to the builder; nothing in the shown constructors
            // copies it, so later changes to that array show through this signal and through its
            // getter.
            reedRelaySwitchValues = builder.reedRelaySwitchValues;
            motorFeedback = builder.motorFeedback;
        }

        public int getAbsoluteForce() {
            return absoluteForce;
        }

        public float getCalculatedForce() {
            return calculatedForce;
        }

        public int getMotorFeedback() {
            return motorFeedback;
        }

        public ReedRelaySwitchValue[] getReedRelaySwitchValues() {
            return reedRelaySwitchValues;
        }

        public int getUsefulForce() {
            return usefulForce;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            // getClass equality means a subclass instance, such as a PTDiagnosticSignal, never
            // equals a plain DiagnosticSignal through this method.
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            DiagnosticSignal that = (DiagnosticSignal) o;

            if (absoluteForce != that.absoluteForce) {
                return false;
            }
            if (usefulForce != that.usefulForce) {
                return false;
            }
            if (Float.compare(that.calculatedForce, calculatedForce) != 0) {
                return false;
            }
            if (!Arrays.equals(reedRelaySwitchValues, that.reedRelaySwitchValues)) {
                return false;
            }
            return motorFeedback == that.motorFeedback;

        }

        @Override
        public int hashCode() {
            int result = absoluteForce;
            result = 31 * result + usefulForce;
            result = 31 * result + (calculatedForce != 0.0f ? Float.floatToIntBits(calculatedForce) : 0);
            result = 31 * result + (reedRelaySwitchValues != null ?
                Arrays.hashCode(reedRelaySwitchValues) : 0);
            result = 31 * result + motorFeedback;
            return result;
        }

        @Override
        public String toString() {
            return "DiagnosticSignal{" +
                "absoluteForce=" + absoluteForce +
                ", usefulForce=" + usefulForce +
                ", calculatedForce=" + calculatedForce +
                ", reedRelayValues=" + Arrays.toString(reedRelaySwitchValues) +
                ", motorFeedback=" + motorFeedback +
                '}';
        }

        /**
         * T is the concrete builder type, so setters can return it for chaining; K is the signal
         * type that build produces.
         */
        @SuppressWarnings("PMD.AbstractClassWithoutAbstractMethod")
        abstract static class DiagnosticSignalBuilder<T extends DiagnosticSignalBuilder, K extends DiagnosticSignal> {
            DiagnosticSignalBuilder() {
            }

            public abstract T setAbsoluteForce(int absoluteForce);

            public abstract T setCalculatedForce(float calculatedForce);

            public abstract T setMotorFeedback(int motorFeedback);

            public abstract T setReedRelaySwitchValues(ReedRelaySwitchValue[] reedRelaySwitchValues);

            abstract public K build();

            /**
             * Both concrete builders call this at the start of build, before any constructor runs.
             */
            abstract protected void validateRequiredFieldsSet();

            public abstract T setUsefulForce(int usefulForce);
        }

        /**
         * All fields start at zero except the reed relay array, which starts null and must be set
         * before build succeeds.
         */
        @SuppressWarnings("PMD.AccessorClassGeneration")
        static class Builder extends DiagnosticSignalBuilder<Builder, DiagnosticSignal> {

            private int absoluteForce = 0x0;
            /**
             * The int literal 0x0 widens to 0.0f, so calculatedForce starts at positive zero.
             */
            private float calculatedForce = 0x0;
            private int motorFeedback = 0x0;
            private ReedRelaySwitchValue[] reedRelaySwitchValues = null;
            private int usefulForce = 0x0;

            Builder() {
            }

            @Override
            public Builder setAbsoluteForce(int absoluteForce) {
                this.absoluteForce = absoluteForce;
                return this;
            }

            @Override
            public Builder setCalculatedForce(float calculatedForce) {
                this.calculatedForce = calculatedForce;
                return this;
            }

            @Override
            public Builder setMotorFeedback(int motorFeedback) {
                this.motorFeedback = motorFeedback;
                return this;
            }

            @Override
            public Builder setReedRelaySwitchValues(ReedRelaySwitchValue[] reedRelaySwitchValues) {
                this.reedRelaySwitchValues = reedRelaySwitchValues;
                return this;
            }

            @Override
            public Builder setUsefulForce(int usefulForce) {
                this.usefulForce = usefulForce;
                return this;
            }

            @Override
            public DiagnosticSignal build() {
                validateRequiredFieldsSet();
                return new DiagnosticSignal(this);
            }

            @Override
            protected void validateRequiredFieldsSet() {
                // reedRelaySwitchValues is the only field checked; every other field may keep its
                // zero default.
                ValidationUtils.notNull(reedRelaySwitchValues,
                    "DiagnosticSignal missing required argument [reedRelaySwitchValues]");
            }
        }

        /**
         * Every code except NotTriggered is a distinct single bit (1, 2, 4, 8), so several
         * triggered switches can be OR-ed into one byte mask, while NotTriggered stands for the
         * empty mask 0.
         */
        public enum ReedRelaySwitchValue {
            NotTriggered((byte) 0x00),
            LeftTriggered((byte) 0x01),
            RightTriggered((byte) 0x02),
            TopSwitchTriggered((byte) 0x04),
            BottomSwitchTriggered((byte) 0x08);

            private final byte code;

            ReedRelaySwitchValue(byte code) {
                this.code = code;
            }

            /**
             * Matches only a single code; a combined mask such as 0x03 returns null, so combined
             * values go through fromMask instead.
             */
            public static ReedRelaySwitchValue fromCode(byte code) {
                for (ReedRelaySwitchValue reedRelaySwitchValue : values()) {
                    if (reedRelaySwitchValue.code == code) {
                        return reedRelaySwitchValue;
                    }
                }
                return null;
            }

            /**
             * ORs each code into the mask, so [LeftTriggered, BottomSwitchTriggered] gives 0x01 |
             * 0x08 = 0x09. Duplicates and NotTriggered add nothing, and an empty array gives 0.
             */
            public static byte getMask(ReedRelaySwitchValue[] reedRelaySwitchValues) {
                byte mask = 0;
                // A null array, or a null element when its code is read, throws
                // NullPointerException.
                for (ReedRelaySwitchValue rrsv : reedRelaySwitchValues) {
                    mask |= rrsv.code;
                }

                return mask;
            }

            /**
             * Inverts getMask: a zero mask becomes the single-element array [NotTriggered], and a
             * non-zero mask becomes one entry for each set bit among the four codes.
             */
            public static ReedRelaySwitchValue[] fromMask(byte mask) {
                // The capacity of 4 matches the four bit-carrying constants, the most this list
                // can hold.
                final List<ReedRelaySwitchValue> list = new ArrayList<>(4);

                if (mask != 0) {
                    // In each if we have to know if there is this value within mask. This is done with &.
                    // It means:
                    // In the example mask can have 1 (0000 0001), so checking if mask contains value 2 (0000 0010) will give:
                    // 0000 0001 & 0000 0010 = 0000 0000 != 0000 0010 = false
                    // But checking if mask contains value 1 (0000 0001) will give:
                    // 0000 0001 & 0000 0001 = 0000 0001 == 0000 0001 = true

                    if ((mask & LeftTriggered.code) == LeftTriggered.code) {
                        list.add(LeftTriggered);
                    }
                    if ((mask & RightTriggered.code) == RightTriggered.code) {
                        list.add(RightTriggered);
                    }
                    if ((mask & TopSwitchTriggered.code) == TopSwitchTriggered.code) {
                        list.add(TopSwitchTriggered);
                    }
                    if ((mask & BottomSwitchTriggered.code) == BottomSwitchTriggered.code) {
                        list.add(BottomSwitchTriggered);
                    }

                } else {
                    list.add(NotTriggered);
                }

                // Entries always come out in the order Left, Right, Top, Bottom, whatever order
                // produced the mask; 0x0D gives [LeftTriggered, TopSwitchTriggered,
                // BottomSwitchTriggered]. Bits outside the four codes are ignored, so a mask of
                // 0x10 yields an empty array, not [NotTriggered].
                return list.toArray(new ReedRelaySwitchValue[list.size()]);
            }

            public byte getCode() {
                return code;
            }

        }
    }

    /**
     * Serializable count of devices on one sensor channel plus a requested flag; the constructor
     * is package-private.
     */
    class ConnectedDevicesInfo implements Serializable {

        public final int count;
        public final SensorManager.SensorChannel channel;
        public final boolean requested;

        ConnectedDevicesInfo(SensorManager.SensorChannel channel, int count, boolean requested) {
            this.count = count;
            // A non-null channel is enforced here, which lets hashCode call channel.hashCode()
            // safely.
            this.channel = ValidationUtils.notNull(channel);
            this.requested = requested;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            ConnectedDevicesInfo that = (ConnectedDevicesInfo) o;

            if (count != that.count) {
                return false;
            }
            if (requested != that.requested) {
                return false;
            }
            return channel == that.channel;

        }

        @Override
        public int hashCode() {
            int result = count;
            result = 31 * result + channel.hashCode();
            result = 31 * result + (requested ? 1 : 0);
            return result;
        }

        @Override
        public String toString() {
            return "ConnectedDevicesInfo{" +
                "count=" + count +
                ", channel=" + channel +
                ", requested=" + requested +
                '}';
        }
    }

    /**
     * Three float coefficients held immutably; equality is by Float.compare on each value, so NaN
     * equals NaN and 0.0f differs from -0.0f.
     */
    class CoefficientValues implements Serializable {

        private final float coefficient0;
        private final float coefficient1;
        private final float coefficient2;

        CoefficientValues(float coefficient0, float coefficient1, float coefficient2) {
            this.coefficient0 = coefficient0;
            this.coefficient1 = coefficient1;
            this.coefficient2 = coefficient2;
        }

        public float getCoefficient0() {
            return coefficient0;
        }

        public float getCoefficient1() {
            return coefficient1;
        }

        public float getCoefficient2() {
            return coefficient2;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            CoefficientValues that = (CoefficientValues) o;

            if (Float.compare(that.coefficient0, coefficient0) != 0) {
                return false;
            }
            if (Float.compare(that.coefficient1, coefficient1) != 0) {
                return false;
            }
            return Float.compare(that.coefficient2, coefficient2) == 0;

        }

        @Override
        public int hashCode() {
            // -0.0f != +0.0f is false, so negative zero also hashes to 0; this is still
            // consistent, since equal objects hash alike.
            int result = (coefficient0 != +0.0f ? Float.floatToIntBits(coefficient0) : 0);
            result = 31 * result + (coefficient1 != +0.0f ? Float.floatToIntBits(coefficient1) : 0);
            result = 31 * result + (coefficient2 != +0.0f ? Float.floatToIntBits(coefficient2) : 0);
            return result;
        }

        @Override
        public String toString() {
            return "CoefficientValues{" +
                "coefficient0=" + coefficient0 +
                ", coefficient1=" + coefficient1 +
                ", coefficient2=" + coefficient2 +
                '}';
        }
    }

    /**
     * Three int counters held immutably and compared field by field with getClass equality.
     */
    class BikeRunningTime implements Serializable {

        private final int poweredOnTime;

        private final int ridingTime;

        private final int writeCycles;

        /**
         * Constructor parameters come in the order ridingTime, poweredOnTime, writeCycles, not the
         * field declaration order, so callers must pass the arguments in this order.
         */
        public BikeRunningTime(int ridingTime, int poweredOnTime, int writeCycles) {
            this.ridingTime = ridingTime;
            this.poweredOnTime = poweredOnTime;
            this.writeCycles = writeCycles;
        }

        public int getRidingTime() {
            return ridingTime;
        }

        public int getPoweredOnTime() {
            return poweredOnTime;
        }

        public int getWriteCycles() {
            return writeCycles;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            BikeRunningTime that = (BikeRunningTime) o;

            if (ridingTime != that.ridingTime) {
                return false;
            }
            if (poweredOnTime != that.poweredOnTime) {
                return false;
            }
            return writeCycles == that.writeCycles;

        }

        @Override
        public int hashCode() {
            int result = ridingTime;
            result = 31 * result + poweredOnTime;
            result = 31 * result + writeCycles;
            return result;
        }

        @Override
        public String toString() {
            return "BikeRunningTime{" +
                "ridingTime=" + ridingTime +
                ", poweredOnTime=" + poweredOnTime +
                ", writeCycles=" + writeCycles +
                '}';
        }
    }

    /**
     * Pairs a bike type with a bit mask of feature flags; each query method tests one bit, and
     * some answers depend on the bike type too.
     */
    class BikeFeatures implements Serializable {

        /**
         * Each flag is a distinct bit, so a mask of 0x6 has exchangeable cranks and resistance
         * algorithm set, and motor switches and pro trainer clear.
         */
        private static final int EXCHANGEABLE_CRANKS = 0x2;
        private static final int MOTOR_SWITCHES = 0x1;
        private static final int PRO_TRAINER = 0x8;
        private static final int RESISTANCE_ALGORITHM = 0x4;
        private final int featuresMask;
        private final Monitor.BellevelType bellevelType;

        BikeFeatures(Monitor.BellevelType bellevelType, int featuresMask) {
            // The type is required because hasSwitches and isProModel branch on it and hashCode
            // includes it.
            this.bellevelType = ValidationUtils.notNull(bellevelType);
            this.featuresMask = featuresMask;
        }

        /**
         * Mask 0 clears every flag: the boolean queries return false, and isProModel returns false
         * for the two commercial types and null for the rest.
         */
        static BikeFeatures createEmpty(Monitor.BellevelType bellevelType) {
            return new BikeFeatures(bellevelType, 0);
        }

        public Monitor.BellevelType getBellevelType() {
            return bellevelType;
        }

        public boolean hasSwitches() {
            // Only an ATOM bike can report switches; any other type returns false even with the
            // 0x1 bit set. Calling equals on the constant keeps the test null-safe.
            return Monitor.BellevelType.ATOM.equals(bellevelType) ? (featuresMask & MOTOR_SWITCHES) == MOTOR_SWITCHES : false;
        }

        public boolean canChangeCranks() {
            return (featuresMask & EXCHANGEABLE_CRANKS) == EXCHANGEABLE_CRANKS;
        }

        public boolean canSetResistanceAlgorithm() {
            return (featuresMask & RESISTANCE_ALGORITHM) == RESISTANCE_ALGORITHM;
        }

        /**
         * Returns a boxed Boolean because non-commercial types get null, meaning not applicable;
         * unboxing that null into a boolean throws NullPointerException.
         */
        public Boolean isProModel() {
            if (!Monitor.BellevelType.COMMERCIAL_MONITOR.equals(bellevelType) && !Monitor.BellevelType.PTS2.equals(bellevelType)) {
                return null;
            }
            return (featuresMask & PRO_TRAINER) == PRO_TRAINER;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            BikeFeatures that = (BikeFeatures) o;

            return featuresMask == that.featuresMask && bellevelType == that.bellevelType;

        }

        @Override
        public int hashCode() {
            // Objects.hash boxes both values into an array, so the hash depends on the mask and
            // the type together, just as equals does.
            return Objects.hash(featuresMask, bellevelType);
        }

        @Override
        public String toString() {
            return "BikeFeatures{" +
                "featuresMask=" + featuresMask +
                ", bellevelType=" + bellevelType +
                '}';
        }
    }

    /**
     * Wraps one raw activity byte; equals uses instanceof, and the hash is the byte itself.
     */
    @SuppressWarnings("PMD.DataClass")
    class BikeActivity {

        public final byte activity;

        public BikeActivity(byte activity) {
            this.activity = activity;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof BikeActivity)) {
                return false;
            }

            BikeActivity that = (BikeActivity) o;

            return activity == that.activity;

        }

        @Override
        public int hashCode() {
            // The byte is sign-extended, so activity (byte) 0x80 hashes to -128.
            return (int) activity;
        }

        @Override
        public String toString() {
            return "BikeActivity{" +
                "activity=" + activity +
                '}';
        }
    }

    /**
     * Serializable block of raw bytes tagged with the TriggerSource it came from; the constructor
     * rejects a null source and empty data.
     */
    class AppPassThroughData implements Serializable {

        private final byte[] data;
        private final MonitorManager.TriggerSource source;

        public AppPassThroughData(MonitorManager.TriggerSource source, byte[] data) {
            this.source = ValidationUtils.notNull(source);
            // notEmpty guarantees a non-empty array, which getDataLength depends on when it reads
            // data.length without a null check.
            this.data = ValidationUtils.notEmpty(data);
        }

        /**
         * Returns the stored array itself, so a caller that writes into it changes this object's
         * contents, its equals result and its hash.
         */
        public byte[] getData() {
            return data;
        }

        public int getDataLength() {
            return data.length;
        }

        public MonitorManager.TriggerSource getSource() {
            return source;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            AppPassThroughData that = (AppPassThroughData) o;

            if (source != that.source) {
                return false;
            }
            return Arrays.equals(data, that.data);

        }

        @Override
        public int hashCode() {
            // For a non-null source, Objects.hash with one argument gives 31 + source.hashCode(),
            // which is then combined with the element-wise array hash so that equal data hashes
            // alike.
            int result = Objects.hash(source);
            result = 31 * result + Arrays.hashCode(data);
            return result;
        }

        @Override
        public String toString() {
            return "AppPassThroughData{" +
                "source=" + source +
                ", data=" + ParserUtils.parse(data) +
                '}';
        }
    }
}
