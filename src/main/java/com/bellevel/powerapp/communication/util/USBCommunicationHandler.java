/*
 * Owns one USB device connection and exchanges raw packets with it over control and bulk
 * transfers. openConnection opens the device and can reset it, trying a reflective Android reset
 * first and the JNI ioctl reset as a fallback. It then takes interface 0, records that interface's
 * IN and OUT endpoints and claims it; closeConnection releases and clears those same fields.
 * sendData and readData use the stored connection and endpoints, returning false or null when none
 * is open. Opening and closing are synchronized, while sends and reads are not and read the fields
 * without the lock.
 */
package com.bellevel.powerapp.communication.util;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;

import com.bellevel.powerapp.common.exception.NonfatalBellevelException;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.common.utils.ValidationUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;

public class USBCommunicationHandler
{
    /**
     * When true, openConnection tries to reset the device before claiming the interface.
     */
    private static boolean TRY_TO_RESET_INTERFACE_ON_CONNECT;
    /**
     * When true, sendData logs how long each control transfer took.
     */
    private static boolean VERBOSE_LOGGING;

    /**
     * Start position of the raw descriptors field, which contains bcdDevice.
     */
    public static final int BCD_DEVICE_DESCRIPTOR_START_POSITION = 12;
    private static final String METHOD_NAME_RESET_DEVICE = "resetDevice";

    /**
     * Request, value and request type passed to controlTransfer for every send. TIMEOUT is in
     * milliseconds and applies to all transfers.
     */
    private static final int REQUEST = 0x09;
    private static final int REQUEST_VALUE = 0x200;
    private static final int REQUEST_TYPE_SEND = 0x21;
    private static final int REQUEST_TYPE_READ = 0xA2;
    private static final int TIMEOUT = 1000;

    /**
     * Shared zero-length result from readData on a failed transfer, so callers can tell a failure
     * (empty) from having no connection (null).
     */
    private static final byte[] EMPTY_BUFFER = new byte[0];

    private static final int WB_USB_INTERFACE_INDEX = 0;

    /**
     * Null whenever no device is open; closeConnection clears it together with the interface and
     * endpoint fields.
     */
    private UsbDeviceConnection connection;

    private UsbInterface usbInterface;
    private UsbEndpoint outEndpoint;
    private UsbEndpoint inEndpoint;

    /**
     * Opens connection to given usb device.
     * If connection is already opened it is closed and a new one is opened.
     *
     * @param device {@link UsbDevice} to connect to.
     * @return True if successful connected.
     */
    public synchronized boolean openConnection(UsbDevice device, UsbManager usbManager)
    {
        TLog.d("Opening connection to: {0}", device);

        // closeConnection returns true on every path, so this step just discards the old
        // connection and its fields before opening anew.
        if(connection != null && !closeConnection())
        {
            return false;
        }

        connection = usbManager.openDevice(device);

        if(connection == null)
        {
            return false;
        }

        if(TRY_TO_RESET_INTERFACE_ON_CONNECT)
        {
            boolean nativeReset = false;
            boolean interfaceReset = false;

            try
            {
                // resetDevice is looked up by name through reflection and made accessible. Only a
                // Boolean TRUE result counts as a successful reset.
                Method resetMethod = UsbDeviceConnection.class.getDeclaredMethod(METHOD_NAME_RESET_DEVICE);
                resetMethod.setAccessible(true);
                interfaceReset = Boolean.TRUE.equals(resetMethod.invoke(connection));

                if(!interfaceReset)
                {
                    TLog.w("USB connection system (Android) reset unsuccessful.");
                }
            }
            catch(NoSuchMethodException | IllegalAccessException | InvocationTargetException resetError)
            {
                TLog.w(new NonfatalBellevelException("Could not execute using reflection USB connection reset.", resetError),
                        "Could not execute using reflection USB connection reset.");
            }

            // fall back to an ioctl reset when the reflective reset failed
            if(!interfaceReset)
            {
                try
                {
                    // Passes the connection's file descriptor; the call returns false without
                    // doing anything native if the JNI library did not load.
                    nativeReset = IoctlAccess.nativeUsbDeviceReset(connection.getFileDescriptor());
                }
                catch(Exception resetError)
                {
                    TLog.w(new NonfatalBellevelException("Could not execute using ioctl USB connection reset.", resetError),
                            "Could not execute using ioctl USB connection reset.");
                }

                if(!nativeReset)
                {
                    TLog.w("USB connection system (System / ioctl) reset unsuccessful.");
                }
            }
        }

        try
        {
            // Any exception from here to the end of the endpoint scan is logged, the connection is
            // closed and false is returned.
            usbInterface = device.getInterface(WB_USB_INTERFACE_INDEX);
            int endpointCount = usbInterface.getEndpointCount();

            if(endpointCount == 0)
            {
                throw new IllegalStateException("Endpoints count is == 0 for usbInterface: " + usbInterface);
            }

            // When several endpoints share a direction, the last one wins. A missing IN or OUT
            // endpoint leaves that field null, and readData and sendDataControlTransfer then fall
            // back to a 64-byte size.
            for(int index = 0; index < endpointCount; index++)
            {
                UsbEndpoint endpoint = usbInterface.getEndpoint(index);
                if(endpoint.getDirection() == UsbConstants.USB_DIR_IN)
                {
                    inEndpoint = endpoint;
                }
                else if(endpoint.getDirection() == UsbConstants.USB_DIR_OUT)
                {
                    outEndpoint = endpoint;
                }
            }
        }
        catch(Exception exception)
        {
            TLog.w(exception, "Error getting USB interface.");
            closeConnection();
            return false;
        }

        // Passing force = true lets Android detach a kernel driver holding the interface. On
        // failure the connection is closed, so no half-open state remains.
        boolean interfaceClaimed = connection.claimInterface(usbInterface, true);
        if(!interfaceClaimed)
        {
            TLog.w("Could not claim interface, cannot open connection.");
            closeConnection();
        }

        return interfaceClaimed;
    }

    /**
     * Closes current connection.
     */
    public synchronized boolean closeConnection()
    {
        TLog.d("Closing connection...");

        // With nothing open, only the fields are cleared, and the method reports success.
        if(connection == null)
        {
            usbInterface = null;
            inEndpoint = null;
            outEndpoint = null;
            return true;
        }

        if (!connection.releaseInterface(usbInterface))
        {
            TLog.w("Could not release USB interface.");
        }

        // even failure in releasing interface, we can close connection.
        connection.close();
        connection = null;

        usbInterface = null;
        inEndpoint = null;
        outEndpoint = null;
        return true;
    }

    public byte[] getBcdDevice()
    {
        if (connection == null)
        {
            return null;
        }

        byte[] rawDescriptors = connection.getRawDescriptors();
        if (CommonUtils.isNullOrEmpty(rawDescriptors))
        {
            return null;
        }

        byte[] bcdDevice = new byte[2];
        // Copies bytes 12 and 13 of the raw descriptors, which begin with the device descriptor.
        // Descriptors shorter than 14 bytes make arraycopy throw IndexOutOfBoundsException.
        System.arraycopy(rawDescriptors, BCD_DEVICE_DESCRIPTOR_START_POSITION, bcdDevice, 0, bcdDevice.length);
        return bcdDevice;
    }

    /**
     * Sends given data to currently connected USB device.
     *
     * @param data data to send.
     * @return True if successful sent.
     */
    public boolean sendData(byte[] data)
    {
        if (connection == null)
        {
            return false;
        }

        // nanoTime is sampled only when the timing will be logged.
        long startTime = VERBOSE_LOGGING ? System.nanoTime() : 0;
        boolean result;

        result = sendDataControlTransfer(connection, data);

        if (USBCommunicationHandler.VERBOSE_LOGGING)
        {
            long neededTime = System.nanoTime() - startTime;
            TLog.v("Data sent to USB in {0} ns.", neededTime);
        }

        return result;
    }

    /**
     * Tries to read data from currently connected USB device.
     *
     * @return Received data bytes, an empty array if the transfer failed, or null if there is no connection.
     */
    public byte[] readData()
    {
        if (connection == null)
        {
            return null;
        }

        // Takes local copies of the connection and IN endpoint, so this unsynchronized read uses
        // one consistent pair even if closeConnection clears the fields meanwhile.
        UsbDeviceConnection currentConnection = connection;

        UsbEndpoint currentInEndpoint = inEndpoint;

        // The buffer holds one maximum-size packet, or 64 bytes when no IN endpoint was found.
        byte[] readBytes = new byte[(currentInEndpoint != null ? currentInEndpoint.getMaxPacketSize() : 64)];
        int readBytesResult;
        // Bulk type is 2 and interrupt type is 3, and 3 & 2 == 2, so interrupt endpoints also take
        // the bulkTransfer path. Control endpoints (type 0) and a missing endpoint fall back to a
        // control read.
        if (currentInEndpoint != null && (currentInEndpoint.getType() & UsbConstants.USB_ENDPOINT_XFER_BULK) == UsbConstants.USB_ENDPOINT_XFER_BULK)
        {
            readBytesResult = transferBulk(readBytes, currentConnection, currentInEndpoint);
        }
        else
        {
            readBytesResult = readControlTransfer(readBytes, currentConnection);
        }

        if (readBytesResult < 0)
        {
            return EMPTY_BUFFER;
        }
        // The whole buffer is returned even when fewer bytes arrived; the unused trailing bytes
        // stay zero.
        return readBytes;
    }

    private int transferBulk(byte[] readBytes, UsbDeviceConnection currentConnection, UsbEndpoint currentInEndpoint)
    {
        // Returns the number of bytes read, or a negative value on failure or timeout.
        return currentConnection.bulkTransfer(currentInEndpoint, readBytes, readBytes.length, TIMEOUT);
    }

    @Deprecated
    private int asyncRequest(byte[] readBytes, UsbDeviceConnection currentConnection, UsbEndpoint currentInEndpoint)
    {
        UsbRequest usbRequest = new UsbRequest();
        usbRequest.initialize(currentConnection, currentInEndpoint);
        usbRequest.queue(ByteBuffer.wrap(readBytes));
        // Waits for any queued request to complete. Success is reported as the full buffer length,
        // not the number of bytes received.
        return currentConnection.requestWait() == usbRequest ? readBytes.length : -1;
    }

    @Deprecated
   private int readControlTransfer(byte[] readBytes, UsbDeviceConnection currentConnection)
   {
       // Control IN read into readBytes with a fixed request type, request 0x08, and zero value
       // and index. Returns the bytes read or a negative value.
       return currentConnection.controlTransfer(REQUEST_TYPE_READ, 0x08, 0, 0, readBytes, readBytes.length, TIMEOUT);
   }

    private boolean sendDataControlTransfer(UsbDeviceConnection usbConnection, byte[] data)
    {
        boolean sendDataResult = false;

        if (usbConnection != null)
        {
            UsbEndpoint endpoint = outEndpoint;

            // The payload must fit in one packet: the OUT endpoint's maximum size, or 0x40 (64)
            // when there is no OUT endpoint. The check is made through ValidationUtils.isTrue.
            final int maxPacket = endpoint != null ? endpoint.getMaxPacketSize() : 0x40;
            ValidationUtils.isTrue(maxPacket >= data.length, "Data buffer can't be larger than max packet size");

            int sendResult = usbConnection.controlTransfer(REQUEST_TYPE_SEND, REQUEST, REQUEST_VALUE, 0x00, data, data.length,
                    TIMEOUT);

            // controlTransfer returns the transferred length or a negative value, so any
            // non-negative result counts as sent, including 0 for an empty payload.
            sendDataResult = sendResult >= 0;
        }

        return sendDataResult;
    }
}
