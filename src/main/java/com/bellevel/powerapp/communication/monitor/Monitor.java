/*
 * Holds the identity and state of one connected bike monitor: connection type, product family,
 * serial number, firmware, soft device and bootloader versions, crank length and a sensor-board
 * subtype. It also derives the firmware update target from that state. isFirmwareSupported checks
 * firmware by comparing the version number against the minimum constant for the product family,
 * the beta flag and whether the app is a satellite build. updateSubType stores a new subtype and
 * then recomputes the update type, so the two stay in step. State crosses process boundaries
 * through writeToParcel and the Parcel constructor, which must read fields in exactly the order
 * they are written. The nested SubType follows the same Parcel contract and derives its bike type
 * from numeric serial-number ranges.
 */
package com.bellevel.powerapp.communication.monitor;

import android.os.Parcel;
import android.os.Parcelable;

import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.common.utils.ValidationUtils;
import com.bellevel.powerapp.communication.manager.model.FirmwareVersion;
import com.bellevel.powerapp.communication.util.DataValidation;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;
import java.util.Objects;

public abstract class Monitor implements Serializable, Parcelable {

    /**
     * Minimum firmware version numbers compared against FirmwareVersion.getVersionNumber(). Most
     * families have a release and a beta minimum; every beta minimum shown is above 60000 and
     * every release minimum below 13000, e.g. ATOM release 10201 against beta 60033.
     */
    protected static final int APP_FRM_ATOM_VER_MIN = 10201;
    protected static final int APP_FRM_ATOM_BETA_VER_MIN = 60033;
    protected static final int APP_FRM_PROTON_VER_MIN = 10406;
    protected static final int APP_FRM_PROTON_BETA_VER_MIN = 60406;
    protected static final int APP_FRM_AIR_VER_MIN = 10406;
    protected static final int APP_FRM_AIR_BETA_VER_MIN = 60406;
    protected static final int APP_FRM_MODEL_B_VER_MIN = 12200;
    public static final int APP_FRM_MODEL_B_VER_1_24 = 12400;
    protected static final int APP_FRM_ATOM_2020_VER_MIN = 10351;
    protected static final int APP_FRM_ATOM_2020_BETA_VER_MIN = 60356;
    protected static final int APP_FRM_ATOM_2025_VER_MIN = 10420;
    protected static final int APP_FRM_ATOM_2025_BETA_VER_MIN = 60420;
    /**
     * Also used as the threshold in SubType.isFirmwareSupported for AtomX, Nucleus and AirPro
     * subtypes, not only for COMMERCIAL_MONITOR.
     */
    public static final int APP_FRM_CM_DM_VER_MIN = 10352;
    public static final int APP_FRM_PTS2_DM_VER_MIN = 10420;
    public static final int APP_FRM_START_V2_VER_MIN = 10420;
    /**
     * For ATOM_2020 on a release build, a complete serial number at or above this value needs
     * APP_FRM_ATOM_2025_VER_MIN (10420) instead of APP_FRM_ATOM_2020_VER_MIN (10351).
     */
    public static final int ATOM_2025_MIN_SERIAL_NUMBER = 26200000;

    /**
     * Initial crankLength for every Monitor; it stays in place until updateCrankLength accepts a
     * valid, different value.
     */
    public static final double DEFAULT_CRANK_LENGTH = 0.170D;
    /**
     * Firmware prompt interval (seconds).
     */
    public static final int FIRMWARE_PROMPT_INTERVAL = 604800;        // 60*60*24*7;

    /**
     * Product family of the monitor; its code strings are what writeToParcel stores and the Parcel
     * constructor parses back.
     */
    public enum BellevelType {
        MODEL_B("ModelB"),
        ATOM("Atom"),
        ATOM_2020("ATOM2020"),
        PROTON("PROTON"),
        AIR("AIR"),
        COMMERCIAL_MONITOR("CM"),
        PTS2("PTS2");

        private final String code;

        BellevelType(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        /**
         * Linear scan over all constants; an unknown code returns null, and so does a null code,
         * because type.code.equals(null) is false.
         */
        public static BellevelType fromCode(String code) {
            for (BellevelType type : values()) {
                if (type.code.equals(code)) {
                    return type;
                }
            }

            return null;
        }
    }

    public enum Type {
        USB("USB"),
        BLE("BLE"),
        ANT("ANT"),
        /**
         * DFU mode connection.
         */
        DFU("DFU"),
        TEST("TEST");

        private final String code;

        Type(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        /**
         * Same lookup as BellevelType.fromCode; null or unknown codes return null, so a Monitor
         * read from a Parcel can end up with a null type.
         */
        public static Type fromCode(String code) {
            for (Type type : values()) {
                if (type.code.equals(code)) {
                    return type;
                }
            }

            return null;
        }
    }

    /**
     * Target of a firmware update, derived from BellevelType and the subtype by from(). The codes
     * match BellevelType's, with MODEL_B_BLUETOOTH_MODULE carrying "ModelB".
     */
    public enum BellevelUpdateType {
        MODEL_B_BLUETOOTH_MODULE("ModelB"),
        ATOM("Atom"),
        ATOM_2020("ATOM2020"),
        PROTON("PROTON"),
        AIR("AIR"),
        COMMERCIAL_MONITOR("CM"),
        PTS2("PTS2"),;

        private final String code;

        BellevelUpdateType(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        public static BellevelUpdateType fromCode(String code) {
            for (BellevelUpdateType type : values()) {
                if (type.code.equals(code)) {
                    return type;
                }
            }

            return null;
        }

        /**
         * With no bike subtype known, MODEL_B maps to the Bluetooth module update. AtomX and
         * Nucleus subtypes have no update type and give null. Any other subtype updates as ATOM. A
         * null bellevelType throws NullPointerException at the switch.
         */
        public static BellevelUpdateType from(BellevelType bellevelType, SubType.Type bikeType) {
            switch (bellevelType) {
                case ATOM:
                    return ATOM;
                case ATOM_2020:
                    return ATOM_2020;
                case PROTON:
                    return PROTON;
                case AIR:
                    return AIR;
                case MODEL_B: {
                    if (bikeType == null) {
                        return MODEL_B_BLUETOOTH_MODULE;
                    }
                    switch (bikeType) {
                        case AtomX:
                        case Nucleus:
                            return null;
                        default:
                            return ATOM;
                    }
                }
                case COMMERCIAL_MONITOR:
                    return COMMERCIAL_MONITOR;
                case PTS2:
                    return PTS2;
                default:
                    break;
            }

            return null;
        }
    }

    /**
     * Outcome of sensor board detection; it is paired with a SubType in SensorBoardResult.
     */
    public enum BellevelSensorBoardResult {
        SENSOR_CONNECTED,
        NO_SENSOR_REQUIRED,
        MISSING_SENSOR,
    }

    /**
     * Identifies the sensor board behind a monitor by serial number, firmware, soft device version
     * and a 6-byte address. The bike Type is always derived from the serial number, except in the
     * Type-only constructor, where the serial is taken from the Type.
     */
    public static final class SubType implements Serializable, Parcelable {

        /**
         * Sentinel with null type, serial 0, undefined firmware, an all-0xFF address and partial
         * set. isUndefined compares by equals, so any SubType with the same field values also
         * counts as undefined.
         */
        public static final SubType UNDEFINED = new SubType();

        public enum Type {
            /**
             * Serial ranges are half-open [fromSn, toSn) and do not overlap, so the constant order
             * does not affect fromSn. For example, 26100000 is Atom_2020, not Atom.
             */
            Nucleus(29000000, 30000000),
            AtomX(30000000, 31000000),
            Atom(26000000, 26100000),
            Atom_2020(26100000, 27000000),
            Proton(32200000, 33000000),
            Air(33200000, 34000000),
            AirPro(22200000, 23000000);

            private final int fromSn;
            private final int toSn;

            Type(int fromSn, int toSn) {
                this.fromSn = fromSn;
                this.toSn = toSn;
            }

            /**
             * Returns null for serials outside every range, e.g. 31500000 or 0; the full
             * constructor relies on this null to reject unknown serials.
             */
            public static Type fromSn(int serialNumber) {
                for (Type type : values()) {
                    if (type.fromSn <= serialNumber && serialNumber < type.toSn) {
                        return type;
                    }
                }

                return null;
            }

            /**
             * Display name used by Monitor.getBellevelName. Atom falls to the default branch and
             * gives null, and Atom_2020 shows as "Atom NG".
             */
            public String getName() {
                switch (this) {
                    case AtomX:
                        return "AtomX";
                    case Nucleus:
                        return "Nucleus";
                    case AirPro:
                        return "AirPro";
                    case Atom_2020:
                        return "Atom NG";
                    case Proton:
                        return "Proton";
                    case Air:
                        return "Air";
                    default:
                        return null;
                }
            }

            public int getFromSn() {
                return fromSn;
            }
        }

        /**
         * A null reference counts as undefined, so callers need no separate null check before
         * reading the type.
         */
        public static boolean isUndefined(SubType subType) {
            if (subType == null) {
                return true;
            }

            return Objects.equals(SubType.UNDEFINED, subType);
        }



        private final int serialNumber;
        private final FirmwareVersion firmwareVersion;
        /**
         * Held as a char so it stays an unsigned 16-bit value; toString prints it as 0x%04X, e.g.
         * 0x00B6.
         */
        private final char softDeviceVersion;
        private final Type type;
        /**
         * Exactly 6 bytes whenever built by a constructor in this class; getAddressText prints
         * them in reverse order.
         */
        private final byte[] address;
        /**
         * True for placeholders built from a Type alone and for UNDEFINED, meaning the serial,
         * firmware and address are not real readings.
         */
        private final boolean partial;

        /**
         * The type is derived from the serial number before validation. The checks that follow
         * require that type and the address to be non-null, and the address to be exactly 6 bytes
         * long.
         */
        public SubType(int serialNumber, FirmwareVersion firmwareVersion, char softDeviceVersion, byte[] address) {
            this.serialNumber = serialNumber;
            this.firmwareVersion = firmwareVersion;
            this.softDeviceVersion = softDeviceVersion;
            this.type = Type.fromSn(serialNumber);
            this.address = address;

            ValidationUtils.notNull(type);
            ValidationUtils.notNull(address);
            ValidationUtils.isTrue(address.length == 6);

            this.partial = false;
        }

        /**
         * Placeholder for a known bike type whose board details are unknown. The serial is the
         * start of the type's range, e.g. Proton gives 32200000, and the address is filled with
         * 0xFF.
         */
        public SubType(final Type type) {
            ValidationUtils.notNull(type);

            this.firmwareVersion = FirmwareVersion.UNDEFINED;
            this.softDeviceVersion = (char) 0;
            this.type = type;
            this.serialNumber = type.getFromSn();
            this.address = new byte[6];

            Arrays.fill(this.address, (byte)0xFF);

            this.partial = true;
        }

        /**
         * Only used to build UNDEFINED, the one place where type is left null.
         */
        private SubType() {
            this.serialNumber = 0;
            this.firmwareVersion = FirmwareVersion.UNDEFINED;
            this.softDeviceVersion = (char) 0;
            this.type = null;
            this.address = new byte[6];

            Arrays.fill(this.address, (byte)0xFF);

            this.partial = true;
        }

        /**
         * Only AtomX, Nucleus and AirPro can be supported, and only with defined firmware at or
         * above 10352; every other type returns false. type must be non-null here because the
         * switch dereferences it.
         */
        public boolean isFirmwareSupported(final Date lastPromptDate) {
            FirmwareVersion firmwareVersion = getFirmwareVersion();

            switch (type) {
                case AtomX:
                case Nucleus:
                case AirPro:
                    if (firmwareVersion.isUndefined() || firmwareVersion.getVersionNumber() < APP_FRM_CM_DM_VER_MIN) {
                        return false;
                    }
                    break;

                default:
                    return false;
            }

            return true;
        }

        public int getSerialNumber() {
            return serialNumber;
        }

        public FirmwareVersion getFirmwareVersion() {
            return firmwareVersion;
        }

        public char getSoftDeviceVersion() {
            return softDeviceVersion;
        }

        public Type getType() {
            return type;
        }

        /**
         * Returns the field itself, so writes to this array change this SubType's equals, hashCode
         * and parcel output.
         */
        public byte[] getAddress() {
            return address;
        }

        /**
         * Walks from the last byte to the first. Bytes {01,02,03,04,05,06} give
         * "06:05:04:03:02:01", and the capacity of length*3 covers two hex digits plus a separator
         * per byte.
         */
        public String getAddressText() {
            StringBuilder sb = new StringBuilder(this.address.length * 3);

            for (int i = this.address.length - 1; i >= 0; i--) {
                if (sb.length() > 0) {
                    sb.append(':');
                }

                // Formatter prints a negative byte as its unsigned value, so (byte)0xFF gives "FF"
                // rather than a sign-extended value.
                sb.append(String.format("%02X", this.address[i]));
            }

            return sb.toString();
        }

        public boolean isPartial() {
            return partial;
        }

        public boolean isUndefined() {
            return UNDEFINED.equals(this);
        }

        /**
         * Compares every field, with the address compared by content, so two partial SubTypes of
         * the same Type are equal.
         */
        @Override
        public boolean equals(final Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            final SubType subType = (SubType) o;
            return serialNumber == subType.serialNumber &&
                    softDeviceVersion == subType.softDeviceVersion &&
                    partial == subType.partial &&
                    Objects.equals(firmwareVersion, subType.firmwareVersion) &&
                    type == subType.type &&
                    Arrays.equals(address, subType.address);
        }

        /**
         * Combines the scalar fields with the address content hash, consistent with equals
         * comparing the address by content.
         */
        @Override
        public int hashCode() {
            int result = Objects.hash(serialNumber, firmwareVersion, softDeviceVersion, type, partial);
            result = 31 * result + Arrays.hashCode(address);
            return result;
        }

        @Override
        public String toString() {
            return "SubType{" +
                    "serialNumber=" + serialNumber +
                    ", firmwareVersion=" + firmwareVersion +
                    ", softDeviceVersion=" + String.format("0x%04X", (int) softDeviceVersion) +
                    ", type=" + type +
                    ", address=" + Arrays.toString(address) +
                    " (" + getAddressText() + ")" +
                    ", partial=" + partial +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Field order here must match SubType(Parcel). The type is stored as its ordinal, -1 for
         * null, so reordering or inserting Type constants changes how earlier parcels decode.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(serialNumber);
            dest.writeParcelable(firmwareVersion, flags);
            dest.writeInt(softDeviceVersion);
            dest.writeInt(type == null ? -1 : type.ordinal());
            dest.writeByteArray(address);
            dest.writeByte(partial ? (byte) 1 : (byte) 0);
        }

        /**
         * Reads fields in writeToParcel's order with no validation, so the address length and
         * partial flag are whatever was written.
         */
        protected SubType(Parcel in) {
            serialNumber = in.readInt();
            firmwareVersion = in.readParcelable(FirmwareVersion.class.getClassLoader());
            softDeviceVersion = (char) in.readInt();
            int tmpType = in.readInt();
            type = tmpType == -1 ? null : Type.values()[tmpType];
            address = in.createByteArray();
            partial = in.readByte() != 0;
        }

        public static final Creator<SubType> CREATOR = new Creator<SubType>() {
            @Override
            public SubType createFromParcel(Parcel in) {
                return new SubType(in);
            }

            @Override
            public SubType[] newArray(int size) {
                return new SubType[size];
            }
        };
    }

    /**
     * Mutable pair carrying the sensor board detection outcome together with the subtype found.
     */
    public static final class SensorBoardResult {
        public BellevelSensorBoardResult bellevelSensorBoardReceived;
        public SubType subType;

        public SensorBoardResult(BellevelSensorBoardResult bellevelSensorBoardReceived, SubType subType) {
            this.bellevelSensorBoardReceived = bellevelSensorBoardReceived;
            this.subType = subType;
        }
    }

    /**
     * Identity fields are final. firmware, dates, crank length, versions, subType and
     * bellevelUpdateType change only through the update methods below.
     */
    private final String id;
    private final String deviceId;
    private final String title;
    private final Type type;
    private final BellevelType bellevelType;
    private final String serialNumber;
    private final int moduleFirmware;
    private FirmwareVersion firmware;
    private Date lastUsed;
    private Date lastUpdatePrompt; // Date when a new firmware was last prompted for
    private double crankLength = DEFAULT_CRANK_LENGTH;
    /**
     * Boxed so that null can mean "not yet reported"; updateFirmwareVersion keeps the old value
     * when passed null.
     */
    private Character softDeviceVersion;
    private Integer bootloaderVersion;
    /**
     * Starts as UNDEFINED rather than null, so updateBellevelUpdateType can read subType.getType()
     * before any subtype arrives.
     */
    private SubType subType = SubType.UNDEFINED;
    /**
     * Derived from bellevelType and subType; it is kept current only by the constructor,
     * updateSubType and updateBellevelUpdateType.
     */
    private BellevelUpdateType bellevelUpdateType;

    /**
    * @param id           Identifier to uniquely identify this object.
    * @param deviceId     Device identifier that the software assigned to this monitor.
    * @param title        Short human-readable name.
    * @param type         Connection type used to communicate with the bike.
    * @param bellevelType Used to identify which device to communicate with.
    * @param serialNumber Serial number
    * @param moduleFirmwareVersion Firmware version of BLE module. Only applies to Bellevel Model B; -1 otherwise.
    * @param firmware     Firmware version for the bellevel.
    * @param lastUsed     Date and time when this bellevel was last used.
    * @param lastUpdatePrompt Date and time when a new firmware version was last prompted for.
    *
     */
    protected Monitor(String id, String deviceId, String title, Type type, BellevelType bellevelType, String serialNumber, int moduleFirmwareVersion, FirmwareVersion firmware, Date lastUsed, Date lastUpdatePrompt) {
        this.id = id;
        this.deviceId = deviceId;
        this.title = title;
        this.type = type;
        this.bellevelType = bellevelType;
        this.serialNumber = serialNumber;
        this.moduleFirmware = BellevelType.MODEL_B.equals(bellevelType) ? moduleFirmwareVersion : -1;
        this.firmware = firmware;
        this.lastUsed = lastUsed;
        this.lastUpdatePrompt = lastUpdatePrompt;
        // The subtype is not known yet, so the update type is based on bellevelType alone.
        // updateSubType recomputes it once a subtype arrives.
        this.bellevelUpdateType = BellevelUpdateType.from(bellevelType, null);
    }

    /**
     * Reads in the exact order writeToParcel writes. crankLength is not in the parcel and keeps
     * its initializer value, and bellevelUpdateType stays null until updateSubType or
     * updateBellevelUpdateType runs.
     */
    protected Monitor(Parcel in) {
        id = in.readString();
        deviceId = in.readString();
        title = in.readString();
        type = Type.fromCode(in.readString());
        bellevelType = BellevelType.fromCode(in.readString());
        serialNumber = in.readString();
        moduleFirmware = in.readInt();
        firmware = in.readParcelable(FirmwareVersion.class.getClassLoader());
        long temp = in.readLong();
        // -1 is the sentinel writeToParcel uses for a null date.
        lastUsed = temp == -1 ? null : new Date(temp);
        temp = in.readLong();
        lastUpdatePrompt = temp == -1 ? null : new Date(temp);
        softDeviceVersion = (Character) in.readSerializable();
        bootloaderVersion = (Integer) in.readValue(Integer.class.getClassLoader());
        subType = in.readParcelable(SubType.class.getClassLoader());
    }

    /**
     * Two monitors match when they share connection type, family and complete serial, so "1234"
     * and "26001234" match for ATOM. When both are BleMonitors, the device address must also be
     * equal.
     */
    public static boolean matches(Monitor monitor1, Monitor monitor2) {
        boolean matches = monitor1.getType().equals(monitor2.getType())
                && monitor1.getBellevelType().equals(monitor2.getBellevelType())
                && monitor1.getCompleteSerialNumber().equals(monitor2.getCompleteSerialNumber());

        if (matches &&
                monitor1 instanceof BleMonitor &&
                monitor2 instanceof BleMonitor) {
            matches = Objects.equals(
                    ((BleMonitor) monitor1).getDeviceAddress(),
                    ((BleMonitor) monitor2).getDeviceAddress());
        }

        return matches;
    }

    public String getId() {
        return id;
    }

    public String getDeviceId() { return deviceId; }

    public String getTitle() {
        return title;
    }

    public Type getType() {
        return type;
    }

    public BellevelType getBellevelType() {
        return bellevelType;
    }

    public BellevelUpdateType getBellevelUpdateType() {
        return bellevelUpdateType;
    }

    /**
     * For COMMERCIAL_MONITOR and PTS2, the subtype's display name is appended in brackets once a
     * defined subtype is known; ATOM and ATOM_2020 share one name.
     */
    public String getBellevelName() {
        switch (bellevelType) {
            case ATOM:
            case ATOM_2020:
                return "Bellevel Atom";
            case MODEL_B:
                return "Bellevel Pro/Trainer";
            case PROTON:
                return "Bellevel Proton";
            case AIR:
                return "Bellevel Air";
            case COMMERCIAL_MONITOR:
                if(!SubType.isUndefined(subType)){
                    return "Bellevel Performance Touchscreen (" + subType.type.getName() + ")";
                } else {
                    return "Bellevel Performance Touchscreen";
                }
            case PTS2:
                if(!SubType.isUndefined(subType)){
                    return "Bellevel PTS2 (" + subType.type.getName() + ")";
                } else {
                    return "Bellevel PTS2";
                }
            default:
                throw new IllegalStateException("Unexpected value: " + bellevelType);
        }
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * Serials below 100000 are short forms and get a family base added. ATOM "1234" gives
     * "26001234", PROTON "56" gives "32000056". Larger or non-numeric serials come back unchanged,
     * and a null serial also comes back as null, since parseInt(null) throws
     * NumberFormatException.
     */
    public String getCompleteSerialNumber() {
        String completeSn;

        try {
            int shortSn = Integer.parseInt(getSerialNumber());
            if (shortSn < 100000) {
                switch (bellevelType) {
                    case ATOM_2020:
                    case ATOM:
                        completeSn = Integer.toString(26000000 + shortSn);
                        break;
                    case MODEL_B:
                        completeSn = Integer.toString(25000000 + shortSn);
                        break;
                    case PROTON:
                        completeSn = Integer.toString(32000000 + shortSn);
                        break;
                    case AIR:
                        completeSn = Integer.toString(33000000 + shortSn);
                        break;
                    case COMMERCIAL_MONITOR:
                        completeSn = Integer.toString(28000000 + shortSn);
                        break;
                    case PTS2:
                        completeSn = Integer.toString(34000000 + shortSn);
                        break;
                    default:
                        throw new IllegalStateException("Unexpected value: " + bellevelType);
                }
            } else {
                completeSn = getSerialNumber();
            }
        } catch (NumberFormatException nfe) {
            completeSn = getSerialNumber();
        }

        return completeSn;
    }

    public int getModuleFirmware() {
        return moduleFirmware;
    }

    public FirmwareVersion getFirmware() {
        return firmware;
    }

    public Character getSoftDeviceVersion() {
        return softDeviceVersion;
    }

    public Integer getBootloaderVersion() {
        return bootloaderVersion;
    }

    public Date getLastUsed() {
        return lastUsed;
    }

    public Date getLastUpdatePrompt() {
        return lastUpdatePrompt;
    }

    public void updateLastUpdatePrompt(Date date) {
        this.lastUpdatePrompt = date;
    }

    public double getCrankLength() {
        return crankLength;
    }

    /**
     * Invalid values are ignored without error, and an equal value is skipped, so the log line
     * appears only on a real change.
     */
    public void updateCrankLength(double value) {
        if (!DataValidation.isValidCrankLength(value)) {
            return;
        }

        if (CommonUtils.compareDouble(this.crankLength, value) == 0) {
            return;
        }

        TLog.i("Updating crank length from {0} to {1}", this.crankLength, value);
        this.crankLength = value;
    }

    /**
     * The firmware is replaced whenever it differs, including by null. The soft device and
     * bootloader versions treat null as unknown and keep their current value.
     */
    public void updateFirmwareVersion(FirmwareVersion firmware, Character softDeviceVersion, Integer bootloaderVersion) {
        if (!Objects.equals(this.firmware, firmware)) {
            TLog.i("Updating {0} firmware version from {1} to {2}", bellevelType, this.firmware, firmware);
            this.firmware = firmware;
        }

        if (softDeviceVersion == null) {
            // Unknown, leave it as is
        } else if (Objects.equals(this.softDeviceVersion, softDeviceVersion)) {
            // Same, nothing to do
        } else {
            // New value
            TLog.i("Updating {0} softDevice version from {1} to {2}", bellevelType, this.softDeviceVersion, String.format("%04X", (int) softDeviceVersion));
            this.softDeviceVersion = softDeviceVersion;
        }

        if (bootloaderVersion == null) {
            // Unknown, leave it as is
        } else if (Objects.equals(this.bootloaderVersion, bootloaderVersion)) {
            // Same, nothing to do
        } else {
            // New value
            TLog.i("Updating {0} bootloader version from {1} to {2}", bellevelType, this.bootloaderVersion, bootloaderVersion);
            this.bootloaderVersion = bootloaderVersion;
        }
    }

    /**
     * Undefined firmware is never supported. For ATOM, ATOM_2020, PROTON and AIR, beta firmware
     * needs a satellite build and release firmware a non-satellite build; any other mix returns
     * false. COMMERCIAL_MONITOR and PTS2 ignore the beta flag. For example, ATOM release 10200 on
     * a release build gives false, and 10201 gives true.
     */
    public boolean isFirmwareSupported(boolean isSatelliteBuild) {
        FirmwareVersion firmware = this.getFirmware();
        if (firmware.isUndefined()) {
            return false;
        }

        boolean isBeta = firmware.isBetaFirmware();

        BellevelType bellevelType = getBellevelType();
        switch (bellevelType) {
            case ATOM_2020:
                if (isBeta && isSatelliteBuild) {
                    if (firmware.getVersionNumber() < APP_FRM_ATOM_2020_BETA_VER_MIN) {
                        return false;
                    }
                } else if (!isBeta && !isSatelliteBuild) {
                    String completeSerialNumber = this.getCompleteSerialNumber();
                    int firmwareVersion = firmware.getVersionNumber();
                    // A null or empty complete serial, or one below 26200000, uses the 10351
                    // minimum. A short serial "5000" becomes 26005000 and so uses 10351, while
                    // "26250000" needs 10420. A non-empty, non-numeric serial makes parseInt throw
                    // NumberFormatException.
                    if (CommonUtils.isNullOrEmpty(completeSerialNumber) || Integer.parseInt(completeSerialNumber) < ATOM_2025_MIN_SERIAL_NUMBER) {
                        if (firmwareVersion < APP_FRM_ATOM_2020_VER_MIN) {
                            return false;
                        }
                    } else {
                        if (firmwareVersion < APP_FRM_ATOM_2025_VER_MIN) {
                            return false;
                        }
                    }
                } else {
                    return false;
                }
                break;
            case ATOM:
                if (isBeta && isSatelliteBuild) {
                    if (firmware.getVersionNumber() < APP_FRM_ATOM_BETA_VER_MIN) {
                        return false;
                    }
                } else if (!isBeta && !isSatelliteBuild) {
                    if (firmware.getVersionNumber() < APP_FRM_ATOM_VER_MIN) {
                        return false;
                    }
                } else {
                    return false;
                }
                break;
            case PROTON:
                if (isBeta && isSatelliteBuild) {
                    if (firmware.getVersionNumber() < APP_FRM_PROTON_BETA_VER_MIN) {
                        return false;
                    }
                } else if (!isBeta && !isSatelliteBuild) {
                    if (firmware.getVersionNumber() < APP_FRM_PROTON_VER_MIN) {
                        return false;
                    }
                } else {
                    return false;
                }
                break;
            case AIR:
                if (isBeta && isSatelliteBuild) {
                    if (firmware.getVersionNumber() < APP_FRM_AIR_BETA_VER_MIN) {
                        return false;
                    }
                } else if (!isBeta && !isSatelliteBuild) {
                    if (firmware.getVersionNumber() < APP_FRM_AIR_VER_MIN) {
                        return false;
                    }
                } else {
                    return false;
                }
                break;
            case COMMERCIAL_MONITOR:
                if (firmware.getVersionNumber() < APP_FRM_CM_DM_VER_MIN) {
                    return false;
                }
                break;
            case PTS2:
                if (firmware.getVersionNumber() < APP_FRM_PTS2_DM_VER_MIN) {
                    return false;
                }
                break;
            case MODEL_B:
                // Parses the raw serial, not the complete one, so the MODEL_B range check sees the
                // number exactly as stored; a non-numeric serial throws NumberFormatException.
                Integer serialNumber = Integer.parseInt(this.serialNumber);
                if (firmware.getVersionNumber() < APP_FRM_MODEL_B_VER_MIN || !BleMonitor.MODEL_B_SN_RANGE.contains(serialNumber)) {
                    return false;
                }
                break;
            default:
                return isBeta;
        }

        return true;
    }

    /**
     * A subtype applies only to COMMERCIAL_MONITOR, PTS2 and MODEL_B; every other family gets null
     * even though the field always holds a value.
     */
    public SubType getSubType() {
        Integer serialNumber = Integer.valueOf(Integer.parseInt(getCompleteSerialNumber()));
        if (!BellevelType.COMMERCIAL_MONITOR.equals(getBellevelType()) && !BellevelType.PTS2.equals(getBellevelType()) && !BellevelType.MODEL_B.equals(getBellevelType())) {
            return null;
        }

        return subType;
    }

    /**
     * The update type is recomputed even when the subtype is unchanged. subType must be non-null,
     * because updateBellevelUpdateType reads its type.
     */
    public void updateSubType(final SubType subType) {
        if (!Objects.equals(this.subType, subType)) {
            TLog.v("Updating {0} bike SubType from {1} to {2}", this.subType, subType);
            this.subType = subType;
        }
        updateBellevelUpdateType();
    }

    /**
     * For MODEL_B, an undefined subtype (null type) gives MODEL_B_BLUETOOTH_MODULE, Proton gives
     * ATOM and AtomX gives null. Other families ignore the subtype.
     */
    public void updateBellevelUpdateType() {
        bellevelUpdateType = BellevelUpdateType.from(bellevelType, subType.getType());
    }

    /**
     * ATOM, ATOM_2020 and PROTON always have controllable resistance, while AIR and MODEL_B never
     * do. COMMERCIAL_MONITOR and PTS2 depend on the subtype: AtomX, Proton and Atom_2020 give
     * true. Atom, an undefined subtype or any other type leave the result false.
     */
    public boolean hasControllableResistance() {
        boolean result = false;

        switch (bellevelType) {
            case ATOM_2020:
            case ATOM:
            case PROTON:
                result = true;
                break;

            case COMMERCIAL_MONITOR:            // Todo Can we hardcode this?
            case PTS2: {
                Monitor.SubType subType = getSubType();
                if (subType != null) {
                    if (Monitor.SubType.Type.AtomX.equals(subType.getType()) ||
                            Monitor.SubType.Type.Proton.equals(subType.getType()) ||
                            Monitor.SubType.Type.Atom_2020.equals(subType.getType())) {
                        result = true;
                    } else if (Monitor.SubType.Type.Nucleus.equals(subType.getType()) || Monitor.SubType.Type.Air.equals(subType.getType()) || Monitor.SubType.Type.AirPro.equals(subType.getType())) {
                        result = false;
                    }
                } else {
                    result = false;
                }
            }
            break;
        }

        return result;
    }

    /**
     * Three-valued result: null when the family has no subtype or the subtype is UNDEFINED,
     * otherwise whether its type equals bikeType. bikeType must be non-null.
     */
    public Boolean isTypeOfBike(final Monitor.SubType.Type bikeType) {
        if (getSubType() == null) {
            return null;
        }

        if (getSubType().getType() == null) {
            return null;
        }

        return bikeType.equals(getSubType().getType());
    }

    /**
     * Compares every stored field except bellevelUpdateType, which is derived. crankLength goes
     * through Double.compare, so two NaN values count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Monitor monitor = (Monitor) o;
        return moduleFirmware == monitor.moduleFirmware && Double.compare(monitor.crankLength, crankLength) == 0 &&
                Objects.equals(id, monitor.id) &&
                Objects.equals(deviceId, monitor.deviceId) &&
                Objects.equals(title, monitor.title) &&
                type == monitor.type && bellevelType == monitor.bellevelType &&
                Objects.equals(serialNumber, monitor.serialNumber) &&
                Objects.equals(firmware, monitor.firmware) &&
                Objects.equals(lastUsed, monitor.lastUsed) &&
                Objects.equals(lastUpdatePrompt, monitor.lastUpdatePrompt) &&
                Objects.equals(softDeviceVersion, monitor.softDeviceVersion) &&
                Objects.equals(bootloaderVersion, monitor.bootloaderVersion) &&
                Objects.equals(subType, monitor.subType);
    }

    /**
     * Hashes the same fields equals compares, keeping equal monitors in the same hash bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, deviceId, title, type, bellevelType, serialNumber, moduleFirmware, firmware, lastUsed, lastUpdatePrompt, crankLength, softDeviceVersion, bootloaderVersion, subType);
    }

    @Override
    public String toString() {
        return "Monitor{" +
                "id='" + id + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", title='" + title + '\'' +
                ", type=" + type +
                ", bellevelType=" + bellevelType +
                ", serialNumber='" + serialNumber + '\'' +
                ", moduleFirmware=" + moduleFirmware +
                ", firmware=" + firmware +
                ", lastUsed=" + lastUsed +
                ", lastUpdatePrompt=" + lastUpdatePrompt +
                ", crankLength=" + crankLength +
                ", softDeviceVersion=" + String.format("0x%04X", (softDeviceVersion != null ? (int) softDeviceVersion : 0)) +
                ", bootloaderVersion=" + bootloaderVersion +
                ", subType=" + subType +
                '}';
    }

    /**
     * Field order must stay identical to Monitor(Parcel). Null dates are written as -1, and
     * softDeviceVersion and bootloaderVersion go through writeSerializable and writeValue so that
     * null survives the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(deviceId);
        dest.writeString(title);
        // Type and bellevelType are written as their codes and read back through fromCode.
        // Renaming a code changes how earlier data decodes, and an unknown code reads back as
        // null.
        dest.writeString(type.getCode());
        dest.writeString(bellevelType.getCode());
        dest.writeString(serialNumber);
        dest.writeInt(moduleFirmware);
        dest.writeParcelable(firmware, flags);
        dest.writeLong(lastUsed != null ? lastUsed.getTime() : -1);
        dest.writeLong(lastUpdatePrompt != null ? lastUpdatePrompt.getTime() : -1);
        dest.writeSerializable(softDeviceVersion);
        dest.writeValue(bootloaderVersion);
        dest.writeParcelable(subType, flags);
    }
}
