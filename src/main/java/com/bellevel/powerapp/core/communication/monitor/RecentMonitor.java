/*
 * Turns a stored recent-device record into a Monitor, filling in defaults for missing fields, and
 * lets the result travel through an Android Parcel. fromRecentBellevel resolves the connection
 * type and the Bellevel type first, because the module and firmware defaults depend on the chosen
 * Bellevel type. Parceling is left to Monitor: writeToParcel and the Parcel constructor just
 * delegate to it, and CREATOR rebuilds objects through that constructor.
 */
package com.bellevel.powerapp.core.communication.monitor;

import android.os.Parcel;
import android.os.Parcelable;

import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.communication.manager.model.FirmwareVersion;
import com.bellevel.powerapp.communication.monitor.Monitor;
import com.bellevel.powerapp.core.model.realm.user.RRecentBellevel;

import java.io.Serializable;
import java.util.Date;

/**
 * Monitor rebuilt from a stored recent-Bellevel record, with defaults filled in for fields the
 * record left empty.
 */
public class RecentMonitor extends Monitor implements Serializable, Parcelable {
    /**
     * Private, so outside this class instances come only from fromRecentBellevel or from the
     * Parcel path.
     */
    private RecentMonitor(String id, String deviceId, String title, Type type, BellevelType bellevelType, String serialNumber, int monitorFirmware, FirmwareVersion firmwareVersion, Date lastUsed, Date lastUpdatePrompt) {
        super(id, deviceId, title, type, bellevelType, serialNumber, monitorFirmware, firmwareVersion, lastUsed, lastUpdatePrompt);
    }

    /**
     * An unknown or missing type code becomes BLE, and an unknown Bellevel type code becomes
     * MODEL_B. The result therefore always has both types set.
     */
    public static RecentMonitor fromRecentBellevel(RRecentBellevel recentBellevel) {
        Type type = Type.fromCode(recentBellevel.getType());
        if (type == null) {
            type = Type.BLE;
        }

        BellevelType bellevelType = BellevelType.fromCode(recentBellevel.getBellevelType());
        if (bellevelType == null) {
            bellevelType = BellevelType.MODEL_B;
        }

        // A null module firmware becomes -1. For MODEL_B, both a missing value and a stored -1
        // then become 4, while other types keep -1.
        int moduleFirmware = (recentBellevel.getModuleFirmware() != null) ? recentBellevel.getModuleFirmware() : -1;

        if (BellevelType.MODEL_B.equals(bellevelType) && moduleFirmware == -1) {
            moduleFirmware = 4;
        }

        int firmwareVersion = (recentBellevel.getFirmware() != null) ? recentBellevel.getFirmware() : 0;

        // Without a stored firmware, fall back to a default per Bellevel type
        if (firmwareVersion <= 0) {
            // Reached only when the stored firmware is null, zero or negative. Java checks the
            // named cases no matter where default is written, so default covers MODEL_B and any
            // Bellevel type not listed below.
            switch (bellevelType) {
                default -> {
                    Integer.valueOf(Integer.parseInt(recentBellevel.getSerialNumber()));

                    firmwareVersion = 12200;
                }
                case PTS2 -> firmwareVersion = 10420;
                case ATOM -> firmwareVersion = 10201;
                case ATOM_2020 -> {
                    String serialNumber = recentBellevel.getSerialNumber();
                    // For example, a serial of "26200000" or higher gives 10420, while "26199999",
                    // null or an empty serial gives 10351. A non-numeric serial makes parseInt
                    // throw NumberFormatException.
                    if (!CommonUtils.isNullOrEmpty(serialNumber) && Integer.parseInt(serialNumber) >= 26200000) {
                        firmwareVersion = 10420;
                    } else {
                        firmwareVersion = 10351;
                    }
                }
                case PROTON -> firmwareVersion = 10406;
                case AIR -> firmwareVersion = 10406;
                case COMMERCIAL_MONITOR -> firmwareVersion = 10352;
            }
        }

        return new RecentMonitor(
                recentBellevel.getId(),
                recentBellevel.getDeviceId(),
                recentBellevel.getTitle(),
                type,
                bellevelType,
                recentBellevel.getSerialNumber(),
                moduleFirmware,
                FirmwareVersion.create(firmwareVersion),
                recentBellevel.getLastUsed(),
                recentBellevel.getLastUpdatePrompt()
        );
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected RecentMonitor(Parcel in) {
        super(in);
    }

    /**
     * Parcel decoding always produces a RecentMonitor, not a plain Monitor, because it goes
     * through the protected Parcel constructor.
     */
    public static final Creator<RecentMonitor> CREATOR = new Creator<>() {
        @Override
        public RecentMonitor createFromParcel(Parcel in) {
            return new RecentMonitor(in);
        }

        @Override
        public RecentMonitor[] newArray(int size) {
            return new RecentMonitor[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
