package com.bellevel.powerapp.core.model.realm;

import com.bellevel.powerapp.communication.monitor.Monitor;
import com.bellevel.powerapp.communication.sensor.SensorManager;
import com.bellevel.powerapp.communication.sensor.model.BellevelSensor;
import com.bellevel.powerapp.core.model.realm.user.RRecentSensor;
import com.bellevel.powerapp.core.model.realm.user.RRecentBellevel;

import java.util.Date;

/**
 * Utility for converting the device models to their equivalent Realm base models.
 *
 * Used for recent devices functionality.
 */
public final class RecentDevicesUtil {

    private RecentDevicesUtil() {
    }

    /**
     * Converts the specified {@code Monitor} to a {@code RRecentBellevel} for use with persisting
     * to a realm database.
     *
     * @param monitor Monitor to be converted.
     * @param lastUsed Date/time that the device was used.
     * @param lastUpdatePrompt Date/time that the firmware updated prompt was last displayed.
     * @return RRecentBellevel based on this Monitor.
     */
    public static RRecentBellevel getRRecentBellevel(Monitor monitor, Date lastUsed,
            Date lastUpdatePrompt) {
        // Enum-like values are stored as their codes, not as objects. getType(), getBellevelType()
        // and getFirmware() are dereferenced directly, so the monitor must return non-null values
        // for all three.
        return new RRecentBellevel.RRecentBellevelBuilder()
            .setId(monitor.getId())
            .setDeviceId(monitor.getDeviceId())
            .setType(monitor.getType().getCode())
            .setTitle(monitor.getTitle())
            .setLastUsed(lastUsed)
            .setLastUpdatePrompt(lastUpdatePrompt)
            .setBellevelType(monitor.getBellevelType().getCode())
            .setSerialNumber(monitor.getSerialNumber())
            .setModuleFirmware(monitor.getModuleFirmware())
            .setFirmware(monitor.getFirmware().getVersionNumber())
            .setCrankLength(monitor.getCrankLength())
            .build();
    }

    /**
     * Converts the specified {@code BellevelSensor} to a {@code RRecentSensor} for use with
     * persisting to a realm database.
     *
     * @param sensor Sensor to be converted.
     * @param lastUsed Date/time that the device was used.
     * @return RRecentSensor based on this Sensor.
     */
    public static RRecentSensor getRRecentSensor(BellevelSensor sensor, Date lastUsed) {
        // Channel and type are dereferenced for their codes, so the sensor must have both set.
        final SensorManager.SensorChannel channel = sensor.getChannel();
        final SensorManager.SensorType type = sensor.getType();

        // The ID comes from getId, so a record built here matches any lookup that uses getId for
        // the same sensor.
        return new RRecentSensor.RRecentSensorBuilder()

            .setId(getId(sensor))

            .setChannel(channel.getCode())
            .setType(type.getCode())
            .setAddress(sensor.getAddress())
            .setManufacturer(sensor.getManufacturer())
            .setName(sensor.getName())
            .setLastUsed(lastUsed)

            .build();
    }

    /**
     * Gets the realm model ID for a specified sensor.
     *
     * @param sensor Sensor to get the ID for.
     * @return String representing the sensor ID.
     */
    public static String getId(BellevelSensor sensor) {
        // Joins channel code, type code and address text with hyphens. For example, codes "1" and
        // "2" and address text "AB:CD" give "1-2-AB:CD". The ID depends only on these three
        // values, so the same sensor always gets the same ID.
        return String.format(
            "%s-%s-%s",

            sensor.getChannel().getCode(),
            sensor.getType().getCode(),
            sensor.getAddressText());
    }
}
