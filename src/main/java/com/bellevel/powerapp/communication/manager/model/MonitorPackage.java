/*
 * Models the packets exchanged with a bellevel monitor: a three-byte header of sequence number,
 * device info byte and command code, followed by a payload. Subclasses pass these values and a
 * fixed package length to the protected constructor, and getRawData lays them out in a zero-padded
 * buffer of that length. The static tables turn a monitor model into its device info byte and
 * decide whether a received device info byte is recognised, while getBellevelCommand resolves the
 * command byte through BellevelCommand.fromCode.
 */
package com.bellevel.powerapp.communication.manager.model;

import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.communication.monitor.Monitor;
import com.bellevel.powerapp.communication.util.ParserUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Wrapper for package body.
 * <p>
 * Encapsulate logic of validation according to length/command/type
 */
public abstract class MonitorPackage implements Serializable {
    public static final byte DEVICE_INFO_CONSTANT_PROTON = 0x0D; // 13
    public static final byte DEVICE_INFO_CONSTANT_MODEL_B = 0x02; // 2
    public static final byte DEVICE_INFO_CONSTANT_ATOM = 0x03; // 3
    public static final byte DEVICE_INFO_CONSTANT_CM_DB = 0X06; // 6
    public static final byte DEVICE_INFO_CONSTANT_SB_NUCLEUS = 0x04; // 4
    public static final byte DEVICE_INFO_CONSTANT_SB_ATOM_X = 0x05; // 5
    public static final byte DEVICE_INFO_CONSTANT_ATOM_2020 = 0x07; // 7
    public static final byte DEVICE_INFO_CONSTANT_AIR = 0x0A; // 10
    public static final byte DEVICE_INFO_CONSTANT_PTS2_DB = 0x0E; // 14

    /**
     * Bytes 0 to 2 of every raw package hold sequenceNumber, deviceInfo and command, so the
     * payload always starts at this offset.
     */
    public static final int HEADER_SIZE = 3;

    /**
     * Whole-package sizes in bytes, header included, used as maxPackageLength for BLE and USB
     * links; a BLE package thus has room for 17 payload bytes and a USB package for 61.
     */
    public static final int MAX_BLE_SEND_BUFFER_LENGTH = 20;
    public static final int MAX_USB_SEND_BUFFER_LENGTH = 64;

    private static final List<Byte> KNOWN_DEVICES;

    static {
        // Only these seven codes count as known devices. SB_NUCLEUS and SB_ATOM_X are not listed,
        // so isKnownDevice returns false for them.
        List<Byte> knownDevices = new ArrayList<>();

        knownDevices.add(MonitorPackage.DEVICE_INFO_CONSTANT_MODEL_B);
        knownDevices.add(MonitorPackage.DEVICE_INFO_CONSTANT_ATOM);
        knownDevices.add(MonitorPackage.DEVICE_INFO_CONSTANT_ATOM_2020);
        knownDevices.add(MonitorPackage.DEVICE_INFO_CONSTANT_CM_DB);
        knownDevices.add(MonitorPackage.DEVICE_INFO_CONSTANT_PROTON);
        knownDevices.add(MonitorPackage.DEVICE_INFO_CONSTANT_AIR);
        knownDevices.add(MonitorPackage.DEVICE_INFO_CONSTANT_PTS2_DB);

        // Wrapped so the list cannot change at run time; isKnownDevice looks bytes up with
        // indexOf, which compares the boxed Byte values with equals.
        KNOWN_DEVICES = Collections.unmodifiableList(knownDevices);
    }

    /**
     * Get byte constant which is representing a bellevel monitor in binary command.
     *
     * @param bellevelType bellevel model for which it is necessary to get byte constant
     * @return byte representation
     */
    public static byte deviceInfoConstantForBikeType(final Monitor.BellevelType bellevelType) {
        // A null bellevelType makes this switch throw NullPointerException, and any model without
        // a case here reaches the IllegalStateException below.
        switch (bellevelType) {
            case MODEL_B:
                return MonitorPackage.DEVICE_INFO_CONSTANT_MODEL_B;
            case ATOM:
                return MonitorPackage.DEVICE_INFO_CONSTANT_ATOM;
            case ATOM_2020:
                return MonitorPackage.DEVICE_INFO_CONSTANT_ATOM_2020;
            case PROTON:
                return MonitorPackage.DEVICE_INFO_CONSTANT_PROTON;
            case AIR:
                return MonitorPackage.DEVICE_INFO_CONSTANT_AIR;
            case COMMERCIAL_MONITOR:
                return MonitorPackage.DEVICE_INFO_CONSTANT_CM_DB;
            case PTS2:
                return MonitorPackage.DEVICE_INFO_CONSTANT_PTS2_DB;
        }

        throw new IllegalStateException("Unexpected value: " + bellevelType);
    }

    private final byte sequenceNumber;
    private final byte deviceInfo;
    private final byte command;
    /**
     * Stored as the caller's array without a copy, so later changes to that array show up in
     * getRawData, equals and hashCode.
     */
    private final byte[] payload;
    /**
     * Size of the whole raw buffer, not of the payload; getPackageLength returns it unchanged.
     */
    private final int maxPackageLength;

    protected MonitorPackage(final byte sequenceNumber,
                             final byte deviceInfo,
                             final byte command,
                             final byte[] payload,
                             final int maxPackageLength) {
        this.sequenceNumber = sequenceNumber;
        this.deviceInfo = deviceInfo;
        this.command = command;
        this.payload = payload;
        this.maxPackageLength = maxPackageLength;
    }

    /**
     * Get binary package to send via Bluetooth or Usb.
     *
     * @return data that represents {@link MonitorPackage}
     */
    public byte[] getRawData() {
        // The buffer is always maxPackageLength bytes, whatever the payload size, and unused
        // trailing bytes stay zero. For example a BLE package with a 5-byte payload gives 20
        // bytes: header at 0 to 2, payload at 3 to 7, zeros at 8 to 19.
        final byte[] data = new byte[getPackageLength()];

        data[0] = sequenceNumber;
        data[1] = deviceInfo;
        data[2] = command;

        // A null or empty payload leaves only the header followed by zeros; a payload longer than
        // maxPackageLength minus HEADER_SIZE makes arraycopy throw IndexOutOfBoundsException.
        if (!CommonUtils.isNullOrEmpty(payload)) {
            System.arraycopy(payload, 0, data, MonitorPackage.HEADER_SIZE, payload.length);
        }

        return data;
    }

    /**
     * Get {@link BellevelCommand} for current command.
     *
     * @return {@link BellevelCommand} or null
     */
    public BellevelCommand getBellevelCommand() {
        // Returns null for a command byte that BellevelCommand does not map, which isKnownCommand
        // relies on.
        return BellevelCommand.fromCode(command);
    }

    /**
     * Check if command code is a known command.
     *
     * @return true if it is a known command, false otherwise
     */
    public boolean isKnownCommand() {
        return getBellevelCommand() != null;
    }

    /**
     * Check if the device is a known model.
     *
     * @return true if it is a known model, false otherwise
     */
    public boolean isKnownDevice() {
        final int index = KNOWN_DEVICES.indexOf(getDeviceInfo());
        return index >= 0;
    }

    public byte getSequenceNumber() {
        return sequenceNumber;
    }

    public byte getDeviceInfo() {
        return deviceInfo;
    }

    public byte getCommand() {
        return command;
    }

    public int getPackageLength() {
        return maxPackageLength;
    }

    public byte[] getPayload() {
        return payload;
    }

    /**
     * maxPackageLength is left out, so a BLE and a USB package with the same header and payload
     * are equal even though their raw data differ in length.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        final MonitorPackage that = (MonitorPackage) o;
        if (sequenceNumber != that.sequenceNumber)
            return false;
        if (deviceInfo != that.deviceInfo)
            return false;
        if (command != that.command)
            return false;
        return Arrays.equals(payload, that.payload);
    }

    @Override
    public int hashCode() {
        // Bytes widen with sign extension, so a header byte of 0x90 enters the hash as -112.
        int result = sequenceNumber;
        result = 31 * result + (int) deviceInfo;
        result = 31 * result + (int) command;
        result = 31 * result + Arrays.hashCode(payload);
        return result;
    }

    @Override
    public String toString() {
        // Only the command is shown unsigned through & 0xFF, so 0x90 prints as 144, while
        // sequenceNumber and deviceInfo print signed, so 0x90 prints as -112.
        return "MonitorPackage{"
                + "sequenceNumber=" + sequenceNumber
                + " (0x" + ParserUtils.parse(new byte[]{sequenceNumber}) + ")"
                + ", deviceInfo=" + deviceInfo
                + " (0x" + ParserUtils.parse(new byte[]{deviceInfo}) + ")"
                + ", command=" + (command & 0xFF)
                + " (0x" + ParserUtils.parse(new byte[]{command}) + ")"
                + ", commandName=" + getBellevelCommand()
                + ", payload=" + ParserUtils.parse(payload) + '}';
    }
}
