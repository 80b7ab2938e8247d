/*
 * Runs a single app-wide Bluetooth Low Energy scan and streams each recognised monitor to
 * subscribers as an EnrichedMonitorDevice through a PublishSubject. startScan atomically sets the
 * scanning flag, completes any still-open previous subject and creates a new one. It then starts
 * the Nordic compat scanner (skipped on an emulator) and, by default, posts a timed stop on the
 * main looper. stopScan stops the scanner, clears the flag and ends the current subject with
 * completion or an error. Scanner failures reported by the callback go through the same stop path.
 */
package com.bellevel.powerapp.communication.scanner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.communication.monitor.BleMonitor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Scanner for Bluetooth Low Energy monitors.
 *
 */
public final class BleMonitorScanner implements MonitorScanner {

    public static final int REQUEST_PERMISSION_REQ_CODE = 34;
    /**
     * Stops scanning after this many milliseconds.
     */
    private static final long SCAN_DURATION = 10 * 1000;

    private static final Object LOCKER = new Object();

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built scanner.
     */
    private static volatile BleMonitorScanner instance = null;

    /**
     * Gate shared by start and stop: compareAndSet lets only one caller start a scan, and stopScan
     * does nothing once it is false.
     */
    private final AtomicBoolean isScanning = new AtomicBoolean(false);

    /**
     * Bound to the main looper, so the timeout runnable runs on the main thread whichever thread
     * started the scan.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());


    /**
     * Subject of the current or most recent scan, replaced on every start; volatile because the
     * scan callback and the timeout read it from other threads.
     */
    private volatile PublishSubject<EnrichedMonitorDevice> bleScanResultsSubject;

    /**
     * Package-private; MonitorScanner.Factory returns it for the BLE type.
     */
    static BleMonitorScanner getInstance() {
        if (instance == null) {
            synchronized (LOCKER) {
                if (instance == null) {
                    instance = new BleMonitorScanner();
                }
            }
        }
        return instance;
    }

    /**
     * Private constructor for singleton purposes.
     */
    private BleMonitorScanner() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Observable<EnrichedMonitorDevice> startScan(Context context) {
        // The context is not used, and scans started here always stop after the timeout.
        return startScan(true);
    }

    /**
     * Start scanning for Bluetooth Low Energy monitors.
     *
     * @param stopAfterTimeout if set to true, scanning will end automatically after {@link BleMonitorScanner#SCAN_DURATION} ms
     * @return observable emitting scanned peripherals
     */
    private Observable<EnrichedMonitorDevice> startScan(boolean stopAfterTimeout) {
        // When a scan is already running, all setup is skipped and the caller gets an observable
        // over the same subject as the first caller.
        if (this.isScanning.compareAndSet(false, true)) {
            TLog.d("Starting monitors scanning...");

            // A previous subject not yet terminated is completed so its subscribers do not wait
            // forever; the checks avoid sending a second terminal event.
            if (this.bleScanResultsSubject != null
                    && !this.bleScanResultsSubject.hasCompleted()
                    && !this.bleScanResultsSubject.hasThrowable()) {

                this.bleScanResultsSubject.onCompleted();
            }

            this.bleScanResultsSubject = PublishSubject.create();

            // On an emulator no radio scan is started, so the subject emits nothing and is
            // completed only by the timeout stop.
            if (!CommonUtils.isEmulator()) {
                BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
                ScanSettings settings = new ScanSettings.Builder()
                        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                        .setUseHardwareBatchingIfSupported(false)
                        .build();
                List<ScanFilter> filters = new ArrayList<>();
                // An empty filter matches every advertiser; monitors are picked out later by
                // BleMonitor.create in the callback.
                filters.add(new ScanFilter.Builder().build());

                try {
                    scanner.startScan(filters, settings, this.scanCallback);
                } catch (Exception e) {
                    TLog.w(e, "There was an error while starting BLE scanning.");
                    // isScanning is already true here, so this stop really runs and puts an error
                    // on the new subject; returning early also skips posting the timeout.
                    stopScan(new BleScanException(e));
                    return this.bleScanResultsSubject.onBackpressureBuffer().asObservable();
                }
            }

            if (stopAfterTimeout) {
                // Captured so the delayed stop can tell whether this scan's subject is still the
                // current one.
                final PublishSubject<EnrichedMonitorDevice> scanSubject = this.bleScanResultsSubject;
                this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Skips stopping when the scan has already ended or another scan has
                        // replaced it.
                        if (isScanning.get() && bleScanResultsSubject == scanSubject) {
                            stopScan();
                        }
                    }
                }, SCAN_DURATION);
            }
        }

        // Buffers emissions for slow subscribers, and asObservable keeps callers from pushing into
        // the subject.
        return this.bleScanResultsSubject.onBackpressureBuffer().asObservable();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void stopScan() {
        stopScan(null);
    }

    /**
     * Stop scanning for Bluetooth Low Energy monitors.
     *
     * @param exception optional - if set an error will be emitted to the subscribers, otherwise they will get "completed" event.
     */
    private void stopScan(BleScanException exception) {
        // A second stop, or a timeout after a manual stop, finds the flag false and does nothing.
        if (this.isScanning.get()) {
            TLog.d("Stopping monitors scanning...");

            if (!CommonUtils.isEmulator()) {
                BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
                try {
                    scanner.stopScan(this.scanCallback);
                } catch (Exception ex) {
                    TLog.w(ex, "There was an error while stopping BLE scanning.");
                    // An error passed in by the caller is kept in preference to one raised while
                    // stopping.
                    if (exception == null) {
                        exception = new BleScanException(ex);
                    }
                }
            }

            // Cleared before the subject is signalled, so a subscriber reacting to completion can
            // start a new scan at once.
            this.isScanning.set(false);

            // With no subject there is no one to notify, so an error is only logged.
            if (this.bleScanResultsSubject != null) {
                if (exception != null) {
                    this.bleScanResultsSubject.onError(exception);
                } else {
                    this.bleScanResultsSubject.onCompleted();
                }
            } else if (exception != null) {
                TLog.w(exception, "Error while stopping BLE scanning.");
            }
        }
    }

    /**
     * Checks if scanning is currently running.
     *
     * @return true if scanning is in progress, false otherwise
     */
    @Override
    public boolean isScanning() {
        return this.isScanning.get();
    }

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // Results arriving while no subject exists are dropped.
            if (BleMonitorScanner.this.bleScanResultsSubject != null) {
                BleMonitor bellevel = BleMonitor.create(result);
                // A null from BleMonitor.create means the advert is not a monitor, and it is
                // skipped.
                if (bellevel != null) {
                    EnrichedMonitorDevice device = EnrichedMonitorDevice.create(bellevel, result);
                    BleMonitorScanner.this.bleScanResultsSubject.onNext(device);
                }
            }
        }

        // Hardware batching is turned off in the scan settings, so batch results are ignored.
        @Override
        public void onBatchScanResults(List<ScanResult> results) {
        }

        @Override
        public void onScanFailed(int errorCode) {
            // The platform error code is wrapped and the scan ends with an error to subscribers.
            stopScan(new BleScanException(errorCode));
        }
    };
}
