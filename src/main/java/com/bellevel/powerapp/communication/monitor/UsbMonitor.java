package com.bellevel.powerapp.communication.monitor;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Parcel;
import android.os.Parcelable;

import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.common.utils.ValidationUtils;
import com.bellevel.powerapp.communication.manager.model.FirmwareVersion;
import com.bellevel.powerapp.communication.util.ConvertUtils;

import java.util.Date;

/**
 * A USB Monitor instance represents a USB-detected Bellevel Power Monitor, via the Hub.
 * <p/>
 * The USB device is matched using the vendor ID, product ID, manufacturer name, product name and serial number range
 * prior to being allowed to create the USB monitor instance. It is considered a commercial monitor.
 */
public class UsbMonitor extends Monitor {

    /**
     * Bellevel USB HUB Manufacturer name.
     */
    private static final String WB_CM_DB_MANUFACTURER_NAME = "Bellevel";

    /**
     * Bellevel USB Hub Product name.
     */
    private static final String WB_CM_DB_PRODUCT_NAME = "BellevelPT";

    /**
     * Bellevel USB HUB Product Vendor ID.
     */
    private static final int WB_CM_DB_VENDOR_ID = 0xc1ca;

    /**
     * Bellevel USB HUB Product ID.
     */
    private static final int WB_CM_DB_PRODUCT_ID = 0xbac1;

    /**
     * Minimum USB HUB serial number (inclusive).
     * The CM Serial number is encoded in base 10 value. So ranging between 28M to 29M.
     */
    private static final int MIN_CM_DB_MIN_SERIAL_NUMBER = 28000000;

    /**
     * Maximum USB HUB serial number (exclusive).
     * The CM Serial number is encoded in base 10 value. So ranging between 28M to 29M.
     */
    private static final int MIN_CM_DB_MAX_SERIAL_NUMBER = 29000000;


    /**
     * Android looks up this field by name to rebuild UsbMonitor instances from a Parcel.
     */
    public static final Parcelable.Creator<UsbMonitor> CREATOR = new Parcelable.Creator<UsbMonitor>() {

        @Override
        public UsbMonitor createFromParcel(final Parcel parcel) {
            return new UsbMonitor(parcel);
        }

        @Override
        public UsbMonitor[] newArray(final int size) {
            return new UsbMonitor[size];
        }
    };

    /**
     * The {@link UsbDevice} this {@link Monitor} was created from.
     */
    private final UsbDevice usbDevice;

    /**
     * Requires an Android {@link UsbDevice} device instance to be passed to the constructor.
     * <p/>
     *
     * @param usbDevice The {@link UsbDevice} this monitor was created from.
     */
    private UsbMonitor(final UsbDevice usbDevice, final String name
            , final String displayName
            , final BellevelType bellevelType
            , final FirmwareVersion firmwareVersion
            , final Date manufacturingDate) {
        // The id has the form "<bellevel type code>-<USB code>-<serial>". The serial string also
        // serves as the name, display name and serial number.
        super(String.format("%s-%s-%s", bellevelType.getCode(), Type.USB.getCode(), name), name, displayName, Type.USB, bellevelType, displayName, -1, firmwareVersion, manufacturingDate, null);
        ValidationUtils.notNull(usbDevice);
        this.usbDevice = usbDevice;
    }

    /**
     * Return the USB device corresponding to this monitor.
     * <p/>
     * Note that the USB permission has to be granted prior to opening the device.
     *
     * @return The {@link UsbDevice} this monitor was created from.
     */
    public UsbDevice getUsbDevice() {
        return usbDevice;
    }

    /**
     * Creates a new {@link Monitor} instance, based on a provided {@link UsbDevice} instance. If the device is not
     * a Bellevel device or its serial number is invalid - return null.
     *
     * @param usbDevice  The {@link UsbDevice} from which to extract information.
     * @param usbManager The USB manager to query information for the USB device after having the permissions.
     *
     * @return A {@link Monitor} instance, based on a provided {@link UsbDevice} instance.
     */
    public static UsbMonitor create(final UsbDevice usbDevice, final UsbManager usbManager) {
        // Any mismatch returns null without logging. A null manufacturer or product name fails
        // equalsIgnoreCase and is rejected the same way.
        if ((WB_CM_DB_VENDOR_ID != usbDevice.getVendorId())
                || (WB_CM_DB_PRODUCT_ID != usbDevice.getProductId())) {
            return null;
        }

        if (!WB_CM_DB_MANUFACTURER_NAME.equalsIgnoreCase(usbDevice.getManufacturerName())) {
            return null;
        }

        if (!WB_CM_DB_PRODUCT_NAME.equalsIgnoreCase(usbDevice.getProductName())) {
            return null;
        }

        String serialNumber = usbDevice.getSerialNumber();
        if (CommonUtils.isNullOrEmpty(serialNumber)) {
            return null;
        }
        Integer serialNumberInt;
        try {
            // This rejects non-numeric strings and values outside the int range. Leading zeros
            // parse, so "028500000" passes the range check below, while the monitor keeps the
            // original string.
            serialNumberInt = Integer.valueOf(serialNumber);
        } catch (NumberFormatException e) {
            TLog.w(e, "Could not parse USB device serial number as Integer: {0}", serialNumber);
            return null;
        }
        // Accepted range is [28000000, 29000000); 28999999 passes and 29000000 is rejected.
        if ((serialNumberInt < MIN_CM_DB_MIN_SERIAL_NUMBER) || (serialNumberInt >= MIN_CM_DB_MAX_SERIAL_NUMBER)) {
            TLog.w("USB device serial number out of bounds: {0}", serialNumberInt);
            return null;
        }

        FirmwareVersion defaultFirmwareVersion = FirmwareVersion.UNDEFINED;
        boolean hasUsbPermission = false;
        // A failing permission check is treated as no permission; the monitor is still created.
        try {
            hasUsbPermission = usbManager.hasPermission(usbDevice);
        } catch (Exception e) {
            TLog.w(e, "Could not check for permissions for USB device: {0}", usbDevice);
        }

        // Without permission the descriptors cannot be read, so the firmware version stays
        // UNDEFINED.
        if (hasUsbPermission) {
            UsbDeviceConnection usbDeviceConnection = null;
            try {
                usbDeviceConnection = usbManager.openDevice(usbDevice);
            } catch (Exception ignored) {
                // The firmware version stays undefined.
            }

            if (null != usbDeviceConnection) {
                byte[] deviceDescriptors = usbDeviceConnection.getRawDescriptors();
                if (!CommonUtils.isNullOrEmpty(deviceDescriptors)) {
                    // In the standard USB device descriptor, offset 12 holds bcdDevice, the device
                    // release number, which is used here as the firmware version.
                    char bcdDevice = ConvertUtils.asChar(deviceDescriptors, 12);
                    // A bcdDevice of 0 is treated as unknown and leaves the firmware version
                    // UNDEFINED.
                    if (bcdDevice > 0) {
                        defaultFirmwareVersion = FirmwareVersion.create(bcdDevice);
                    } else {
                        TLog.w("Could not get USB monitor firmware version during discovery from bcdDevice == 0");
                    }
                }
                // The connection is only opened to read descriptors and is closed right away. USB
                // permission is needed again for later use.
                usbDeviceConnection.close();
            }
        }
        if (FirmwareVersion.UNDEFINED.equals(defaultFirmwareVersion)) {
            TLog.i("Could not get USB monitor firmware version during discovery from bcdDevice.");
        }
        // The monitor type is always COMMERCIAL_MONITOR, and no manufacturing date is known at
        // discovery.
        return new UsbMonitor(usbDevice, serialNumber, serialNumber, BellevelType.COMMERCIAL_MONITOR, defaultFirmwareVersion, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        // The write order must match UsbMonitor(Parcel): super fields first, then the UsbDevice.
        dest.writeParcelable(usbDevice, flags);
    }

    protected UsbMonitor(final Parcel in) {
        super(in);
        this.usbDevice = in.readParcelable(UsbDevice.class.getClassLoader());
    }
}
