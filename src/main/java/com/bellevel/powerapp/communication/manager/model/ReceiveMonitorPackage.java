package com.bellevel.powerapp.communication.manager.model;

import com.bellevel.powerapp.communication.monitor.Monitor;

import java.util.Arrays;

public class ReceiveMonitorPackage extends MonitorPackage {

    /**
     * Convert byte array of unknown length to {@link ReceiveMonitorPackage}.
     *
     * @param data byte array in valid order
     * @param type USB or BLE connection type
     */
    public ReceiveMonitorPackage(final byte[] data, final Monitor.Type type) {
        // data must hold at least the 3 header bytes. Everything after them, including any
        // padding, becomes the payload. Any type other than USB, including null, gets the BLE
        // length of 20.
        this(data[0], data[1], data[2], Arrays.copyOfRange(data, MonitorPackage.HEADER_SIZE, data.length),
                Monitor.Type.USB.equals(type) ? MonitorPackage.MAX_USB_SEND_BUFFER_LENGTH : MonitorPackage.MAX_BLE_SEND_BUFFER_LENGTH);
    }

    /**
     * Construct {@link ReceiveMonitorPackage} according to received params.
     *
     * @param sequenceNumber    sequence number
     * @param deviceInfo        device info
     * @param command           command
     * @param payload           payload
     * @param maxPackageLength  max package size
     */
    public ReceiveMonitorPackage(final byte sequenceNumber,
                                 final byte deviceInfo,
                                 final byte command,
                                 final byte[] payload,
                                 final int maxPackageLength) {
        super(sequenceNumber, deviceInfo, command, payload, maxPackageLength);
    }
}
