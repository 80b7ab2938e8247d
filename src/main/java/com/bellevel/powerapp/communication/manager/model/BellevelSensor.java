/*
 * Describes one sensor by its channel, type, address, optional manufacturer code and optional
 * name, and turns those into the text shown to users. Each constructor checks that the address
 * length fits the channel before storing anything, and records whether the sensor is partial,
 * meaning it has no manufacturer code and no name. getAddressText, getSensorName and
 * getManufacturerName each branch on the channel, and getDisplayName combines the last two into
 * one label. Identity in equals and hashCode rests only on channel, type and address, so a partial
 * and a complete record of the same device compare equal.
 */
package com.bellevel.powerapp.communication.manager.model;

import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.common.utils.ValidationUtils;
import com.bellevel.powerapp.communication.manager.SensorManager.SensorChannel;
import com.bellevel.powerapp.communication.manager.SensorManager.SensorType;
import com.bellevel.powerapp.communication.util.ConvertUtils;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Model class for sensors.
 */
@SuppressWarnings("unused")
public class BellevelSensor implements Serializable {

    /** Channel network code. */
    private final SensorChannel channel;
    /** Sensor type device code. */
    private final SensorType type;
    /** Sensor address. */
    private final byte[] address;
    /** Sensor manufacturer id. */
    private final char manufacturer;
    /** Sensor Name (only exists in BLE). */
    private final String name;
    /** Is partial. */
    private final boolean partial;

    /**
     * Creates the sensor.
     *
     * @param channel      the network
     * @param type         device code
     * @param address      device address
     * @param manufacturer the manufacturer id (0 if unknown)
     * @param name         the device name (only on BLE)
     */
    public BellevelSensor(SensorChannel channel, SensorType type, byte[] address, char manufacturer, String name) {

        // ANT and ANTPlus addresses must be exactly 2 bytes and BLE and POLAR addresses exactly 6
        // bytes; any other channel throws. A null channel makes the switch itself throw
        // NullPointerException, so the fields are assigned only after a passing check.
        switch (channel) {
            case ANT:
            case ANTPlus:
                // Validate ant LP address
                ValidationUtils.isTrue(address.length == 2);
                break;
            case BLE:
            case POLAR:
                // Validate address lengths
                ValidationUtils.isTrue(address.length == 6);
                break;
            default:
                throw new IllegalStateException("Unhandled Sensor Channel Type: " + channel);
        }

        // The address array is stored as passed in, not copied, and getAddress hands out this same
        // array, so its current contents drive equals, hashCode and every address text.
        this.channel = channel;
        this.type = type;
        this.address = address;
        this.manufacturer = manufacturer;
        this.name = name;
        // Because manufacturer is a char, "<= 0" can only mean code 0. Partial therefore needs
        // both code 0 and a null or empty name; a sensor with code 0 and name "HR" is not partial.
        this.partial = this.manufacturer <= 0 && CommonUtils.isNullOrEmpty(this.name);
    }

    /**
     * Partial alternative of {@link BellevelSensor#BellevelSensor(SensorChannel, SensorType, byte[], char, String)}.
     */
    public BellevelSensor(SensorChannel channel, SensorType type, byte[] address) {

        // Same channel and address-length checks as the full constructor. Here manufacturer is
        // fixed at 0 and name at null, so partial is always true.
        switch (channel) {
            case ANT:
            case ANTPlus:
                // Validate ant LP address
                ValidationUtils.isTrue(address.length == 2);
                break;
            case BLE:
            case POLAR:
                // Validate address lengths
                ValidationUtils.isTrue(address.length == 6);
                break;
            default:
                throw new IllegalStateException("Unhandled Sensor Channel Type: " + channel);
        }

        this.channel = channel;
        this.type = type;
        this.address = address;
        this.manufacturer = 0;
        this.name = null;
        this.partial = true;
    }

    /**
     * Creates the sensor from channel and type codes.
     *
     * @param channel      the network code
     * @param type         device type code
     * @param address      device address
     * @param manufacturer the manufacturer id (0 if unknown)
     * @param name         the device name (only on BLE)
     */
    public BellevelSensor(byte channel, byte type, byte[] address, char manufacturer, String name) {

        // Raw codes are turned into enum values first, and the notNull checks reject a null result
        // before the switch can dereference it.
        final SensorChannel sensorChannel = SensorChannel.fromCode(channel);
        final SensorType sensorType = SensorType.fromCode(type);

        ValidationUtils.notNull(sensorChannel);
        ValidationUtils.notNull(sensorType);
        // notEmpty runs before the length check, so an empty address fails there rather than in
        // the per-channel length test.
        ValidationUtils.notEmpty(address);

        switch (sensorChannel) {
            case ANT:
            case ANTPlus:
                ValidationUtils.isTrue(address.length == 2);
                break;
            case BLE:
            case POLAR:
                ValidationUtils.isTrue(address.length == 6);
                break;
            default:
                throw new IllegalStateException("Unhandled Sensor Channel Type: " + sensorChannel);
        }

        this.channel = sensorChannel;
        this.type = sensorType;
        this.address = address;
        this.manufacturer = manufacturer;
        this.name = name;
        // Same partial rule as the enum-based constructor: code 0 together with a null or empty
        // name.
        this.partial = this.manufacturer <= 0 && CommonUtils.isNullOrEmpty(this.name);
    }

    /** @return the channel */
    public SensorChannel getChannel() {
        return channel;
    }

    /** @return the device type */
    public SensorType getType() {
        return type;
    }

    /** @return the address */
    public byte[] getAddress() {
        // Returns the internal array itself, so writing into it changes this sensor's identity in
        // equals and hashCode.
        return address;
    }

    /** @return the manufacturer */
    public char getManufacturer() {
        return manufacturer;
    }

    /** @return the device name */
    public String getName() {
        return name;
    }

    /**
     * A sensor is partial if neither name nor manufacturer data is set.
     *
     * @return is partial sensor (missing name and manufacturer data).
     */
    public boolean isPartial() {
        return partial;
    }

    /**
     * @return a string which represents the address (will differ for (channel type)).
     */
    public String getAddressText() {

        // ANT addresses are read through ConvertUtils.asChar from index 0, and the char is printed
        // as a decimal number rather than a character. BLE and POLAR addresses are printed as hex
        // bytes.
        switch (channel) {
            case ANTPlus:
            case ANT:
                return String.valueOf((int) ConvertUtils.asChar(address, 0));
            case BLE:
            case POLAR:
                // Each byte needs two hex digits plus one separator, so length times 3 is enough
                // capacity.
                StringBuilder addressText = new StringBuilder(address.length * 3);

                // Walks from the last byte to the first, so {0x01,0x02,0x03,0x04,0x05,0x06}
                // becomes "06:05:04:03:02:01".
                for (int i = address.length - 1; i >= 0; i--) {

                    // A colon goes in before every byte except the first one written, so there is
                    // no leading or trailing separator.
                    if (addressText.length() > 0) addressText.append(':');
                    // %02X on a byte prints its unsigned value in two uppercase digits, so (byte)
                    // 0xAB gives "AB" and 0x0A gives "0A".
                    addressText.append(String.format("%02X", address[i]));
                }

                return addressText.toString();
            default:
                throw new IllegalStateException("Unhandled Sensor Channel Type: " + channel);
        }
    }

    /**
     * @return Sensor name based by it's channel.
     */
    public String getSensorName() {

        // ANT sensors are always named by their numeric address, BLE sensors by their name with
        // the address as a fallback, and POLAR sensors by a fixed label whatever their name field
        // holds.
        switch (channel) {
            case ANTPlus:
            case ANT:
                return getAddressText();
            case BLE:
                if (CommonUtils.isNullOrEmpty(name))
                    return getAddressText();
                return name;
            case POLAR:
                return "Polar";
            default:
                throw new IllegalStateException("Unhandled Sensor Channel Type: " + channel);
        }
    }

    /**
     * Creates manufacturer name based of received identifier (if present).
     *
     * @return manufacturer name or null if unknown, or manufacturer identifier is not present
     */
    public String getManufacturerName() {

        // Code 0 means no manufacturer was given, so no lookup is done. Callers such as
        // getDisplayName and toString must accept null.
        if (manufacturer <= 0) return null;

        // ANT codes and BLE codes are looked up in separate tables, so the same number can give
        // different names, or none, depending on the channel.
        switch (channel) {
            case POLAR:
                return null;
            case ANTPlus:
            case ANT:
                switch (manufacturer) {
                    case 1:
                        return "Garmin";
                    case 2:
                        return "Garmin";
                    case 3:
                        return "Zephyr";
                    case 0x43:
                        return "Bkool";
                    case 0x44:
                        return "Cateye";
                    case 0x14:
                        return "Cardiosport";
                    case 0x17:
                        return "Suunto";
                    case 0x20:
                        return "Wahoo";
                    case 0x3B:
                        return "Mio";
                    case 0x3C:
                        return "Rotor";
                    case 0x33:
                        return "4iiii";
                    case 0x3F:
                        return "Specialized";
                    case 0x45:
                        return "Stages";
                    case 0x46:
                        return "SIGMA SPORT";
                    case 0x47:
                        return "TomTom";
                    case 0x49:
                        return "Bellevel";
                    case 0x52:
                        return "Wellgo";
                    case 0x56:
                        return "Elite";
                    case 0x59:
                        return "Tacx";
                    case 0x61:
                        return "MiPulse";
                    case 0x7B:
                        return "Polar";
                    case 0x102:
                        return "Lezyne";
                    case 0x10C:
                        return "SRAM";
                    default:
                        // Codes missing from the table are logged as a warning with their numeric
                        // value and give null, so the display name falls back to the sensor name
                        // alone.
                        TLog.w("Unknown ANT(+) manufacturer code: {0}", (int) manufacturer);
                        return null;
                }

            case BLE:
                switch (manufacturer) {
                    case 0x01:
                        return "Nokia";
                    case 0x06:
                        return "Microsoft";
                    case 0x08:
                        return "Motorola";
                    case 0x4C:
                        return "Apple";
                    case 0x6B:
                        return "Polar";
                    case 0x75:
                        return "Samsung";
                    case 0x87:
                        return "Garmin";
                    case 0x8A:
                        return "Jawbone";
                    case 0x9F:
                        return "Suunto";
                    case 0xC3:
                        return "adidas";
                    case 0xDF:
                        return "Misfit";
                    case 0xE0:
                        return "Google";
                    case 0x100:
                        return "TomTom";
                    case 0x12D:
                        return "Sony";
                    case 0x18E:
                        return "Fitbit";
                    case 0x1FC:
                        return "Wahoo";
                    case 0x2ED:
                        return "HTC";
                    case 0x2F2:
                        return "GoPro";
                    case 0x323:
                        return "Rotor";
                    case 0x38F:
                        return "Xiaomi";
                    case 0x3FF:
                        return "Withings";
                    case 0x44A:
                        return "Shimano";
                    case 0xD1:
                        return "Polar";
                    default:
                        // Same fallback for BLE: the unknown code is logged and null is returned.
                        TLog.w("Unknown BLE manufacturer code: {0}", (int) manufacturer);
                        return null;
                }
            default:
                throw new IllegalStateException("Unhandled Sensor Channel Type: " + channel);
        }
    }

    /**
     * Return display name of sensor. By default is return name of the device from sensor name or
     * address (if name of the device is empty) prepend with brand of sensor
     * (if sensor's name doesn't contain it) for example.
     *
     * @return display name of sensor
     */
    public String getDisplayName() {

        // getSensorName never returns null here, because each branch yields an address text, a
        // non-empty name or a fixed label.
        final String sensorName = this.getSensorName();
        final String manufacturerName = this.getManufacturerName();

        // Without a known manufacturer name the label is just the sensor name.
        if (CommonUtils.isNullOrEmpty(manufacturerName))
            return sensorName;

        // The containment test ignores case, so a manufacturer name "Brand" and a sensor name
        // "brand HR" give "brand HR" unchanged.
        if (sensorName.toLowerCase().contains(manufacturerName.toLowerCase()))
            return sensorName;

        // Otherwise the manufacturer name is put in front with one space, so "Brand" and "HR 12"
        // give "Brand HR 12".
        return String.format("%s %s", manufacturerName, sensorName);
    }

    /**
     * @return channel type name
     */
    public String getChannelName() {
        // Returns the mixed-case label for each channel; getHumanReadableChannel below returns the
        // uppercase form, such as "Ant+" here versus "ANT+" there.
        switch (channel) {
            case ANT:
                return "Ant";
            case ANTPlus:
                return "Ant+";
            case BLE:
                return "Bluetooth";
            case POLAR:
                return "Polar";
            default:
                throw new IllegalStateException("Unhandled Sensor Channel Type: " + channel);
        }
    }

    /**
     * @return channel type name, human readable
     */
    public String getHumanReadableChannel() {
        switch (channel) {
            case ANT:
                return "ANT";
            case ANTPlus:
                return "ANT+";
            case BLE:
                return "BLE";
            case POLAR:
                return "POLAR";
            default:
                throw new IllegalStateException("Unhandled Sensor Channel Type: " + channel);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final BellevelSensor that = (BellevelSensor) o;

        // Manufacturer, name and partial are left out, so the same device seen first without and
        // later with advertised details compares equal. Address arrays are compared by content.
        return channel == that.channel && type == that.type && Arrays.equals(address, that.address);

    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals so that equal sensors hash alike, with
        // Arrays.hashCode hashing the address by content.
        int result = channel != null ? channel.hashCode() : 0;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(address);
        return result;
    }

    @Override
    public String toString() {
        // Calls getAddressText and getManufacturerName, so printing a sensor with an unlisted
        // manufacturer code also writes a warning to the log.
        return "BellevelSensor{" +
                "channel=" + channel +
                ", type=" + type +
                ", address=" + Arrays.toString(address) +
                " (" + getAddressText() + ")" +
                ", manufacturer=" + (int) manufacturer +
                " (" + getManufacturerName() + ")" +
                ", name='" + name + '\'' +
                ", partial=" + partial +
                '}';
    }
}
