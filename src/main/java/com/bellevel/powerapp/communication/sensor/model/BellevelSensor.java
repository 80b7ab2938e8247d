/*
 * Holds the identity of a sensor, made of its channel, type and address bytes, plus an optional
 * manufacturer id and name. It builds display text from these fields, with a different rule for
 * each channel. Equality and hashing use only channel, type and address contents, so a sensor seen
 * first with no details equals the same sensor seen later with a name. An instance counts as
 * partial when it has neither a manufacturer id nor a name.
 */
package com.bellevel.powerapp.communication.sensor.model;

import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.common.utils.ValidationUtils;
import com.bellevel.powerapp.communication.sensor.SensorManager;
import com.bellevel.powerapp.communication.sensor.helper.SensorManufacturerMapper;
import com.bellevel.powerapp.communication.util.ConvertUtils;

import java.io.Serializable;
import java.util.Arrays;

public class BellevelSensor implements Serializable {

    // ======================================================================
    // == Instance Fields
    // ======================================================================

    private final SensorManager.SensorChannel channel;
    private final SensorManager.SensorType type;
    private final byte[] address;
    private final char manufacturer;
    private final String name;
    private final boolean partial;

    // ======================================================================
    // == Constructors
    // ======================================================================

    public BellevelSensor(SensorManager.SensorChannel channel, SensorManager.SensorType type, byte[] address,
                          char manufacturer, String name) {
        // This constructor does no validation, so channel, type and address may be null. The text
        // helpers, and toString, which calls them, switch on channel and need it to be non-null.
        this.channel = channel;
        this.type = type;
        this.address = address;
        this.manufacturer = manufacturer;
        this.name = name;

        // char is unsigned, so manufacturer <= 0 holds only for 0. A sensor is partial only when
        // it has both no manufacturer id and an empty or null name.
        this.partial = manufacturer <= 0 && CommonUtils.isNullOrEmpty(name);
    }

    /**
     * Builds a sensor from identity alone, with manufacturer 0 and no name, so it is always
     * partial.
     */
    public BellevelSensor(SensorManager.SensorChannel channel, SensorManager.SensorType type, byte[] address) {
        this.channel = channel;
        this.type = type;
        this.address = address;

        this.manufacturer = 0;
        this.name = null;

        this.partial = true;
    }

    /**
     * Decodes raw channel and type bytes through fromCode and then validates the result. Unknown
     * codes produce null, which the notNull checks reject, and an empty address is rejected too.
     */
    public BellevelSensor(byte channel, byte type, byte[] address, char manufacturer, String name) {
        final SensorManager.SensorChannel parsedChannel = SensorManager.SensorChannel.fromCode(channel);
        final SensorManager.SensorType parsedType = SensorManager.SensorType.fromCode(type);

        ValidationUtils.notNull(parsedChannel);
        ValidationUtils.notNull(parsedType);
        ValidationUtils.notEmpty(address);

        this.channel = parsedChannel;
        this.type = parsedType;
        this.address = address;
        this.manufacturer = manufacturer;
        this.name = name;
        this.partial = manufacturer <= 0 && CommonUtils.isNullOrEmpty(name);
    }

    // ======================================================================
    // == Public Methods
    // ======================================================================

    public SensorManager.SensorChannel getChannel() {
        return channel;
    }

    public SensorManager.SensorType getType() {
        return type;
    }

    public byte[] getAddress() {
        return address;
    }

    public char getManufacturer() {
        return manufacturer;
    }

    public String getName() {
        return name;
    }

    public boolean isPartial() {
        return partial;
    }

    /**
     * The ANT channels show the integer that ConvertUtils reads from the address at offset 0. BLE
     * and POLAR show the bytes in reverse order as uppercase hex pairs joined by colons. For
     * example, {0x01,0x02,0x03,0x04,0x05,0x06} becomes "06:05:04:03:02:01", and an empty address
     * gives an empty string.
     */
    public String getAddressText() {
        switch (channel) {
            case ANT:
            case ANTPlus: {
                return String.valueOf(ConvertUtils.asInteger(this.address, 0));
            }
            case BLE:
            case POLAR: {
                final StringBuilder result = new StringBuilder(address.length * 3);
                for (int i = address.length - 1; i >= 0; --i) {
                    if (result.length() > 0) {
                        result.append(':');
                    }

                    result.append(String.format("%02X", address[i]));
                }

                return result.toString();
            }
            default: {
                throw new IllegalStateException("Unhandled Sensor Channel Type: " + channel);
            }
        }
    }

    /**
     * BLE uses the sensor's name and falls back to the address text when the name is null or
     * empty. The ANT channels always use the address text, and POLAR always returns a fixed label.
     * The result is therefore never null.
     */
    public String getSensorName() {
        switch (channel) {
            case ANT:
            case ANTPlus: {
                return getAddressText();
            }
            case BLE: {
                if (CommonUtils.isNullOrEmpty(this.name)) {
                    return getAddressText();
                }

                return this.name;
            }
            case POLAR: {
                return "Polar";
            }
            default: {
                throw new IllegalStateException("Unhandled Sensor Channel Type: " + channel);
            }
        }
    }

    /**
     * Returns null whenever the manufacturer id is 0, whatever the channel. This means POLAR
     * reports its fixed label only when some id has been set.
     */
    public String getManufacturerName() {
        if (manufacturer <= 0) {
            return null;
        }

        switch (channel) {
            case ANT:
            case ANTPlus: {
                return SensorManufacturerMapper.mapAntIdToManufacturer(this.manufacturer);
            }
            case BLE: {
                return SensorManufacturerMapper.mapBleIdToManufacturer(this.manufacturer);
            }
            case POLAR: {
                return "Polar";
            }
            default: {
                throw new IllegalStateException("Unhandled Sensor Channel Type: " + channel);
            }
        }
    }

    /**
     * Puts the manufacturer in front of the sensor name unless the name already contains it,
     * ignoring case. For example, a POLAR sensor with a non-zero id gives the sensor name "Polar"
     * and the manufacturer "Polar", and it shows as "Polar" rather than "Polar Polar".
     */
    public String getDisplayName() {
        final String sensorName = getSensorName();
        final String manufacturer = getManufacturerName();

        if (CommonUtils.isNullOrEmpty(manufacturer)) {
            return sensorName;
        } else if (sensorName.toLowerCase().contains(manufacturer.toLowerCase())) {
            return sensorName;
        }

        return String.format("%s %s", manufacturer, sensorName);
    }

    /**
     * getChannelName and getHumanReadableChannel return different spellings of the same channel,
     * so callers need to choose the one whose format they expect.
     */
    public String getChannelName() {
        switch (channel) {
            case ANT: {
                return "Ant";
            }
            case ANTPlus: {
                return "Ant+";
            }
            case BLE: {
                return "Bluetooth";
            }
            case POLAR: {
                return "Polar";
            }
            default: {
                throw new IllegalStateException("Unhandled Sensor Channel Type: " + channel);
            }
        }
    }

    public String getHumanReadableChannel() {
        switch (channel) {
            case ANT: {
                return "ANT";
            }
            case ANTPlus: {
                return "ANT+";
            }
            case BLE: {
                return "BLE";
            }
            case POLAR: {
                return "POLAR";
            }
            default: {
                throw new IllegalStateException("Unhandled Sensor Channel Type: " + channel);
            }
        }
    }

    // ======================================================================
    // == Object
    // ======================================================================

    @Override
    public boolean equals(Object o) {
        // Manufacturer, name and partial are left out on purpose, so two sensors that differ only
        // in those details are equal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BellevelSensor sensor = (BellevelSensor) o;

        if (channel != sensor.channel) return false;
        if (type != sensor.type) return false;
        // Arrays.equals compares the address bytes by content, not by reference.
        return Arrays.equals(address, sensor.address);

    }

    /**
     * Follows the same three fields as equals, hashing the address through Arrays.hashCode so that
     * equal contents give equal hashes.
     */
    @Override
    public int hashCode() {
        int result = channel != null ? channel.hashCode() : 0;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(address);
        return result;
    }

    /**
     * Calls getAddressText and getManufacturerName, so printing a sensor whose channel is null
     * throws.
     */
    @Override
    public String toString() {
        return "BellevelSensor{" +
               "channel=" + channel +
               ", type=" + type +
               ", address=" + Arrays.toString(address) +
               " (" + getAddressText() + ")" +
               ", manufacturer=" + ((int) this.manufacturer) +
               " (" + this.getManufacturerName() + ")" +
               ", name='" + name + '\'' +
               ", partial=" + partial +
               '}';
    }
}
