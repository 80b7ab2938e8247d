/*
 * Declares the contract for a manager that sends data-saving commands to a monitor and hands
 * results back as RxJava Observables, a factory that picks the implementation from the monitor's
 * update type, and the value types that describe one stored session. Every send method returns
 * void, so callers get answers only by subscribing to the matching observable: the session-count
 * command pairs with the Long stream, and the read command pairs with the DataSavingSession
 * stream. A DataSavingSession bundles session data, a workout id and product info. Equality and
 * hashing on it compare all three parts field by field.
 */
package com.bellevel.powerapp.communication.manager;

import com.bellevel.powerapp.communication.manager.model.MonitorPackage;
import com.bellevel.powerapp.communication.monitor.Monitor;

import rx.Observable;

/**
 * Incoming packages and outgoing commands are separate calls here, so an implementation must keep
 * whatever state links a reply to the command that caused it.
 */
public interface DataSavingsManager
{
    /**
     * Returns nothing, so the only result channels the interface declares for a package's contents
     * are the two observables below.
     */
    void processReceivedPackage(MonitorPackage monitorPackage);

    /**
     * The flags arrive in mixed forms: a String for fuelGaugeSupported and an int for
     * demoModeEnabled. Callers must pass values in those forms, because the interface itself
     * checks none of them.
     */
    void sendSetCmFeaturesCommand(String fuelGaugeSupported, String culture, int demoModeEnabled);

    /**
     * Its answer is not returned here; subscribe to getDataSavingGetSessionCountObservable to
     * receive it.
     */
    void sendDataSavingGetSessionCountCommand();

    /**
     * Read results arrive on getDataSavingReadSessionObservable rather than as a return value.
     */
    void sendDataSavingReadSessionCommand();

    /**
     * The session is chosen by an int number passed straight through; the interface defines no
     * range for it.
     */
    void sendDataSavingDeleteSessionCommand(int dataSavingSessionNumber);

    /**
     * The time is given as a millisecond count in a long.
     */
    void sendDataSavingDateTimeSetCommand(long milliseconds);

    /**
     * Emits the session count as a Long.
     */
    Observable<Long> getDataSavingGetSessionCountObservable();

    /**
     * Each emitted DataSavingSession carries the id, size and version plus the data, workout id
     * and product info of one session.
     */
    Observable<DataSavingSession> getDataSavingReadSessionObservable();

    public static final class Factory {

        /**
         * Maps each update type to an implementation, and only the two real implementations
         * receive monitorManager. A null update type throws NullPointerException from the enum
         * switch before any case is reached.
         */
        public static DataSavingsManager create(Monitor.BellevelUpdateType bellevelUpdateType,
                MonitorManager monitorManager) {
            // Cases without a return fall through to the next one, so COMMERCIAL_MONITOR and PTS2
            // share one implementation. ATOM_2020, PROTON and AIR share another.
            switch (bellevelUpdateType) {
                case COMMERCIAL_MONITOR:
                case PTS2:
                    return new CommercialMonitorDataSavingsManager(monitorManager);
                case ATOM_2020:
                case PROTON:
                case AIR: {
                    return new Atom2020DataSavingsManager(monitorManager);
                }
                default:
                    // Any other update type gets an implementation built without monitorManager,
                    // so callers always receive a non-null manager.
                    return new VoidDataSavingsManager();
            }
        }

        private Factory() {
            // Hiding implicit public constructor
        }
    }

    /**
     * Pairs a trigger source with an id string, and equals and hashCode make it usable as a value
     * key. Both fields are final, so the hash stays stable after construction.
     */
    class DataSavingWorkoutId {
        public final MonitorManager.TriggerSource source;
        public final String id;

        public DataSavingWorkoutId(MonitorManager.TriggerSource source, String id) {
            this.source = source;
            this.id = id;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            DataSavingWorkoutId that = (DataSavingWorkoutId) o;

            // The source is compared by reference, not with equals.
            if (source != that.source) return false;
            // A null id is allowed; two null ids count as equal.
            return id != null ? id.equals(that.id) : that.id == null;

        }

        @Override
        public int hashCode() {
            // A null source hashes as 0, which matches the null-tolerant id handling below.
            int result = source != null ? source.hashCode() : 0;
            result = 31 * result + (id != null ? id.hashCode() : 0);
            return result;
        }
    }

    /**
     * Immutable product identification values. Its equals and hashCode use every field, so two
     * instances match only when all seven values agree.
     */
    class DataSavingProductInfo {
        public final int bikeSerialNumber;
        public final int bikeFirmwareVersion;
        public final int monitorSerialNumber;
        public final int monitorFirmwareVersion;
        public final int commercialMonitorAppVersion;
        public final String commercialMonitorTabletSerialNumber;
        public final String commercialMonitorOsBuildVersion;

        /**
         * Produces the same all-zero, empty-string values as getInvalid, so equals treats the two
         * as identical.
         */
        public DataSavingProductInfo() {
            bikeSerialNumber = 0;
            bikeFirmwareVersion = 0;
            monitorSerialNumber = 0;
            monitorFirmwareVersion = 0;
            commercialMonitorAppVersion = 0;
            commercialMonitorTabletSerialNumber = "";
            commercialMonitorOsBuildVersion = "";
        }

        /**
         * Package-private. The "invalid" marker is recognised only by its zero and empty values,
         * because no flag field exists.
         */
        static DataSavingProductInfo getInvalid() {
            return new DataSavingProductInfo(0, 0, 0, 0, 0,
                    "", "");
        }

        /**
         * The strings are stored without null checks. Callers must pass non-null strings, because
         * equals and hashCode call methods on them directly.
         */
        public DataSavingProductInfo(int bikeSerialNumber, int bikeFirmwareVersion, int monitorSerialNumber,
                int monitorFirmwareVersion, int commercialMonitorAppVersion,
                String commercialMonitorTabletSerialNumber, String commercialMonitorOsBuildVersion) {
            this.bikeSerialNumber = bikeSerialNumber;
            this.bikeFirmwareVersion = bikeFirmwareVersion;
            this.monitorSerialNumber = monitorSerialNumber;
            this.monitorFirmwareVersion = monitorFirmwareVersion;
            this.commercialMonitorAppVersion = commercialMonitorAppVersion;
            this.commercialMonitorTabletSerialNumber = commercialMonitorTabletSerialNumber;
            this.commercialMonitorOsBuildVersion = commercialMonitorOsBuildVersion;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            DataSavingProductInfo that = (DataSavingProductInfo) o;

            if (bikeSerialNumber != that.bikeSerialNumber) return false;
            if (bikeFirmwareVersion != that.bikeFirmwareVersion) return false;
            if (monitorSerialNumber != that.monitorSerialNumber) return false;
            if (monitorFirmwareVersion != that.monitorFirmwareVersion) return false;
            if (commercialMonitorAppVersion != that.commercialMonitorAppVersion) return false;
            // Throws NullPointerException if this instance's tablet serial number is null.
            if (!commercialMonitorTabletSerialNumber.equals(that.commercialMonitorTabletSerialNumber))
                return false;
            return commercialMonitorOsBuildVersion.equals(that.commercialMonitorOsBuildVersion);
        }

        @Override
        public int hashCode() {
            // Uses the usual multiply-by-31 chaining over the same fields equals checks, in the
            // same order, which keeps hashing consistent with equality.
            int result = bikeSerialNumber;
            result = 31 * result + bikeFirmwareVersion;
            result = 31 * result + monitorSerialNumber;
            result = 31 * result + monitorFirmwareVersion;
            result = 31 * result + commercialMonitorAppVersion;
            result = 31 * result + commercialMonitorTabletSerialNumber.hashCode();
            result = 31 * result + commercialMonitorOsBuildVersion.hashCode();
            return result;
        }
    }

    /**
     * Immutable summary of one session's measurements. It can be created only through Builder,
     * because the constructor is private.
     */
    class DataSavingSessionData {
        public final long timestamp;
        public final  float duration;
        public final long revolutionsCount;
        public final float powerAvg;
        public final float powerMax;
        public final float hrAvg;
        public final  float hrMax;
        public final float cadenceAvg;
        public final float cadenceMax;
        public final float balanceAvg;
        public final float anglePeakForceLeftAvg;
        public final float anglePeakForceRightAvg;
        public final float pesLeftLegCoefficient;
        public final float pesRightLegCoefficient;
        public final float pesCombinedCoefficient;
        public final float energy;

        /**
         * Every field starts at 0, so any value not set stays zero in the built object. Each
         * setter returns this for chaining.
         */
        public static class Builder {
            private long timestamp = 0;
            private  float duration = 0;
            private long revolutionsCount = 0;
            private float powerAvg = 0;
            private float powerMax = 0;
            private float hrAvg = 0;
            private  float hrMax = 0;
            private float cadenceAvg = 0;
            private float cadenceMax = 0;
            private float balanceAvg = 0;
            private float anglePeakForceLeftAvg = 0;
            private float anglePeakForceRightAvg = 0;
            private float pesLeftLegCoefficient = 0;
            private float pesRightLegCoefficient = 0;
            private float pesCombinedCoefficient = 0;
            private float energy = 0;

            public Builder setTimestamp(long timestamp) {
                this.timestamp = timestamp;
                return this;
            }

            public Builder setDuration(float duration) {
                this.duration = duration;
                return this;
            }

            public Builder setRevolutionsCount(long revolutionsCount) {
                this.revolutionsCount = revolutionsCount;
                return this;
            }

            public Builder setPowerAvg(float powerAvg) {
                this.powerAvg = powerAvg;
                return this;
            }

            public Builder setPowerMax(float powerMax) {
                this.powerMax = powerMax;
                return this;
            }

            public Builder setHrAvg(float hrAvg) {
                this.hrAvg = hrAvg;
                return this;
            }

            public Builder setHrMax(float hrMax) {
                this.hrMax = hrMax;
                return this;
            }

            public Builder setCadenceAvg(float cadenceAvg) {
                this.cadenceAvg = cadenceAvg;
                return this;
            }

            public Builder setCadenceMax(float cadenceMax) {
                this.cadenceMax = cadenceMax;
                return this;
            }

            public Builder setBalanceAvg(float balanceAvg) {
                this.balanceAvg = balanceAvg;
                return this;
            }

            public Builder setAnglePeakForceLeftAvg(float anglePeakForceLeftAvg) {
                this.anglePeakForceLeftAvg = anglePeakForceLeftAvg;
                return this;
            }

            public Builder setAnglePeakForceRightAvg(float anglePeakForceRightAvg) {
                this.anglePeakForceRightAvg = anglePeakForceRightAvg;
                return this;
            }

            public Builder setPesLeftLegCoefficient(float pesLeftLegCoefficient) {
                this.pesLeftLegCoefficient = pesLeftLegCoefficient;
                return this;
            }

            public Builder setPesRightLegCoefficient(float pesRightLegCoefficient) {
                this.pesRightLegCoefficient = pesRightLegCoefficient;
                return this;
            }

            public Builder setPesCombinedCoefficient(float pesCombinedCoefficient) {
                this.pesCombinedCoefficient = pesCombinedCoefficient;
                return this;
            }

            public Builder setEnergy(float energy) {
                this.energy = energy;
                return this;
            }

            /**
             * Copies the builder's current primitive values. Later setter calls on the same
             * builder do not change objects already built, so one builder can produce several
             * instances.
             */
            public DataSavingSessionData build() {
                return new DataSavingSessionData(this);
            }
        }

        /**
         * Private, so every instance passes through Builder and gets its defaults.
         */
        private DataSavingSessionData(Builder builder) {
            this.timestamp = builder.timestamp;
            this.duration = builder.duration;
            this.revolutionsCount = builder.revolutionsCount;
            this.powerAvg = builder.powerAvg;
            this.powerMax = builder.powerMax;
            this.hrAvg = builder.hrAvg;
            this.hrMax = builder.hrMax;
            this.cadenceAvg = builder.cadenceAvg;
            this.cadenceMax = builder.cadenceMax;
            this.balanceAvg = builder.balanceAvg;
            this.anglePeakForceLeftAvg = builder.anglePeakForceLeftAvg;
            this.anglePeakForceRightAvg = builder.anglePeakForceRightAvg;
            this.pesLeftLegCoefficient = builder.pesLeftLegCoefficient;
            this.pesRightLegCoefficient = builder.pesRightLegCoefficient;
            this.pesCombinedCoefficient = builder.pesCombinedCoefficient;
            this.energy = builder.energy;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            DataSavingSessionData that = (DataSavingSessionData) o;

            if (timestamp != that.timestamp) return false;
            // Float.compare is used instead of ==, so NaN equals NaN and 0.0f differs from -0.0f.
            // This keeps equals reflexive even for NaN fields.
            if (Float.compare(that.duration, duration) != 0) return false;
            if (revolutionsCount != that.revolutionsCount) return false;
            if (Float.compare(that.powerAvg, powerAvg) != 0) return false;
            if (Float.compare(that.powerMax, powerMax) != 0) return false;
            if (Float.compare(that.hrAvg, hrAvg) != 0) return false;
            if (Float.compare(that.hrMax, hrMax) != 0) return false;
            if (Float.compare(that.cadenceAvg, cadenceAvg) != 0) return false;
            if (Float.compare(that.cadenceMax, cadenceMax) != 0) return false;
            if (Float.compare(that.balanceAvg, balanceAvg) != 0) return false;
            if (Float.compare(that.anglePeakForceLeftAvg, anglePeakForceLeftAvg) != 0) return false;
            if (Float.compare(that.anglePeakForceRightAvg, anglePeakForceRightAvg) != 0) return false;
            if (Float.compare(that.pesLeftLegCoefficient, pesLeftLegCoefficient) != 0) return false;
            if (Float.compare(that.pesRightLegCoefficient, pesRightLegCoefficient) != 0) return false;
            if (Float.compare(that.pesCombinedCoefficient, pesCombinedCoefficient) != 0) return false;
            return Float.compare(that.energy, energy) == 0;
        }

        @Override
        public int hashCode() {
            // Folds the long's high and low 32 bits with xor, as Long.hashCode does. For example,
            // a timestamp of 0x100000001 gives 1 ^ 1 = 0.
            int result = (int) (timestamp ^ (timestamp >>> 32));
            // The != test treats -0.0f as equal to +0.0f, so both zeros hash to 0. Equals still
            // separates them, which is allowed because unequal objects may share a hash. NaN
            // passes the test and hashes through floatToIntBits, which gives every NaN the same
            // canonical bits, matching equals.
            result = 31 * result + (duration != +0.0f ? Float.floatToIntBits(duration) : 0);
            result = 31 * result + (int) (revolutionsCount ^ (revolutionsCount >>> 32));
            result = 31 * result + (powerAvg != +0.0f ? Float.floatToIntBits(powerAvg) : 0);
            result = 31 * result + (powerMax != +0.0f ? Float.floatToIntBits(powerMax) : 0);
            result = 31 * result + (hrAvg != +0.0f ? Float.floatToIntBits(hrAvg) : 0);
            result = 31 * result + (hrMax != +0.0f ? Float.floatToIntBits(hrMax) : 0);
            result = 31 * result + (cadenceAvg != +0.0f ? Float.floatToIntBits(cadenceAvg) : 0);
            result = 31 * result + (cadenceMax != +0.0f ? Float.floatToIntBits(cadenceMax) : 0);
            result = 31 * result + (balanceAvg != +0.0f ? Float.floatToIntBits(balanceAvg) : 0);
            result = 31 * result + (anglePeakForceLeftAvg != +0.0f ? Float.floatToIntBits(anglePeakForceLeftAvg) : 0);
            result = 31 * result + (anglePeakForceRightAvg != +0.0f ? Float.floatToIntBits(anglePeakForceRightAvg) : 0);
            result = 31 * result + (pesLeftLegCoefficient != +0.0f ? Float.floatToIntBits(pesLeftLegCoefficient) : 0);
            result = 31 * result + (pesRightLegCoefficient != +0.0f ? Float.floatToIntBits(pesRightLegCoefficient) : 0);
            result = 31 * result + (pesCombinedCoefficient != +0.0f ? Float.floatToIntBits(pesCombinedCoefficient) : 0);
            result = 31 * result + (energy != +0.0f ? Float.floatToIntBits(energy) : 0);
            return result;
        }
    }

    /**
     * Ties the session's numeric header (id, size, version) to its three component objects. No
     * setters are declared, so all values are fixed at construction.
     */
    class DataSavingSession {
        private final int sessionId;
        private final int dataSize;
        private final int dataVersion;
        private final  DataSavingSessionData dataSavingSessionData;
        private final  DataSavingWorkoutId dataSavingWorkoutId;
        private final DataSavingProductInfo dataSavingProductInfo;

        /**
         * Components are stored as given. equals and hashCode dereference all three, so they must
         * be non-null.
         */
        public DataSavingSession(int sessionId, int dataSize,
                int dataVersion, DataSavingSessionData dataSavingSessionData,
                DataSavingWorkoutId dataSavingWorkoutId, DataSavingProductInfo dataSavingProductInfo) {
            this.sessionId = sessionId;
            this.dataSize = dataSize;
            this.dataVersion = dataVersion;
            this.dataSavingSessionData = dataSavingSessionData;
            this.dataSavingWorkoutId = dataSavingWorkoutId;
            this.dataSavingProductInfo = dataSavingProductInfo;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            DataSavingSession that = (DataSavingSession) o;

            if (sessionId != that.sessionId) return false;
            if (dataSize != that.dataSize) return false;
            if (dataVersion != that.dataVersion) return false;
            // Delegates to the component equals methods. This gives float fields Float.compare
            // semantics, gives the workout id its null-tolerant id check, and requires non-null
            // strings in product info.
            if (!dataSavingSessionData.equals(that.dataSavingSessionData)) return false;
            if (!dataSavingWorkoutId.equals(that.dataSavingWorkoutId)) return false;
            return dataSavingProductInfo.equals(that.dataSavingProductInfo);
        }

        @Override
        public int hashCode() {
            // Combines the three ints and then the component hashes in the same order equals
            // checks them. Equal sessions therefore always hash alike.
            int result = sessionId;
            result = 31 * result + dataSize;
            result = 31 * result + dataVersion;
            result = 31 * result + dataSavingSessionData.hashCode();
            result = 31 * result + dataSavingWorkoutId.hashCode();
            result = 31 * result + dataSavingProductInfo.hashCode();
            return result;
        }
    }
}
