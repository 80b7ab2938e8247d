/*
 * Reports the USB monitors attached at the moment of subscription. Each subscription reads the
 * UsbManager device list and emits a partial EnrichedMonitorDevice for every device that
 * UsbMonitor.create accepts. It then completes, with the work done on the io scheduler. The class
 * keeps no scanning state, so stopScan does nothing and isScanning is always false.
 */
package com.bellevel.powerapp.communication.scanner;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.bellevel.powerapp.common.exception.NonfatalBellevelException;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.communication.monitor.UsbMonitor;

import java.util.HashMap;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Scanner for USB monitors.
 *
 */
final class UsbMonitorScanner implements MonitorScanner {

    private static final Object LOCKER = new Object();

    /**
     * Volatile for safe double-checked locking in getInstance.
     */
    private static volatile UsbMonitorScanner instance = null;


    private volatile PublishSubject<EnrichedMonitorDevice> usbScanResultsSubject;

    static UsbMonitorScanner getInstance() {
        if (instance == null) {
            synchronized (LOCKER) {
                if (instance == null) {
                    instance = new UsbMonitorScanner();
                }
            }
        }
        return instance;
    }

    /**
     * Private constructor for singleton purposes.
     */
    private UsbMonitorScanner() {
        // private constructor
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void stopScan() {

    }

    @Override
    public boolean isScanning() {
        // Discovery is a one-shot listing with nothing left running.
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Observable<EnrichedMonitorDevice> startScan(Context context) {

        final UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        Observable<EnrichedMonitorDevice> observable;

        // Without the USB service the failure is logged as non-fatal and callers get an observable
        // that completes at once with no items.
        if (usbManager == null) {
            TLog.w(new NonfatalBellevelException("Could not get Android USB service. USB device discovery."), "Could not get Android USB service. USB device discovery.");
            observable = Observable.empty();
        } else {
            // The emitter body runs once per subscription, so every subscriber gets a fresh device
            // list.
            observable = Observable.create(
                    // emits every attached device recognised as a USB monitor, then completes
                    new Action1<Emitter<EnrichedMonitorDevice>>() {
                        @Override
                        public void call(Emitter<EnrichedMonitorDevice> subscriber) {
                            HashMap<String, UsbDevice> deviceHashMap = usbManager.getDeviceList();
                            // A null or empty device map leads straight to completion.
                            if (!CommonUtils.isNullOrEmpty(deviceHashMap)) {
                                for (UsbDevice device : deviceHashMap.values()) {
                                    UsbMonitor monitor = UsbMonitor.create(device, usbManager);
                                    if (monitor != null) {
                                        // No scan result is given, so the device's RSSI is set to
                                        // the maximum for the USB type, which sorts it ahead of
                                        // BLE devices.
                                        subscriber.onNext(EnrichedMonitorDevice.createPartial(monitor));
                                    }
                                }
                            }
                            subscriber.onCompleted();
                        }
                    },
                    Emitter.BackpressureMode.BUFFER);
        }
        // Device enumeration runs on the io scheduler instead of the subscribing thread.
        return observable.subscribeOn(Schedulers.io());
    }
}
