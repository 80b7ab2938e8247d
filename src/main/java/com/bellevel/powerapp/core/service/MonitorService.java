/*
 * Keeps one process-wide service that reads and writes recently used monitors and heart-rate
 * sensors through the Realm repository, and runs device discovery. init must run before
 * getInstance, which otherwise throws, and the instance keeps the preferences and configuration
 * given to the first init. Reads map repository rows into Monitor and BellevelSensor lists. Saves
 * subscribe themselves and only log the outcome, while deletes hand the repository Observable back
 * for the caller to subscribe. Discovery merges the BLE and USB scanners with a test-session
 * source that emits only on dev builds, and stopDiscovering stops the two hardware scanners.
 */
package com.bellevel.powerapp.core.service;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Pair;

import androidx.core.content.ContextCompat;

import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.common.utils.ValidationUtils;
import com.bellevel.powerapp.communication.monitor.Monitor;
import com.bellevel.powerapp.communication.monitor.TestMonitor;
import com.bellevel.powerapp.communication.scanner.EnrichedMonitorDevice;
import com.bellevel.powerapp.communication.scanner.MonitorScanner;
import com.bellevel.powerapp.communication.sensor.model.BellevelSensor;
import com.bellevel.powerapp.core.ApplicationConfiguration;
import com.bellevel.powerapp.core.communication.monitor.RecentMonitor;
import com.bellevel.powerapp.core.model.realm.RealmRepository;
import com.bellevel.powerapp.core.model.realm.user.RRecentSensor;
import com.bellevel.powerapp.core.model.realm.user.RRecentBellevel;
import com.bellevel.powerapp.core.preferences.BellevelUserPreferences;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MonitorService {

    /**
     * Volatile so that a thread passing the unsynchronized null check in getInstance or init sees
     * a fully constructed service written by another thread.
     */
    private static volatile MonitorService instance;

    private static final Object LOCKER = new Object();

    private final BellevelUserPreferences userPreferences;
    private final ApplicationConfiguration applicationConfiguration;

    /**
     * The lock is taken only while the instance still reads null. A null inside the lock means
     * init was never called, so this throws IllegalStateException rather than build a service
     * without its dependencies.
     */
    public static MonitorService getInstance() {
        if (instance == null) {
            synchronized (LOCKER) {
                if (instance == null) {
                    throw new IllegalStateException("Not initialised. Did you forget to call MonitorService.init()?");
                }
            }
        }
        return instance;
    }

    /**
     * Creates the singleton on the first call and returns it. Later calls return that same
     * instance and ignore their arguments, so preferences or configuration passed a second time
     * have no effect. The second null check under the lock stops two racing callers from both
     * constructing.
     */
    public static MonitorService init(BellevelUserPreferences userPreferences,
                                      ApplicationConfiguration applicationConfiguration) {
        if (instance == null) {
            synchronized (LOCKER) {
                if (instance == null) {
                    instance = new MonitorService(userPreferences, applicationConfiguration);
                }
            }
        }
        return instance;
    }

    private MonitorService(BellevelUserPreferences userPreferences,
                           ApplicationConfiguration applicationConfiguration) {
        this.userPreferences = userPreferences;
        this.applicationConfiguration = applicationConfiguration;
    }

    public Observable<List<Monitor>> getRecentMonitors() {
        // Passing null as the filter lets every recent monitor through.
        return getRecentMonitors(null);
    }

    /**
     * Maps each stored RRecentBellevel through RecentMonitor.fromRecentBellevel and keeps it when
     * filter is null or equals its Bellevel type, in the order the repository emits the rows.
     * Input that fails the isNullOrEmpty guard yields the shared immutable
     * Collections.emptyList(), while a non-empty list that is fully filtered out yields an empty
     * ArrayList.
     */
    public Observable<List<Monitor>> getRecentMonitors(final Monitor.BellevelType filter) {
        return RealmRepository.getInstance().findRecentWattbikes()
                .map(new Func1<List<RRecentBellevel>, List<Monitor>>() {
                    @Override
                    public List<Monitor> call(List<RRecentBellevel> rRecentWattbikes) {
                        List<Monitor> result = Collections.emptyList();
                        if (!CommonUtils.isNullOrEmpty(rRecentWattbikes)) {
                            result = new ArrayList<>(rRecentWattbikes.size());
                            for (RRecentBellevel recentBellevel : rRecentWattbikes) {
                                RecentMonitor recentMonitor = RecentMonitor.fromRecentBellevel(recentBellevel);
                                if (filter == null || filter == recentMonitor.getBellevelType()) {
                                    result.add(recentMonitor);
                                }
                            }
                        }
                        return result;
                    }
                });
    }

    /**
     * Rebuilds a BellevelSensor from each stored RRecentSensor. Channel and type are narrowed to
     * byte and the manufacturer to char, so only their low bits reach the constructor; for
     * example, a channel of 257 becomes 1. A row whose construction throws is logged and skipped,
     * so the result can be shorter than the stored list.
     */
    public Observable<List<BellevelSensor>> getRecentHrBelts() {
        return RealmRepository.getInstance().findRecentSensors()
                .map(new Func1<List<RRecentSensor>, List<BellevelSensor>>() {
                    @Override
                    public List<BellevelSensor> call(List<RRecentSensor> rRecentSensors) {
                        List<BellevelSensor> result = Collections.emptyList();
                        if (!CommonUtils.isNullOrEmpty(rRecentSensors)) {
                            result = new ArrayList<>(rRecentSensors.size());
                            for (RRecentSensor recentSensor : rRecentSensors) {
                                try {
                                    BellevelSensor sensor = new BellevelSensor(
                                            (byte) recentSensor.getChannel(),
                                            (byte) recentSensor.getType(),
                                            recentSensor.getAddress(),
                                            (char) recentSensor.getManufacturer(),
                                            recentSensor.getName()
                                    );
                                    result.add(sensor);
                                } catch (Exception e) {
                                    TLog.w(e, "Could not create BellevelSensor from RRecentSensor.");
                                }
                            }
                        }
                        return result;
                    }
                });
    }

    /**
     * The save is fire-and-forget: the caller gets no result, and a failure only reaches the
     * warning log. The current time is passed to the repository together with signInDate.
     */
    public void createOrUpdateRecentMonitor(final Monitor monitor, Date signInDate) {
        TLog.d("Saving recent bellevel: {0}", monitor);

        final Subscriber<RRecentBellevel> subscriber = new Subscriber<RRecentBellevel>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                TLog.w(e, "Could not save monitor as recent: {0}", monitor);
            }

            @Override
            public void onNext(RRecentBellevel recentBellevel) {
                if (recentBellevel != null) {
                    TLog.d("Recent bellevel saved: {0}", recentBellevel.getId());
                }
            }
        };

        // Subscribes immediately and does not keep the Subscription, so the save cannot be
        // cancelled from here.
        RealmRepository.getInstance()
                .createOrUpdateRecentMonitor(monitor, new Date(), signInDate)
                .subscribe(subscriber);
    }

    /**
     * Returns the repository Observable without subscribing, so nothing is deleted until the
     * caller subscribes.
     */
    public Observable<Void> deleteRecentMonitor(final Monitor monitor) {
        TLog.d("Deleting monitor from local storage: {0}", monitor);
        return RealmRepository.getInstance().deleteRecentMonitor(monitor);
    }

    /**
     * Same fire-and-forget pattern as createOrUpdateRecentMonitor, stamping the sensor with the
     * current time. Success is logged at info level rather than debug.
     */
    public void createOrUpdateRecentSensor(final BellevelSensor sensor) {
        TLog.d("Saving recent sensor: {0}", sensor);

        final Subscriber<RRecentSensor> subscriber = new Subscriber<RRecentSensor>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                TLog.w(e, "Could not save sensor as recent: {0}", sensor);
            }

            @Override
            public void onNext(RRecentSensor recentSensor) {
                if (recentSensor != null) {
                    TLog.i("Recent sensor saved: {0}", recentSensor.getId());
                }
            }
        };

        RealmRepository.getInstance()
                .createOrUpdateRecentSensor(sensor, new Date())
                .subscribe(subscriber);
    }

    /**
     * As with deleteRecentMonitor, the deletion happens only once the returned Observable is
     * subscribed.
     */
    public Observable<Void> deleteRecentSensor(final BellevelSensor sensor) {
        TLog.d("Deleting sensor from local storage: {0}", sensor);
        return RealmRepository.getInstance().deleteRecentSensor(sensor);
    }

    /**
     * Starts the BLE and USB scanners and the test-session source, and merges their devices into
     * one stream.
     */
    public Observable<EnrichedMonitorDevice> startDiscovering(Context context) {
        TLog.i("Starting monitor discovering process...");
        Observable<EnrichedMonitorDevice> bleScan =
                MonitorScanner.Factory.getInstance(Monitor.Type.BLE).startScan(context);

        Observable<EnrichedMonitorDevice> testScan =
                TestMonitorScanner.scanTestMonitors(context, userPreferences, applicationConfiguration);

        Observable<EnrichedMonitorDevice> usbScan =
                MonitorScanner.Factory.getInstance(Monitor.Type.USB).startScan(context);

        // mergeDelayError holds back an error from one source until the others finish, so a
        // failing scanner does not cut off devices from the rest. The buffer absorbs devices a
        // slow subscriber has not yet requested.
        return Observable.mergeDelayError(bleScan, usbScan, testScan).onBackpressureBuffer();
    }

    /**
     * Only the BLE and USB scanners are stopped. The test-session source completes by itself after
     * emitting what it found.
     */
    public void stopDiscovering() {
        TLog.i("Stopping monitor discovering process...");
        MonitorScanner.Factory.getInstance(Monitor.Type.BLE).stopScan();
        MonitorScanner.Factory.getInstance(Monitor.Type.USB).stopScan();
    }

    public boolean isScanning() {
        MonitorScanner bleScanner =
                MonitorScanner.Factory.getInstance(Monitor.Type.BLE);

        MonitorScanner usbScanner =
                MonitorScanner.Factory.getInstance(Monitor.Type.USB);

        // The USB state is read into a local first, so both scanners are queried on every call.
        // The result is true when either one reports scanning.
        boolean usbScanning = usbScanner.isScanning();
        return bleScanner.isScanning() || usbScanning;
    }

    /**
     * Emits partial devices for test sessions taken from the "session" asset folder and from
     * ".powerapp" files in the public "bellevelHub" directory. In each pair, second is true for an
     * asset and false for a file.
     */
    private static class TestMonitorScanner implements Action1<Emitter<EnrichedMonitorDevice>> {

        private final Context context;
        private final BellevelUserPreferences userPreferences;

        /**
         * call later reads assets through this context, so a null context is rejected at
         * construction.
         */
        private TestMonitorScanner(Context context, BellevelUserPreferences userPreferences) {
            this.context = ValidationUtils.notNull(context);
            this.userPreferences = userPreferences;
        }

        /**
         * Non-dev builds get an empty Observable that completes at once without touching assets or
         * storage. Otherwise the scanner runs on the io scheduler when subscribed, and emitted
         * devices are buffered both by the emitter mode and by onBackpressureBuffer.
         */
        static Observable<EnrichedMonitorDevice> scanTestMonitors(Context context,
                                                                  BellevelUserPreferences userPreferences,
                                                                  ApplicationConfiguration applicationConfiguration) {

            if (!applicationConfiguration.isDevBuild()) {
                return Observable.empty();
            }

            return Observable
                    .create(new TestMonitorScanner(context, userPreferences), Emitter.BackpressureMode.BUFFER)
                    .onBackpressureBuffer()
                    .subscribeOn(Schedulers.io());
        }

        /**
         * Collects source names into a TreeSet, then asks TestMonitor.create for the monitors of
         * each source and emits each one as a partial device. The emitter is completed in every
         * case, including after a listing failure or when nothing is found.
         */
        @Override
        public void call(final Emitter<EnrichedMonitorDevice> emitter) {
            AssetManager assetManager = context.getAssets();
            // Orders by name, then puts a file (false) ahead of an asset (true) with the same
            // name, so (a.powerapp, file) comes before (a.powerapp, asset), which comes before (b,
            // asset). Pairs comparing equal are dropped by the TreeSet. When either name is null
            // only the origin is compared, so such a pair collides with any other entry of the
            // same origin.
            Comparator<Pair<String, Boolean>> comparator = (left, right) -> {
                int result = 0;
                if (left.first != null && right.first != null) {
                    result = left.first.compareTo(right.first); // sort by name
                }
                if (result == 0) { // then by origin - 'file' before 'asset'
                    result = Boolean.compare(left.second, right.second);
                }
                return result;
            };
            TreeSet<Pair<String, Boolean>> treeSet = new TreeSet<>(comparator);

            try {
                String sessionSpecifier = "session";
                // Asset names come back relative to the folder, so these are plain file names
                // inside the session folder.
                String[] sessionFiles = assetManager.list(sessionSpecifier);
                if (!CommonUtils.isNullOrEmpty(sessionFiles)) {
                    for (String fileName : sessionFiles) {
                        treeSet.add(new Pair<>(fileName, true));
                    }
                }

                // The public bellevelHub directory is read only when the read permission is
                // granted and storage is mounted, read-only mounts included. Otherwise only asset
                // sessions are offered.
                if (hasExternalStorageReadPermission(context) && isExternalStorageAvailable()) {
                    File root = Environment.getExternalStoragePublicDirectory("bellevelHub");
                    FilenameFilter filter = (file, s) -> (s != null && s.endsWith(".powerapp"));
                    // File.list returns null when the directory is missing or cannot be read, and
                    // the guard below skips a null listing.
                    String[] files = root.list(filter);
                    if (!CommonUtils.isNullOrEmpty(files)) {
                        for (String fileName : files) {
                            treeSet.add(new Pair<>(fileName, false));
                        }
                    }
                }
            } catch (IOException e) {
                // An IOException from listing assets also skips the storage listing, but anything
                // already collected is still emitted below.
                TLog.w(e, "Could not list test sessions.");
            }

            if (!CommonUtils.isNullOrEmpty(treeSet)) {
                // Read once per scan, so every test monitor in this run gets the same firmware
                // choice.
                boolean useBetaFirmware = userPreferences.getUseBetaFirmware();
                for (Pair<String, Boolean> source : treeSet) {
                    List<Monitor> monitors = TestMonitor.create(source.first, source.second, useBetaFirmware);
                    if (!CommonUtils.isNullOrEmpty(monitors)) {
                        for (Monitor monitor : monitors) {
                            emitter.onNext(EnrichedMonitorDevice.createPartial(monitor));
                        }
                    }
                }
            }
            else {
                TLog.d("No test sessions found.");
            }
            emitter.onCompleted();
        }
    }

    private static boolean isExternalStorageAvailable() {
        final String state = Environment.getExternalStorageState();
        // A read-only mount also counts, because sessions here are only read.
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    private static boolean hasExternalStorageReadPermission(Context context) {
        // Only checks for an existing grant and never requests it. When the permission is denied,
        // the storage folder is skipped.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
