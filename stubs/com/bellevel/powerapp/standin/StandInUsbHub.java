/*
 * Stand-in for the USB hub of a Bellevel performance tablet (the commercial monitor's digital
 * board, product "BellevelPT") plugged into the phone, at Android's USB boundary: it appears in
 * UsbManager.getDeviceList() (Robolectric's UsbManager shadow) with the vendor and product ids,
 * names and serial number that UsbMonitor accepts. Only its presence, for discovery, is stood in
 * for; the HID transport (SET_REPORT / bulk IN) is not.
 */
package com.bellevel.powerapp.standin;

import android.content.Context;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowUsbManager;

public final class StandInUsbHub {

    private static final int VENDOR_ID = 0xC1CA;
    private static final int PRODUCT_ID = 0xBAC1;
    private static final String MANUFACTURER = "Bellevel";
    private static final String PRODUCT = "BellevelPT";

    private final UsbDevice device;

    public StandInUsbHub(int serialNumber) {
        final String serial = Integer.toString(serialNumber);
        this.device = new UsbDevice.Builder("/dev/bus/usb/001/002", VENDOR_ID, PRODUCT_ID,
                UsbConstants.USB_CLASS_PER_INTERFACE, 0, 0, MANUFACTURER, PRODUCT, "1.0",
                new UsbConfiguration[0], serial, false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return serial;
                    }
                });
    }

    /** Plugs the hub in; the user has not (yet) granted the app access to it. */
    public void plugIn(Context context) {
        shadow(context).addOrUpdateUsbDevice(device, false);
    }

    public void unplug(Context context) {
        shadow(context).removeUsbDevice(device);
    }

    private static ShadowUsbManager shadow(Context context) {
        return Shadow.extract(context.getSystemService(Context.USB_SERVICE));
    }

    public UsbDevice getDevice() {
        return device;
    }
}
