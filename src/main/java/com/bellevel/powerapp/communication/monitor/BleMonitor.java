/*
 * Turns Bluetooth LE scan results into monitor objects and carries the device address through
 * equality, hashing and Android parcelling. create tries each BellevelType in a fixed order, and
 * the first type for which createMonitorInternal returns non-null wins. createMonitorInternal
 * takes the serial number from the advertised name, checked against the type's name prefix and
 * serial range. It then looks for the type's service UUID and decodes firmware version, protocol,
 * revision, power type or subtype from the service data. Names in bootloader (DFU) form go to
 * createDfuMonitor instead, which requires the DFU service UUID and falls back to a default
 * version per type.
 */
package com.bellevel.powerapp.communication.monitor;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.ParcelUuid;
import android.os.Parcelable;
import android.util.Range;

import com.bellevel.powerapp.common.exception.NonfatalBellevelException;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.common.utils.ValidationUtils;
import com.bellevel.powerapp.communication.manager.BleCommunicationManager;
import com.bellevel.powerapp.communication.manager.model.FirmwareVersion;
import com.bellevel.powerapp.communication.util.ConvertUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import no.nordicsemi.android.support.v18.scanner.ScanRecord;
import no.nordicsemi.android.support.v18.scanner.ScanResult;

/**
 * Monitor class for modelling Bluetooth Low Energy (BLE) based monitor communication.
 */
public class BleMonitor extends Monitor implements Serializable, Parcelable {

    /**
     * Checked with Range.contains, which includes both ends, so 25000000 and 25999999 are both
     * valid Model B serial numbers.
     */
    public static final Range<Integer> MODEL_B_SN_RANGE = new Range<>(25000000, 25999999);

    /**
     * Each type below gets one range. ATOM and ATOM_2020 adjoin, so 26099999 belongs to ATOM and
     * 26100000 to ATOM_2020; the ATOM_2020 half split at 26200000 is used only to pick a default
     * DFU version.
     */
    private static final Range<Integer> ATOM_SN_RANGE = new Range<>(26000000, 26099999);
    private static final Range<Integer> ATOM_2020_SN_RANGE = new Range<>(26100000, 26299999);
    private static final Range<Integer> PROTON_SN_RANGE = new Range<>(32000000, 32099999);
    private static final Range<Integer> AIR_SN_RANGE = new Range<>(33000000, 33099999);
    private static final Range<Integer> AIRPRO_SN_RANGE = new Range<>(22200000, 22999999);
    private static final Range<Integer> CM_SN_RANGE = new Range<>(28000000, 28999999);
    private static final Range<Integer> PTS2_SN_RANGE = new Range<>(34000000, 34999999);
    private static final Range<Integer> NUCLEUS_SN_RANGE = new Range<>(29000000, 29999999);
    /**
     * Only read when parsing DFU names under PTS2 or COMMERCIAL_MONITOR, together with the Nucleus
     * and AirPro ranges.
     */
    private static final Range<Integer> Atom_X_SN_RANGE = new Range<>(30000000, 30999999);

    /**
     * Advertised name prefixes, matched case-sensitively in getSerialNumberFromName. CM and PTS2
     * share one prefix, as do ATOM and ATOM_2020, so only the serial range decides between the two
     * types of each pair.
     */
    private static final String TITLE_MODEL_B_PREFIX = "BellevelPM";
    private static final String TITLE_CM_PREFIX = "BellevelPT";
    private static final String TITLE_PTS2_PREFIX = "BellevelPT";
    private static final String TITLE_ATOM_PREFIX = "BellevelAtom";
    private static final String TITLE_ATOM_2020_PREFIX = "BellevelAtom";
    private static final String TITLE_PROTON_PREFIX = "WBProton";
    private static final String TITLE_AIR_PREFIX = "BellevelAir";
    private static final String TITLE_AIRPRO_PREFIX = "BellevelAirPro";
    private static final String TITLE_ATOM_X_SB_PREFIX = "BellevelAX";
    private static final String TITLE_NUCLEUS_SB_PREFIX = "BellevelNc";

    /**
     * DFU name prefixes, compared case-insensitively by isDfuMonitorName. DfuWBAirPro also starts
     * with DfuWBAir, so the AIR check accepts AirPro DFU names, but AIR serial parsing then fails
     * on the text "Pro" and create moves on to later types.
     */
    public static final String WB_DFU_MODEL_B_NAME_PREFIX = "BellevelDFU";
    public static final String WB_DFU_MODEL_B_NAME_PREFIX_OLD = "dfu_";
    public static final String WB_DFU_GENERIC_ATOM_NAME_PREFIX = "DfuBellevel";
    public static final String WB_DFU_PROTON_NAME_PREFIX = "DfuWBProton";
    public static final String WB_DFU_AIR_NAME_PREFIX = "DfuWBAir";
    public static final String WB_DFU_AIRPRO_SB_NAME_PREFIX = "DfuWBAirPro";
    public static final String WB_DFU_CM_DB_NAME_PREFIX = "DfuWBPT";
    public static final String WB_DFU_PTS2_DB_NAME_PREFIX = "DfuWBPT";
    public static final String WB_DFU_NUCLEUS_SB_NAME_PREFIX = "DfuWBIc";
    public static final String WB_DFU_ATOM_X_SB_NAME_PREFIX = "DfuWBAX";
    public static final String WB_DFU_GENERIC_ATOM2020_NAME_PREFIX = "DfuBellevel";
    public static final String WB_DFU_GENERIC_ATOM2020_OLD_BOOTLOADER_NAME_PREFIX = "DfuWBAt";

    public static final String WB_DFU_ATOM2020_OLD_BOOTLOADER_NAME_PREFIX = "DfuWBAt261";
    public static final String WB_DFU_ATOM2020_261_NAME_PREFIX = "DfuBellevel261";
    public static final String WB_DFU_ATOM2020_262_NAME_PREFIX = "DfuBellevel262";
    public static final String WB_DFU_ATOM_NAME_PREFIX = "DfuBellevel260";

    /**
     * The one service UUID that createDfuMonitor accepts for every supported type.
     */
    public static final UUID WB_DFU_SERVICE_UUID = UUID.fromString("00001530-1212-EFDE-1523-785FEABCD123");

    public static final int SOFT_DEVICE_V0_9 = 0x82;
    public static final int SOFT_DEVICE_V5 = 0x9b;

    /**
     * Read by isModuleFirmwareSupported: Model B firmware 12400 or above needs module firmware 5,
     * older firmware needs at least BLE_MODULE_FRM_VER_MIN.
     */
    private static final int BLE_MODULE_FRM_VER_5 = 5;
    public static final int BLE_MODULE_FRM_VER_MIN = 4;

    /**
     * Parcelable factory that Android uses to rebuild instances; createFromParcel defers to the
     * protected Parcel constructor, which reads fields in the order writeToParcel wrote them.
     */
    public static final Creator<BleMonitor> CREATOR = new Creator<BleMonitor>() {
        @Override
        public BleMonitor createFromParcel(Parcel in) {
            return new BleMonitor(in);
        }

        @Override
        public BleMonitor[] newArray(int size) {
            return new BleMonitor[size];
        }
    };

    /**
     * Address from BluetoothDevice.getAddress. Both scan factories also pass it as deviceId, so
     * the composite ID reads "<type code>-<communication code>-<address>"; it also takes part in
     * equals and hashCode.
     */
    private final String deviceAddress;

    /**
     * Creates a BLE based {@link Monitor} using the provided parameters and adhering to the following rules:
     *
     * <ul>
     * <li>Non-null, non-empty device address.</li>
     * </ul>
     *
     * @param deviceAddress non-null, non-empty device address
     * @param deviceId      device ID
     * @param serialNumber  serial number
     * @param communication {@link Type}
     * @param bellevelType  {@link BellevelType}
     * @param powerType     power type
     * @param firmware      firmware version
     */
    private BleMonitor(String deviceAddress, String deviceId, String serialNumber, Type communication, BellevelType bellevelType, int powerType, FirmwareVersion firmware, Date heartRateMax, Date usageDate) {
        // The composite ID is built before deviceAddress is checked, because super must run first.
        // bellevelType and communication are dereferenced here, so they must not be null.
        super(String.format("%s-%s-%s", bellevelType.getCode(), communication.getCode(), deviceId), deviceId, serialNumber, communication, bellevelType, serialNumber, powerType, firmware, heartRateMax, usageDate);
        ValidationUtils.notEmpty(deviceAddress);
        this.deviceAddress = deviceAddress;
    }

    /**
     * Only devices reporting DEVICE_TYPE_LE are examined; dual-mode or unknown devices give null.
     * Types are tried one by one and the first non-null monitor is returned. An AirPro DFU name is
     * rejected by AIR and accepted later by PTS2, so moving PTS2 ahead of AIR would not change
     * that, but moving AIR after PTS2 would skip the AIR attempt.
     */
    public static BleMonitor create(ScanResult scanResult) {
        final BluetoothDevice device = scanResult.getDevice();

        final BleMonitor bleModelMonitor;

        // If no type produces a monitor, or the device is not LE-only, the method falls through to
        // null.
        if (device.getType() == BluetoothDevice.DEVICE_TYPE_LE) {
            final BleMonitor bleAtomModelMonitor = createMonitorInternal(device, scanResult, BellevelType.ATOM);
            if (bleAtomModelMonitor != null) { return bleAtomModelMonitor; }

            final BleMonitor bleAtom2020Monitor = createMonitorInternal(device, scanResult, BellevelType.ATOM_2020);
            if (bleAtom2020Monitor != null) { return bleAtom2020Monitor; }

            final BleMonitor bleProtonModelMonitor = createMonitorInternal(device, scanResult, BellevelType.PROTON);
            if (bleProtonModelMonitor != null) { return bleProtonModelMonitor; }

            final BleMonitor bleAirModelMonitor = createMonitorInternal(device, scanResult, BellevelType.AIR);
            if (bleAirModelMonitor != null) { return bleAirModelMonitor; }

            final BleMonitor bleCommercialModelMonitor = createMonitorInternal(device, scanResult, BellevelType.COMMERCIAL_MONITOR);
            if (bleCommercialModelMonitor != null) { return bleCommercialModelMonitor; }

            final BleMonitor blePTS2ModelMonitor = createMonitorInternal(device, scanResult, BellevelType.PTS2);
            if (blePTS2ModelMonitor != null) { return blePTS2ModelMonitor; }

            bleModelMonitor = createMonitorInternal(device, scanResult, BellevelType.MODEL_B);
            if (bleModelMonitor != null) { return bleModelMonitor; }
        }

        return null;
    }

    /**
     * Returns null whenever the name gives no serial, no usable version can be found, or the
     * version is zero. A name in DFU form is handed to createDfuMonitor instead.
     */
    private static BleMonitor createMonitorInternal(BluetoothDevice device, ScanResult scanResult, BellevelType wattType) {
        final String deviceName = device.getName();
        final String serialNumber = getSerialNumberFromName(device.getName(), wattType);
        if (CommonUtils.isNullOrEmpty(serialNumber)) {
            // The DFU path is tried only after the normal name gave no serial. A DFU name whose
            // serial cannot be parsed falls through to the log line and null, so create goes on to
            // the next type.
            if (isDfuMonitorName(deviceName, wattType)) {
                final String serialNumberTmp = getSerialNumberFromDfuName(deviceName, wattType);
                if (!CommonUtils.isNullOrEmpty(serialNumberTmp)) {
                    // parseInt cannot fail here, because getSerialNumberFromDfuName only returns a
                    // string that it has already parsed as an int within range.
                    return createDfuMonitor(scanResult, wattType, Integer.parseInt(serialNumberTmp));
                }
            }

            TLog.v("Could not parse {0} serial number from device name: {1}", wattType.getCode(), deviceName);
            return null;
        }

        final boolean hasService;
        final boolean hasHidService;
        final Map<ParcelUuid, byte[]> serviceData;
        final ScanRecord scanRecord = scanResult.getScanRecord();

        // A missing scan record or UUID list leaves both service flags false. For non-Model-B
        // types that means no service data is read and the monitor is rejected at the version
        // check.
        final List<ParcelUuid> serviceUuids = scanRecord != null ? scanRecord.getServiceUuids() : null;
        boolean hasServiceTmp = false;
        boolean hasHidServiceTmp = false;
        if (serviceUuids != null) {
            for (final ParcelUuid parcelUuid : serviceUuids) {
                if (parcelUuid == null) {
                    continue;
                }
                if (matchBellevelServiceUuid(parcelUuid.getUuid(), wattType)) {
                    hasServiceTmp = true;
                } else if (BellevelType.MODEL_B.equals(wattType) && BleCommunicationManager.SERVICE_HUMAN_INTERFACE_DEVICE_UUID.equals(parcelUuid.getUuid())) {
                    // Model B may advertise only the HID service
                    hasHidServiceTmp = true;
                }
            }
        }
        hasService = hasServiceTmp;
        hasHidService = hasHidServiceTmp;

        Integer versionNumber = null;
        Integer powerType = null;
        Character protocol = null;
        Integer revision = null;
        SubType subtype = null;

        Map<ParcelUuid, byte[]> serviceDataTmp = null;
        // Service data is read only when this type's Bellevel service UUID was advertised.
        // hasService being true also guarantees scanRecord is non-null here.
        if (hasService) {
            serviceDataTmp = scanRecord.getServiceData();
        }

        serviceData = serviceDataTmp;

        // Every service data entry is decoded whatever UUID it is keyed by. An entry with an
        // accepted length overwrites values set by an earlier entry, while an entry with another
        // length leaves them as they were.
        if (serviceData != null && !CommonUtils.isNullOrEmpty(serviceData)) {

            final Set<Map.Entry<ParcelUuid, byte[]>> entrySet = serviceData.entrySet();
            for (final Map.Entry<ParcelUuid, byte[]> entry : entrySet) {
                switch (wattType) {
                    case MODEL_B:
                        // Model B data must be exactly 4 bytes. Byte 0 becomes the power type
                        // through a sign-extending cast, so 0xFF gives -1; the version comes from
                        // offset 2, and byte 1 is not read.
                        final byte[] fw_and_version = entry.getValue();
                        if (fw_and_version != null && fw_and_version.length == 4) {
                            powerType = (int) fw_and_version[0];
                            versionNumber = (int) ConvertUtils.asChar(fw_and_version, 2);
                        }
                        break;
                    case ATOM:
                    case ATOM_2020:
                    case PROTON:
                    case AIR:
                        final byte[] version = entry.getValue();
                        if (version != null) {
                            // The same asChar call gives the version for all three lengths; 4
                            // bytes add the protocol char at offset 2, and 5 bytes also add a
                            // revision from offset 4. Any other length sets nothing.
                            if (version.length == 2) {
                                versionNumber = (int) ConvertUtils.asChar(version);
                            } else if (version.length == 4) {
                                versionNumber = (int) ConvertUtils.asChar(version);
                                protocol = ConvertUtils.asChar(version, 2);
                            } else if (version.length == 5) {
                                versionNumber = (int) ConvertUtils.asChar(version);
                                protocol = ConvertUtils.asChar(version, 2);
                                revision = ConvertUtils.asIntegerFromByte(version, 4);
                            }
                        }
                        break;
                    case COMMERCIAL_MONITOR:
                        final byte[] versionCM = entry.getValue();
                        // The byte at offset 2 selects the subtype: 29 gives Nucleus, 30 gives
                        // AtomX, and any other value gives UNDEFINED.
                        if (!CommonUtils.isNullOrEmpty(versionCM) && versionCM.length >= 3) {
                            ValidationUtils.isTrue(versionCM.length >= 3, "Missing Advertisement Data");

                            versionNumber = (int) ConvertUtils.asChar(versionCM);

                            final int type = ConvertUtils.asIntegerFromByte(versionCM, 2);
                            switch (type) {
                                case 29:
                                    subtype = new SubType(SubType.Type.Nucleus);
                                    break;
                                case 30:
                                    subtype = new SubType(SubType.Type.AtomX);
                                    break;
                                default:
                                    subtype = SubType.UNDEFINED;
                            }
                        }
                        break;
                    case PTS2:
                        final byte[] versionPTS2 = entry.getValue();
                        if (!CommonUtils.isNullOrEmpty(versionPTS2) && versionPTS2.length >= 3) {
                            ValidationUtils.isTrue(versionPTS2.length >= 3, "Missing Advertisement Data");

                            versionNumber = (int) ConvertUtils.asChar(versionPTS2);

                            final int type = ConvertUtils.asIntegerFromByte(versionPTS2, 2);
                            // PTS2 knows the same codes as the commercial monitor plus 31 to 34.
                            // For example, a value of 32 yields Atom_2020, and 35 yields
                            // UNDEFINED.
                            switch (type) {
                                case 29:
                                    subtype = new SubType(SubType.Type.Nucleus);
                                    break;
                                case 30:
                                    subtype = new SubType(SubType.Type.AtomX);
                                    break;
                                case 31:
                                    subtype = new SubType(SubType.Type.AirPro);
                                    break;
                                case 32:
                                    subtype = new SubType(SubType.Type.Atom_2020);
                                    break;
                                case 33:
                                    subtype = new SubType(SubType.Type.Proton);
                                    break;
                                case 34:
                                    subtype = new SubType(SubType.Type.Air);
                                    break;
                                default:
                                    subtype = SubType.UNDEFINED;
                                    break;
                            }
                        }
                        break;
                    default:
                        // Not reached from create, which only passes the seven types handled
                        // above.
                        throw new IllegalStateException("Unexpected value: " + wattType);
                }
            }
        }

        // powerType and versionNumber are set together at the Model B case, so here both are
        // missing. Seeing the Bellevel or HID service is enough to accept the device with
        // defaults.
        if (BellevelType.MODEL_B.equals(wattType) && (versionNumber == null || powerType == null)) {
            if (hasService || hasHidService) { // no FW version nor power type advertised, use defaults
                powerType = -1;
                versionNumber = 12200;
            } else {
                return null; //could not read service nor HID
            }
        }

        // Any type other than Model B that advertised no decodable version is dropped. Model B
        // always has a version by this point.
        if (versionNumber == null) {
            return null;
        }

        // reject non-positive firmware versions
        if (versionNumber <= 0) {
            // Parsed versions come from a char, so they lie between 0 and 65535 and 0 is the only
            // value rejected here.
            final String msg = "Invalid WB monitor firmware version of: " + versionNumber;
            TLog.w(new NonfatalBellevelException(msg), msg);
            return null;
        }

        final FirmwareVersion firmwareFromBytes = FirmwareVersion.create(versionNumber);

        // The address serves as both address and device ID. The power type is kept only for Model
        // B; every other type stores -1.
        final BleMonitor bleMonitor = new BleMonitor(device.getAddress(), device.getAddress(), serialNumber, Type.BLE, wattType, powerType == null || !BellevelType.MODEL_B.equals(wattType) ? -1 : powerType, firmwareFromBytes, null, null);
        // Adds protocol and revision to the firmware; both stay null when the advertisement had
        // fewer than 4 or 5 bytes.
        bleMonitor.updateFirmwareVersion(firmwareFromBytes, protocol, revision);

        // subtype can only be non-null for these two types, and only when their service data had
        // at least 3 bytes.
        if ((BellevelType.COMMERCIAL_MONITOR.equals(wattType) || BellevelType.PTS2.equals(wattType)) && subtype != null) {
            bleMonitor.updateSubType(subtype);
        }

        return bleMonitor;
    }

    /**
     * serialNumber is only consulted to pick the ATOM_2020 default version. The monitor's serial
     * number field receives the whole device name instead, and its type is DFU.
     */
    private static BleMonitor createDfuMonitor(ScanResult scanResult, BellevelType wattType, int serialNumber) {
        TLog.i("Creating DFU monitor...");

        final BluetoothDevice device = scanResult.getDevice();
        final String deviceName = device.getName();

        final boolean isDfuMonitorName = isDfuMonitorName(deviceName, wattType);
        if (!isDfuMonitorName) {
            TLog.w("Could not create DFU monitor. Incorrect device name: {0}", deviceName);
            return null;
        }

        // Any one advertised UUID equal to the DFU service UUID is enough; without one the device
        // is rejected.
        boolean hasService = false;
        final Map<ParcelUuid, byte[]> serviceData;

        final ScanRecord scanRecord = scanResult.getScanRecord();
        final List<ParcelUuid> serviceUuids = scanRecord != null ? scanRecord.getServiceUuids() : null;
        if (serviceUuids != null) {
            for (final ParcelUuid parcelUuid : serviceUuids) {
                if (parcelUuid == null) {
                    continue;
                }
                if (matchDfuServiceUuid(parcelUuid.getUuid(), wattType)) {
                    hasService = true;
                }
            }
        }

        if (!hasService) {
            TLog.w("Could not create DFU monitor. No DFU service found for: {0}", deviceName);
            return null;
        }

        Integer versionNumber = null;
        Character protocol = null;
        Integer revision = null;

        // scanRecord is non-null here, since hasService can only be true when its UUID list was
        // read.
        if (!CommonUtils.isNullOrEmpty(scanRecord.getServiceData())) {
            serviceData = scanRecord.getServiceData();
        } else {
            serviceData = null;
        }

        if (serviceData != null) {
            final Set<Map.Entry<ParcelUuid, byte[]>> entrySet = serviceData.entrySet();
            for (final Map.Entry<ParcelUuid, byte[]> entry : entrySet) {
                switch (wattType) {
                    // Model B service data is ignored in DFU mode, so a Model B DFU monitor always
                    // ends with the 12200 default. Other types accept only 4- or 5-byte data here,
                    // not the 2-byte form.
                    case MODEL_B:
                        break;
                    case ATOM:
                    case ATOM_2020:
                    case AIR:
                    case PROTON:
                    case PTS2:
                    case COMMERCIAL_MONITOR:
                        final byte[] version = entry.getValue();
                        if (version != null) {
                            if (version.length == 4) {
                                versionNumber = (int) ConvertUtils.asChar(version);
                                protocol = ConvertUtils.asChar(version, 2);
                            } else if (version.length == 5) {
                                versionNumber = (int) ConvertUtils.asChar(version);
                                protocol = ConvertUtils.asChar(version, 2);
                                revision = ConvertUtils.asIntegerFromByte(version, 4);
                            }
                        }
                        break;
                    default:
                        throw new IllegalStateException("Unexpected value: " + wattType);
                }
            }
        }

        // A zero or missing version is replaced rather than rejected, unlike the normal path.
        if (versionNumber == null || versionNumber <= 0) {
            // No valid version advertised, fall back to a default version per type

            switch (wattType) {
                case PROTON:
                    versionNumber = 10406;
                    break;
                case AIR:
                    versionNumber = 10406;
                    break;
                case ATOM:
                    versionNumber = 10201;
                    break;
                case ATOM_2020:
                    // Splits the ATOM_2020 range: serial 26150000 gives 10351, while 26250000
                    // gives 10420.
                    if (serialNumber < 26200000) {
                        versionNumber = 10351;
                    } else {
                        versionNumber = 10420;
                    }
                    break;
                case PTS2:
                    versionNumber = 10420;
                    break;
                case COMMERCIAL_MONITOR:
                    versionNumber = 10352;
                    break;
                case MODEL_B:
                    versionNumber = 12200;
                    break;
                default:
                    throw new IllegalStateException("Unexpected value: " + wattType);
            }
        }

        final FirmwareVersion firmwareFromBytes = FirmwareVersion.create(versionNumber);
        // The power type is fixed at -1, and the device name stands in as the serial number.
        final BleMonitor bleMonitor = new BleMonitor(device.getAddress(), device.getAddress(), deviceName, Type.DFU, wattType, -1, firmwareFromBytes, null, null);
        bleMonitor.updateFirmwareVersion(firmwareFromBytes, protocol, revision);

        return bleMonitor;
    }

    /**
     * Builds a monitor without a scan result; only BLE and DFU types pass the
     * ValidationUtils.isTrue check. The power type is 0 here, where the scan factories use -1.
     */
    public static BleMonitor createMockedMonitor(String deviceAddress, String serialNumber, Type type, BellevelType wattType, FirmwareVersion firmware) {
        ValidationUtils.isTrue(Type.BLE == type || Type.DFU == type);
        return new BleMonitor(deviceAddress, deviceAddress, serialNumber, type, wattType, 0, firmware, null, null);
    }

    /**
     * All seven types share one DFU service UUID; any other BellevelType throws.
     */
    private static boolean matchDfuServiceUuid(UUID serviceUuid, BellevelType wattType) {
        switch (wattType) {
            case MODEL_B:
            case ATOM:
            case ATOM_2020:
            case PROTON:
            case AIR:
            case PTS2:
            case COMMERCIAL_MONITOR:
                return WB_DFU_SERVICE_UUID.equals(serviceUuid);
            default:
                throw new IllegalStateException("Unexpected value: " + wattType);
        }
    }

    /**
     * Case-insensitive prefix test; a null or empty name returns false. PTS2 accepts four prefixes
     * and the commercial monitor three. ATOM_2020 accepts the 261, 262 and old-bootloader prefixes
     * but not the bare DfuBellevel prefix, while ATOM needs DfuBellevel260.
     */
    private static boolean isDfuMonitorName(String deviceName, BellevelType wattType) {
        if (CommonUtils.isNullOrEmpty(deviceName)) {
            return false;
        }

        switch (wattType) {
            case MODEL_B:
                return deviceName.toLowerCase().startsWith(WB_DFU_MODEL_B_NAME_PREFIX.toLowerCase())
                        || deviceName.toLowerCase().startsWith(WB_DFU_MODEL_B_NAME_PREFIX_OLD.toLowerCase());
            case ATOM:
                return deviceName.toLowerCase().startsWith(WB_DFU_ATOM_NAME_PREFIX.toLowerCase());
            case PROTON:
                return deviceName.toLowerCase().startsWith(WB_DFU_PROTON_NAME_PREFIX.toLowerCase());
            case AIR:
                return deviceName.toLowerCase().startsWith(WB_DFU_AIR_NAME_PREFIX.toLowerCase());
            case PTS2:
                return deviceName.toLowerCase().startsWith(WB_DFU_PTS2_DB_NAME_PREFIX.toLowerCase())
                        || deviceName.toLowerCase().startsWith(WB_DFU_NUCLEUS_SB_NAME_PREFIX.toLowerCase())
                        || deviceName.toLowerCase().startsWith(WB_DFU_ATOM_X_SB_NAME_PREFIX.toLowerCase())
                        || deviceName.toLowerCase().startsWith(WB_DFU_AIRPRO_SB_NAME_PREFIX.toLowerCase());

            case COMMERCIAL_MONITOR:
                return deviceName.toLowerCase().startsWith(WB_DFU_CM_DB_NAME_PREFIX.toLowerCase())
                        || deviceName.toLowerCase().startsWith(WB_DFU_NUCLEUS_SB_NAME_PREFIX.toLowerCase())
                        || deviceName.toLowerCase().startsWith(WB_DFU_ATOM_X_SB_NAME_PREFIX.toLowerCase());
            case ATOM_2020:
                return deviceName.toLowerCase().startsWith(WB_DFU_ATOM2020_261_NAME_PREFIX.toLowerCase())
                        || deviceName.toLowerCase().startsWith(WB_DFU_ATOM2020_262_NAME_PREFIX.toLowerCase())
                        || deviceName.toLowerCase().startsWith(WB_DFU_ATOM2020_OLD_BOOTLOADER_NAME_PREFIX.toLowerCase());
            default:
                throw new IllegalStateException("Unexpected value: " + wattType);
        }
    }

    /**
     * Returns the text after the type's prefix only when it parses as an int inside the type's
     * range; otherwise returns null. The returned string is the original text, not the parsed
     * number, so anything Integer.parseInt accepts, such as a leading plus sign, is kept.
     */
    private static String getSerialNumberFromName(String deviceName, BellevelType wattType) {
        if (CommonUtils.isNullOrEmpty(deviceName)) {
            return null;
        }

        String serialNumber;
        final String title;
        final Range<Integer>[] ranges;

        switch (wattType) {
            case MODEL_B:
                title = TITLE_MODEL_B_PREFIX;
                ranges = new Range[]{MODEL_B_SN_RANGE};
                break;
            case ATOM:
                title = TITLE_ATOM_PREFIX;
                ranges = new Range[]{ATOM_SN_RANGE};
                break;
            case ATOM_2020:
                title = TITLE_ATOM_2020_PREFIX;
                ranges = new Range[]{ATOM_2020_SN_RANGE};
                break;
            case PROTON:
                title = TITLE_PROTON_PREFIX;
                ranges = new Range[]{PROTON_SN_RANGE};
                break;
            case AIR:
                title = TITLE_AIR_PREFIX;
                ranges = new Range[]{AIR_SN_RANGE};
                break;
            case PTS2:
                title = TITLE_PTS2_PREFIX;
                ranges = new Range[]{PTS2_SN_RANGE};
                break;
            case COMMERCIAL_MONITOR:
                title = TITLE_CM_PREFIX;
                ranges = new Range[]{CM_SN_RANGE};
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + wattType);
        }

        // The prefix match is case-sensitive, and the whole remainder must parse as an int:
        // "BellevelAtom26012345" gives "26012345". Letters after the digits, or a value beyond int
        // range, raise NumberFormatException and yield null.
        if (deviceName.startsWith(title) && deviceName.length() > title.length()) {
            final String serialNumberTmp = deviceName.substring(title.length());

            try {
                final int serialNumberInteger = Integer.parseInt(serialNumberTmp);

                // Each type has one range here, so at most one message is logged.
                // "BellevelAtom26112345" is out of range for ATOM and logged, then accepted when
                // ATOM_2020 is tried.
                final Optional<Range<Integer>> validRangeOpt = Arrays.stream(ranges).filter(r -> r.contains(serialNumberInteger)).findFirst();
                if (!validRangeOpt.isPresent()) {
                    serialNumber = null;

                    for (final Range<Integer> range : ranges) {
                        // One message per range of this type; with single-range types, exactly one
                        // is logged for a rejected serial.
                        final String msg = String.format(CommonUtils.FORMAT_LOCALE, "serial number %d was outside of expected range: [%d, %d]", serialNumberInteger, range.getLower(), range.getUpper());
                        TLog.v(new NonfatalBellevelException(msg), msg);
                    }
                } else {
                    serialNumber = serialNumberTmp;
                }
            } catch (NumberFormatException e) {
                TLog.v(e, "Could not parse WB monitor {0} serialNumber from name: {1}", wattType, deviceName);
                serialNumber = null;
            }
        } else {
            serialNumber = null;
        }

        return serialNumber;
    }

    /**
     * Chooses the prefix case-insensitively and the serial range from that prefix, then cuts the
     * serial out of the name. createMonitorInternal calls this only after isDfuMonitorName
     * accepted one of the same prefixes, so the throw for a null title is not reached from there.
     */
    private static String getSerialNumberFromDfuName(String deviceName, BellevelType wattType) {
        if (CommonUtils.isNullOrEmpty(deviceName)) {
            return null;
        }

        String serialNumber;
        final String title;
        final Range<Integer>[] ranges;

        switch (wattType) {
            case MODEL_B:
                // The current prefix is checked before the older dfu_ prefix; names matching
                // neither leave title null.
                title = deviceName.toLowerCase().startsWith(WB_DFU_MODEL_B_NAME_PREFIX.toLowerCase()) ?
                        WB_DFU_MODEL_B_NAME_PREFIX :
                        deviceName.toLowerCase().startsWith(WB_DFU_MODEL_B_NAME_PREFIX_OLD.toLowerCase()) ?
                                WB_DFU_MODEL_B_NAME_PREFIX_OLD : null;
                ranges = new Range[]{MODEL_B_SN_RANGE};
                break;
            case ATOM:
                title = WB_DFU_ATOM_NAME_PREFIX;
                ranges = new Range[]{ATOM_SN_RANGE};
                break;
            case ATOM_2020:
                // Checked in the order 261, 262, then the old bootloader prefix; the first match
                // becomes the title.
                title = deviceName.toLowerCase().startsWith(WB_DFU_ATOM2020_261_NAME_PREFIX.toLowerCase()) ?
                        WB_DFU_ATOM2020_261_NAME_PREFIX :
                        deviceName.toLowerCase().startsWith(WB_DFU_ATOM2020_262_NAME_PREFIX.toLowerCase()) ?
                                WB_DFU_ATOM2020_262_NAME_PREFIX :
                                deviceName.toLowerCase().startsWith(WB_DFU_ATOM2020_OLD_BOOTLOADER_NAME_PREFIX.toLowerCase()) ?
                                WB_DFU_ATOM2020_OLD_BOOTLOADER_NAME_PREFIX :
                                null;
                ranges = new Range[]{ATOM_2020_SN_RANGE};
                break;
            case PROTON:
                title = WB_DFU_PROTON_NAME_PREFIX;
                ranges = new Range[]{PROTON_SN_RANGE};
                break;
            case AIR:
                title = WB_DFU_AIR_NAME_PREFIX;
                ranges = new Range[]{AIR_SN_RANGE};
                break;
            case PTS2:
                // None of these four prefixes starts with another, so the order of checks does not
                // change which one matches.
                title = deviceName.toLowerCase().startsWith(WB_DFU_PTS2_DB_NAME_PREFIX.toLowerCase()) ?
                        WB_DFU_PTS2_DB_NAME_PREFIX : deviceName.toLowerCase().startsWith(WB_DFU_NUCLEUS_SB_NAME_PREFIX.toLowerCase()) ?
                                WB_DFU_NUCLEUS_SB_NAME_PREFIX : deviceName.toLowerCase().startsWith(WB_DFU_ATOM_X_SB_NAME_PREFIX.toLowerCase()) ?
                                        WB_DFU_ATOM_X_SB_NAME_PREFIX : deviceName.toLowerCase().startsWith(WB_DFU_AIRPRO_SB_NAME_PREFIX.toLowerCase()) ?
                                                WB_DFU_AIRPRO_SB_NAME_PREFIX : null;
                // Each prefix maps to its own range, and the remaining case, DfuWBIc, maps to the
                // Nucleus range. For example, DfuWBIc29012345 gives 29012345, which lies inside
                // that range.
                ranges = title == null ? null :
                        title.equals(WB_DFU_PTS2_DB_NAME_PREFIX) ? new Range[]{PTS2_SN_RANGE} :
                                title.equals(WB_DFU_ATOM_X_SB_NAME_PREFIX) ? new Range[]{Atom_X_SN_RANGE} :
                                        title.equals(WB_DFU_AIRPRO_SB_NAME_PREFIX) ? new Range[]{AIRPRO_SN_RANGE} : new Range[]{NUCLEUS_SN_RANGE};
                break;
            case COMMERCIAL_MONITOR:
                title = deviceName.toLowerCase().startsWith(WB_DFU_CM_DB_NAME_PREFIX.toLowerCase()) ?
                        WB_DFU_CM_DB_NAME_PREFIX : deviceName.toLowerCase().startsWith(WB_DFU_NUCLEUS_SB_NAME_PREFIX.toLowerCase()) ?
                                WB_DFU_NUCLEUS_SB_NAME_PREFIX : deviceName.toLowerCase().startsWith(WB_DFU_ATOM_X_SB_NAME_PREFIX.toLowerCase()) ?
                                        WB_DFU_ATOM_X_SB_NAME_PREFIX : null;
                // The DfuWBPT title gives the commercial monitor range, DfuWBAX the Atom X range,
                // and DfuWBIc the Nucleus range.
                ranges = title == null ? null :
                        title.equals(WB_DFU_CM_DB_NAME_PREFIX) ? new Range[]{CM_SN_RANGE} :
                                title.equals(WB_DFU_ATOM_X_SB_NAME_PREFIX) ? new Range[]{Atom_X_SN_RANGE} : new Range[]{NUCLEUS_SN_RANGE};
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + wattType);
        }

        if (title == null || ranges == null) {
            throw new IllegalStateException("Unexpected value: " + wattType);
        }

        // Unlike the title choice above, this test is case-sensitive, so a name such as
        // dfuwbpt34000001 passes isDfuMonitorName but yields null here.
        if (deviceName.startsWith(title)) {
            // Strip trailing digits of the prefix, they are part of the serial number
            final String extractedText = title.replaceAll("\\d+$", "");

            if (deviceName.length() > extractedText.length()) {
                // With title DfuBellevel261 the cut falls after DfuBellevel, so
                // DfuBellevel26112345 gives 26112345. Titles without trailing digits, such as
                // DfuWBPT, are cut off whole.
                final String serialNumberTmp = deviceName.substring(extractedText.length());

                try {

                    final int serialNumberInteger = Integer.parseInt(serialNumberTmp);

                    // Same range test as for normal names. For PTS2 names, the prefix alone sets
                    // which single range applies.
                    final Optional<Range<Integer>> validRangeOpt = Arrays.stream(ranges).filter(r -> r.contains(serialNumberInteger)).findFirst();
                    if (!validRangeOpt.isPresent()) {
                        serialNumber = null;

                        for (final Range<Integer> range : ranges) {
                            final String msg = String.format(CommonUtils.FORMAT_LOCALE, "serial number %d was outside of expected range: [%d, %d]", serialNumberInteger, range.getLower(), range.getUpper());
                            TLog.v(new NonfatalBellevelException(msg), msg);
                        }
                    } else {
                        serialNumber = serialNumberTmp;
                    }
                } catch (NumberFormatException e) {
                    TLog.v(e, "Could not parse WB monitor {0} serialNumber from name: {1}", wattType, deviceName);
                    serialNumber = null;
                }
            } else {
                serialNumber = null;
            }
        } else {
            serialNumber = null;
        }

        return serialNumber;
    }

    /**
     * Model B accepts either of two service UUIDs; each other type has exactly one.
     */
    private static boolean matchBellevelServiceUuid(UUID serviceUuid, BellevelType wattType) {
        switch (wattType) {
            case MODEL_B:
                return BleCommunicationManager.WB_SERVICE_MODEL_B_UUID.equals(serviceUuid)
                        || BleCommunicationManager.WB_SERVICE_MODEL_B_OLD_UUID.equals(serviceUuid);
            case ATOM:
                return BleCommunicationManager.WB_SERVICE_ATOM_UUID.equals(serviceUuid);
            case ATOM_2020:
                return BleCommunicationManager.WB_SERVICE_ATOM_2020_UUID.equals(serviceUuid);
            case PROTON:
                return BleCommunicationManager.WB_SERVICE_PROTON_UUID.equals(serviceUuid);
            case AIR:
                return BleCommunicationManager.WB_SERVICE_AIR_UUID.equals(serviceUuid);
            case PTS2:
                return BleCommunicationManager.WB_SERVICE_PTS2_DB_UUID.equals(serviceUuid);
            case COMMERCIAL_MONITOR:
                return BleCommunicationManager.WB_SERVICE_CM_DB_UUID.equals(serviceUuid);
            default:
                throw new IllegalStateException("Unexpected value: " + wattType);
        }
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    /**
     * For Model B the needed module firmware depends on the main firmware: version 12400 needs at
     * least 5, and version 12399 needs at least 4. Every other supported type is treated as
     * supported.
     */
    public boolean isModuleFirmwareSupported() {
        final BellevelType us = getBellevelType();
        switch (us) {
            case MODEL_B:
                final int versionNo = getFirmware().getVersionNumber();
                final int minimalVersion = versionNo >= 12400 ? BLE_MODULE_FRM_VER_5 : BLE_MODULE_FRM_VER_MIN;
                return getModuleFirmware() >= minimalVersion;
            case ATOM:
            case ATOM_2020:
            case PROTON:
            case AIR:
            case PTS2:
            case COMMERCIAL_MONITOR:
                return true;
            default:
                throw new IllegalStateException("Unexpected value: " + us);
        }
    }

    /**
     * Two monitors are equal only if they are the same class, equal by the superclass rules, and
     * share the same address, so a mocked and a scanned monitor with the same data compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        final BleMonitor that = (BleMonitor) o;

        return deviceAddress != null ? deviceAddress.equals(that.deviceAddress) : that.deviceAddress == null;
    }

    /**
     * Mixes the address into the superclass hash with the usual factor 31, matching the fields
     * equals compares.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (deviceAddress != null ? deviceAddress.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BleMonitor{" +
                "deviceAddress='" + deviceAddress + '\'' +
                "} " + super.toString();
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Superclass fields are written first and the address last; the Parcel constructor must read
     * them in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(deviceAddress);
    }

    /**
     * Reads back in write order. An empty or null address string falls back to the device ID,
     * which both scan factories set to the address.
     */
    protected BleMonitor(Parcel in) {
        super(in);
        final String readString = in.readString();
        deviceAddress = CommonUtils.isNullOrEmpty(readString) ? super.getDeviceId() : readString;
    }

}
