package com.bellevel.powerapp.communication.manager.model;

import com.bellevel.powerapp.common.utils.ValidationUtils;
import com.bellevel.powerapp.communication.monitor.Monitor;

public class SendMonitorPackage extends MonitorPackage {
    /**
     * Construct {@link SendMonitorPackage} according to received params.
     *
     * @param sequenceNumber sequence number
     * @param bellevelType   connected bike type
     * @param command        command
     * @param payload        payload
     * @param type           USB or BLE connection type
     */
    public SendMonitorPackage(final byte sequenceNumber,
                              final Monitor.BellevelType bellevelType,
                              final BellevelCommand command,
                              final byte[] payload,
                              final Monitor.Type type) {

        // A null command throws when getCode is called. The device info byte comes from the bike
        // type, and unsupported types throw IllegalStateException.
        super(sequenceNumber, MonitorPackage.deviceInfoConstantForBikeType(bellevelType), command.getCode(), payload,
                Monitor.Type.USB.equals(type) ? MonitorPackage.MAX_USB_SEND_BUFFER_LENGTH : MonitorPackage.MAX_BLE_SEND_BUFFER_LENGTH);

        // A null payload is allowed and is sent as header plus zero padding. Otherwise it must fit
        // after the header: 17 bytes over BLE, 61 over USB.
        if (payload != null) {
            ValidationUtils.isTrue(payload.length <= getPackageLength() - MonitorPackage.HEADER_SIZE);
        }
    }

}
