package com.bellevel.powerapp.communication.scanner;

import android.content.Context;

import com.bellevel.powerapp.common.utils.ValidationUtils;
import com.bellevel.powerapp.communication.monitor.Monitor;

import rx.Observable;

/**
 * Scanner for monitors.
 *
 */
public interface MonitorScanner {

    /**
     * Starts the scanning process for monitors.
     *
     * @param context application context
     * @return observable emitting found monitors
     */
    Observable<EnrichedMonitorDevice> startScan(Context context);

    /**
     * Stops the scanning process for all monitors.
     */
    void stopScan();

    /**
     * Checks if scanning is currently running.
     *
     * @return true if scanning is in progress, false otherwise
     */
    boolean isScanning();

    /**
     * Scanner factory.
     */
    final class Factory {

        private Factory() {
            // private constructor
        }

        /**
         * Returns the instance of the scanner of a given {@link Monitor.Type}.
         *
         * @param type scanner type
         * @return instance of the scanner
         */
        public static MonitorScanner getInstance(Monitor.Type type) {
            // A null type is rejected before the switch.
            ValidationUtils.notNull(type);

            // Only BLE and USB have scanners. Any other type, such as DFU, throws
            // IllegalArgumentException.
            switch (type) {
                case BLE:
                    // Returns shared singletons, so every caller sees the same scanning state.
                    return BleMonitorScanner.getInstance();
                case USB:
                    return UsbMonitorScanner.getInstance();
                default:
                    throw new IllegalArgumentException("unsupported monitor scanner type: " + type);
            }
        }
    }
}
