/*
 * Keeps a sorted list of heart-rate belts reported by scans, each with its connection state, and
 * tracks the belt currently connecting or connected. The constructor subscribes to the sensor
 * manager's notification, connection-state and scan-event streams; these feed addOrUpdateSensor or
 * updateSensorStatusInModel, which edit internalModel under LOCKER and publish a sorted array copy
 * through the model subject. init() must be called first, because scanning, connecting and
 * disconnecting return early while init is false, and close() clears it again and completes the
 * subjects. Starting a scan resets the list to the current belt only, and when recent sensors are
 * given, autoConnect watches later snapshots and connects to the first recent belt that appears.
 */
package com.bellevel.powerapp.communication.manager;

import androidx.core.util.Pair;

import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.common.utils.ValidationUtils;
import com.bellevel.powerapp.communication.sensor.SensorManager;
import com.bellevel.powerapp.communication.sensor.model.EnrichedBellevelSensor;
import com.bellevel.powerapp.communication.sensor.model.BellevelSensor;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

public class HrBeltManager implements Closeable {

    /**
     * Stateless, so one shared instance serves both places that sort internalModel.
     */
    private static final ModelComparator MODEL_COMPARATOR = new ModelComparator();

    private final SensorManager sensorManager;
    /**
     * Mirrors the manager's HrBelt scanner state; being a BehaviorSubject, each new subscriber
     * gets the latest state at once.
     */
    private final BehaviorSubject<SensorManager.SensorScanningState>
            scanningState;
    private final Subscription scanningStateSubscription;
    /**
     * The belt last reported Connecting or Connected, with its state; set to null when that belt
     * disconnects. Several methods read it synchronously through getValue().
     */
    private final BehaviorSubject<Pair<BellevelSensor, SensorManager.SensorState>> currentHrBelt;
    /**
     * Holds array copies of internalModel, so subscribers never see the list while it is being
     * edited.
     */
    private final BehaviorSubject<Pair<EnrichedBellevelSensor, SensorManager.SensorState>[]> model;
    /**
     * The scan in progress; while it is non-null and still subscribed, startScanningInternal skips
     * a new scan.
     */
    private Subscription beltsSubscription;
    /**
     * Guarded by LOCKER; every write path sorts it with MODEL_COMPARATOR before copying it into
     * model. 100 is only the initial capacity.
     */
    private final List<Pair<EnrichedBellevelSensor, SensorManager.SensorState>> internalModel = new ArrayList<>(100);
    private final Object LOCKER = new Object();
    private volatile boolean init = false;
    private final Subscription currSensorNotificationSubscription;
    private final Subscription sensorConnectionStateSubscription;
    /**
     * Volatile because the auto-connect callbacks read and clear it from whatever thread the model
     * emits on.
     */
    private volatile Subscription autoConnectSubscription;
    private final Subscription scanEventSubscription;

    HrBeltManager(final SensorManager sensorManager) {
        this.sensorManager = sensorManager;
        this.scanningState = BehaviorSubject.create();
        // The subject is passed as the observer, so the scanner's completion or error is forwarded
        // to it as well as its values.
        this.scanningStateSubscription = sensorManager.getScannerStateObservable(SensorManager.SensorType.HrBelt).subscribe(this.scanningState);
        this.currentHrBelt = BehaviorSubject.create();
        // Starts with an empty array, so getModel() subscribers get a value immediately rather
        // than waiting for the first scan result.
        this.model = BehaviorSubject.create(new Pair[0]);

        // retry() resubscribes to the source after an error, so one failure does not end the
        // notification feed.
        this.currSensorNotificationSubscription = sensorManager.getSensorNotificationObservable().retry().subscribe(new Subscriber<EnrichedBellevelSensor>() {
            @Override
            public void onCompleted() {
                TLog.d("Current sensor value changed notification observable completed.");
            }

            @Override
            public void onError(Throwable e) {
                TLog.w(e, "Error while observing for current sensor value change.");
            }

            @Override
            public void onNext(EnrichedBellevelSensor sensor) {
                // Non-HrBelt sensors and null values are dropped inside addOrUpdateSensor.
                addOrUpdateSensor(sensor);
            }
        });

        this.sensorConnectionStateSubscription = sensorManager.getSensorStateObservable().retry().subscribe(new Subscriber<Pair<BellevelSensor, SensorManager.SensorState>>() {
            @Override
            public void onCompleted() {
                TLog.d("Sensor connection state notification observable completed.");
            }

            @Override
            public void onError(Throwable e) {
                TLog.w(e, "Error while observing for sensor notification state.");
            }

            @Override
            public void onNext(Pair<BellevelSensor, SensorManager.SensorState> pair) {
                BellevelSensor sensor = pair.first;
                final SensorManager.SensorState sensorState = pair.second;

                // A pair with either part missing is ignored.
                if (sensor == null || sensorState == null) {
                    return;
                }
                if (!SensorManager.SensorType.HrBelt.equals(sensor.getType())) {
                    return;
                }

                // findSensorInModel matches by equals, so a partial report can take the
                // manufacturer and name of a listed full entry while keeping its own channel, type
                // and address.
                if (sensor.isPartial()) {
                    final BellevelSensor sensorInModel = findSensorInModel(sensor);
                    if (sensorInModel != null) {
                        if (!sensorInModel.isPartial()) {
                            // update the partial with more details from model
                            sensor = new BellevelSensor(sensor.getChannel(), sensor.getType(), sensor.getAddress(), sensorInModel.getManufacturer(), sensorInModel.getName());
                        }
                    }
                }

                switch (sensorState) {

                    // currentHrBelt is set first, so updateSensorStatusInModel then finds it
                    // matching and emits the same (sensor, Connecting) pair a second time.
                    case Connecting:
                        HrBeltManager.this.currentHrBelt.onNext(new Pair<>(sensor, sensorState));
                        updateSensorStatusInModel(sensor, sensorState);
                        break;

                    // The model is updated first because its return value tells whether the belt
                    // was already listed.
                    case Connected:
                        final boolean isUpdated = updateSensorStatusInModel(sensor, sensorState);
                        HrBeltManager.this.currentHrBelt.onNext(new Pair<>(sensor, sensorState));

                        if (!isUpdated) {
                            // A belt that connects without having been seen by a scan is still
                            // listed. NO_RSSI and 0 sit in the rssi and value positions, as in the
                            // getRssi()/getValue() constructor call in addOrUpdateSensor.
                            final EnrichedBellevelSensor dummySensor = new EnrichedBellevelSensor(sensor, EnrichedBellevelSensor.NO_RSSI, 0);
                            // addOrUpdateSensor reaches findSensorState, which finds the belt just
                            // published as current, so the new entry is listed as Connected rather
                            // than Unknown.
                            addOrUpdateSensor(dummySensor);
                        }
                        break;

                    // A Disconnecting report changes neither the model nor the current belt.
                    case Disconnecting:
                        break;

                    // When this is the current belt, subscribers to getCurrentHrBelt() see (belt,
                    // Disconnected) from updateSensorStatusInModel and then null.
                    case Disconnected:
                        updateSensorStatusInModel(sensor, sensorState);
                        final Pair<BellevelSensor, SensorManager.SensorState> currentHrBeltValue = HrBeltManager.this.currentHrBelt.getValue();
                        if (currentHrBeltValue != null && sensor.equals(currentHrBeltValue.first)) {
                            // clear current hr belt
                            HrBeltManager.this.currentHrBelt.onNext(null);
                        }
                        break;

                    // Any other state only updates the list entry, and the current belt too if it
                    // matches.
                    default:
                        updateSensorStatusInModel(sensor, sensorState);
                        break;
                }
            }

        });

        // observe scan events and start an unrequested scan
        this.scanEventSubscription = this.sensorManager.getSensorScanEventObservable().subscribe(sensorScanRequest -> {
            // Only scan events this manager did not request start a scan, with no recent sensors
            // and the scan flag false; startScanningInternal still returns early before init or
            // while a scan runs.
            if (!sensorScanRequest.isRequested()) {
                HrBeltManager.this.startScanningInternal(null, false);
            }
        }, throwable -> TLog.d(throwable, "Error, scanning for sensors"));

    }

    @Override
    public void close() throws IOException {
        TLog.i("Closing HR Belts manager...");
        // Cleared first so that scanning, connecting and disconnecting calls return early from now
        // on.
        this.init = false;

        if (!this.scanningStateSubscription.isUnsubscribed()) {
            this.scanningStateSubscription.unsubscribe();
        }
        // Each step is guarded by a state check, so calling close() again repeats nothing.
        if (!this.scanningState.hasCompleted()) {
            this.scanningState.onCompleted();
        }

        if (!this.currentHrBelt.hasCompleted()) {
            this.currentHrBelt.onCompleted();
        }
        // Completing model also completes any auto-connect chain, whose onCompleted clears
        // autoConnectSubscription.
        if (!this.model.hasCompleted()) {
            this.model.onCompleted();
        }

        if (!this.currSensorNotificationSubscription.isUnsubscribed()) {
            this.currSensorNotificationSubscription.unsubscribe();
        }

        if (!this.sensorConnectionStateSubscription.isUnsubscribed()) {
            this.sensorConnectionStateSubscription.unsubscribe();
        }

        if (!this.scanEventSubscription.isUnsubscribed()) {
            this.scanEventSubscription.unsubscribe();
        }

        // Unsubscribing stops scan results from reaching addOrUpdateSensor; the field is nulled so
        // a later start check does not see it.
        if (this.beltsSubscription != null) {
            this.beltsSubscription.unsubscribe();
            this.beltsSubscription = null;
        }
    }

    /**
     * asObservable hides the subject from callers; onBackpressureLatest lets a slow consumer skip
     * to the newest snapshot.
     */
    public Observable<Pair<EnrichedBellevelSensor, SensorManager.SensorState>[]> getModel() {
        return this.model.asObservable().onBackpressureLatest();
    }

    public Observable<Pair<BellevelSensor, SensorManager.SensorState>> getCurrentHrBelt() {
        return this.currentHrBelt.asObservable().onBackpressureLatest();
    }

    public Observable<SensorManager.SensorScanningState> getScanningState() {
        return this.scanningState.asObservable().onBackpressureLatest();
    }

    /**
     * The flag is set before the request so that reactions to the connected-sensor reply are not
     * blocked by the init checks.
     */
    public void init() {
        this.init = true;
        sensorManager.sendGetConnectedSensor(SensorManager.SensorType.HrBelt);
    }

    /**
     * recentSensors may be null; scan is passed straight to sensorManager.startScanning, true for
     * public starts and false for unrequested scan events.
     */
    private void startScanningInternal(final List<BellevelSensor> recentSensors, boolean scan) {
        if (!init) {
            return;
        }
        // When a scan is already running, recentSensors are ignored too, since autoConnect is only
        // reached at the end of this method.
        if (beltsSubscription != null && !beltsSubscription.isUnsubscribed()) {
            TLog.i("Already scanning, won't execute start sensor scanning scanning...");
            return;
        }
        TLog.d("Starting HR belts scanning...");
        final Pair<EnrichedBellevelSensor, SensorManager.SensorState>[] modelSnapshot;
        // Resets the list to at most one entry, the current belt if it is Connecting or Connected,
        // listed with NO_RSSI and 0. For example, a current belt in the Unknown state is dropped
        // from the list.
        synchronized (LOCKER) {
            this.internalModel.clear();
            final Pair<BellevelSensor, SensorManager.SensorState> currentHrBeltValue = currentHrBelt.getValue();

            if (currentHrBeltValue != null &&
                    (SensorManager.SensorState.Connecting == currentHrBeltValue.second || SensorManager.SensorState.Connected == currentHrBeltValue.second)) {
                this.internalModel.add(new Pair<>(new EnrichedBellevelSensor(currentHrBeltValue.first, EnrichedBellevelSensor.NO_RSSI, 0), currentHrBeltValue.second));
            }
            // The copy is taken inside the lock but published outside it, as in the other methods
            // that write the model.
            modelSnapshot = this.internalModel.toArray(new Pair[this.internalModel.size()]);
        }
        this.model.onNext(modelSnapshot);

        // Scans all four channels for HrBelt sensors with PerChannel3Sec, passing 90 unchanged;
        // every result goes through addOrUpdateSensor.
        this.beltsSubscription = sensorManager.startScanning(new SensorManager.SensorChannel[]{
                        SensorManager.SensorChannel.ANT,
                        SensorManager.SensorChannel.ANTPlus,
                        SensorManager.SensorChannel.BLE,
                        SensorManager.SensorChannel.POLAR
                },
                SensorManager.SensorType.HrBelt, SensorManager.SensorScanningStrategy.PerChannel3Sec, 90, scan).subscribe(new Subscriber<EnrichedBellevelSensor>() {
            @Override
            public void onCompleted() {
                TLog.d("Scan for HR belts observerable completed.");
            }

            @Override
            public void onError(Throwable e) {
                TLog.w(e, "Error while scanning for HR belts.");
            }

            @Override
            public void onNext(EnrichedBellevelSensor sensor) {
                addOrUpdateSensor(sensor);
            }


        });

        // autoConnect subscribes to model after the reset snapshot above has been published.
        if (!CommonUtils.isNullOrEmpty(recentSensors)) {
            autoConnect(recentSensors);
        }
    }

    public void startScanning(List<BellevelSensor> recentSensors) {
        startScanningInternal(recentSensors, true);
    }

    /**
     * beltsSubscription is left as is; a later start goes ahead only once the scan stream has
     * ended, which ends its subscription.
     */
    public void stopScanning() {
        if (!init) {
            return;
        }
        TLog.d("Stopping HR belts scanning...");
        sensorManager.stopScanning(new SensorManager.SensorChannel[]{
                SensorManager.SensorChannel.ANT,
                SensorManager.SensorChannel.ANTPlus,
                SensorManager.SensorChannel.BLE,
                SensorManager.SensorChannel.POLAR
        }, SensorManager.SensorType.HrBelt);
    }

    /**
     * The current belt is disconnected before the new one is connected, even when both are the
     * same belt; currentHrBelt is cleared later, when the Disconnected state arrives.
     */
    public void connectToHrBelt(final BellevelSensor sensor) {
        if (!init) {
            return;
        }
        ValidationUtils.isTrue(SensorManager.SensorType.HrBelt.equals(sensor.getType()));

        TLog.i("Connecting to HR belt: {0}", sensor);

        disconnectCurrentHrBelt();
        this.sensorManager.connectSensor(sensor);
    }

    /**
     * Nothing happens when no belt is current or its sensor is null.
     */
    public void disconnectCurrentHrBelt() {
        if (!init) {
            return;
        }
        // disconnect any previous belt
        final Pair<BellevelSensor, SensorManager.SensorState> oldHrBeltValue = this.currentHrBelt.getValue();
        if (oldHrBeltValue == null) {
            return;
        }

        TLog.d("Disconnecting current HR belt.");

        final BellevelSensor oldSensor = oldHrBeltValue.first;
        if (oldSensor == null) {
            return;
        }

        disconnectHrBelt(oldSensor);
    }

    private void disconnectHrBelt(final BellevelSensor sensor) {
        ValidationUtils.isTrue(SensorManager.SensorType.HrBelt.equals(sensor.getType()));

        TLog.d("Disconnecting HR belt: {0}", sensor);
        sensorManager.disconnectSensor(sensor);
    }

    /**
     * A matching entry is removed and the new one appended, then the list is re-sorted, so
     * position follows the comparator. LOCKER is taken again inside sensorToModel, which Java's
     * reentrant monitors allow.
     */
    private void addOrUpdateSensor(final EnrichedBellevelSensor sensor) {
        if (sensor == null) {
            return;
        }
        final BellevelSensor wsensor = sensor.getSensor();
        if (!SensorManager.SensorType.HrBelt.equals(wsensor.getType())) {
            return;
        }

        final Pair<EnrichedBellevelSensor, SensorManager.SensorState>[] modelSnapshot;

        synchronized (LOCKER) {
            int index = -1;
            for (int i = 0; i < internalModel.size(); i++) {
                if (wsensor.equals(internalModel.get(i).first.getSensor())) {
                    index = i;
                    break;
                }
            }

            if (index == -1) {
                internalModel.add(sensorToModel(sensor));
            } else {
                // Once the old entry is removed, sensorToModel can no longer find it, so name
                // merging and state fall back to this block and to currentHrBelt. For example, a
                // listed belt in the Disconnected state that is not current is re-added as
                // Unknown.
                final Pair<EnrichedBellevelSensor, SensorManager.SensorState> oldModelValue = internalModel.remove(index);

                if (wsensor.isPartial() && oldModelValue != null) {
                    final BellevelSensor sensorInModel = oldModelValue.first.getSensor();
                    if (!sensorInModel.isPartial()) {
                        final BellevelSensor sensorTmp = new BellevelSensor(wsensor.getChannel(), wsensor.getType(), wsensor.getAddress(), sensorInModel.getManufacturer(), sensorInModel.getName());
                        final EnrichedBellevelSensor sensorTmpEnriched = new EnrichedBellevelSensor(sensorTmp, sensor.getRssi(), sensor.getValue());
                        internalModel.add(sensorToModel(sensorTmpEnriched));
                    } else {
                        internalModel.add(sensorToModel(sensor));
                    }
                } else {
                    internalModel.add(sensorToModel(sensor));
                }
            }

            Collections.sort(internalModel, MODEL_COMPARATOR);
            modelSnapshot = internalModel.toArray(new Pair[internalModel.size()]);
        }

        model.onNext(modelSnapshot);
    }

    /**
     * Looks up the state from the current belt first, then the list, defaulting to Unknown; a
     * partial sensor takes its manufacturer and name from a full entry with an equal sensor.
     */
    private Pair<EnrichedBellevelSensor, SensorManager.SensorState> sensorToModel(final EnrichedBellevelSensor sensor) {
        final BellevelSensor sensorInModel = findSensorInModel(sensor.getSensor());

        SensorManager.SensorState state = findSensorState(sensor.getSensor());
        if (state == null) {
            state = SensorManager.SensorState.Unknown;
        }

        if (sensorInModel != null && !sensorInModel.isPartial()) {
            if (sensor.getSensor().isPartial()) {
                final BellevelSensor wsensor = sensor.getSensor();
                // update the partial with more details from sensorInModel
                final BellevelSensor enrichedSensor = new BellevelSensor(wsensor.getChannel(), wsensor.getType(), wsensor.getAddress(), sensorInModel.getManufacturer(), sensorInModel.getName());
                final EnrichedBellevelSensor sensorTmp = new EnrichedBellevelSensor(enrichedSensor, sensor.getRssi(), sensor.getValue());
                return new Pair<>(sensorTmp, state);
            }
        }

        return new Pair<>(sensor, state);
    }

    /**
     * The current belt takes precedence over its list entry, since currentHrBelt is updated before
     * the list.
     */
    private SensorManager.SensorState findSensorState(final BellevelSensor sensor) {
        synchronized (LOCKER) {
            final Pair<BellevelSensor, SensorManager.SensorState> currentHrBeltValue = this.currentHrBelt.getValue();
            if (currentHrBeltValue != null && sensor.equals(currentHrBeltValue.first)) {
                return currentHrBeltValue.second;
            }
            for (int i = 0; i < this.internalModel.size(); i++) {
                if (sensor.equals(this.internalModel.get(i).first.getSensor())) {
                    return this.internalModel.get(i).second;
                }
            }
            return null;
        }
    }

    private BellevelSensor findSensorInModel(final BellevelSensor sensor) {
        synchronized (LOCKER) {
            for (int i = 0; i < this.internalModel.size(); i++) {
                if (sensor.equals(this.internalModel.get(i).first.getSensor())) {
                    return this.internalModel.get(i).first.getSensor();
                }
            }
            return null;
        }
    }

    /**
     * Returns whether the sensor was listed; the current belt is updated outside the lock, even
     * when the sensor is not listed.
     */
    private boolean updateSensorStatusInModel(final BellevelSensor sensor, final SensorManager.SensorState state) {
        final Pair<BellevelSensor, SensorManager.SensorState> currentHrBeltValue = this.currentHrBelt.getValue();
        if (currentHrBeltValue != null && sensor.equals(currentHrBeltValue.first)) {
            this.currentHrBelt.onNext(new Pair<>(currentHrBeltValue.first, state));
        }

        final Pair<EnrichedBellevelSensor, SensorManager.SensorState>[] newModel;
        synchronized (LOCKER) {
            int index = -1;
            for (int i = 0; i < this.internalModel.size(); i++) {
                if (sensor.equals(this.internalModel.get(i).first.getSensor())) {
                    index = i;
                    break;
                }
            }

            if (index < 0) {
                // Not listed: returns false and publishes no snapshot.
                return null != null;
            }
            final Pair<EnrichedBellevelSensor, SensorManager.SensorState> old = this.internalModel.remove(index);
            // Keeps the listed EnrichedBellevelSensor, with its rssi and value, and changes only
            // the state.
            this.internalModel.add(new Pair<>(old.first, state));
            Collections.sort(this.internalModel, MODEL_COMPARATOR);
            newModel = this.internalModel.toArray(new Pair[internalModel.size()]);
        }

        boolean bRtn = newModel != null;
        if (bRtn) {
            this.model.onNext(newModel);
        }
        return bRtn;
    }

    /**
     * Connected entries go ahead of all others. Every other pair, including two Connected ones, is
     * ordered by EnrichedBellevelSensor.compareTo. For example, Connected vs Unknown gives -1 and
     * Unknown vs Connected gives 1.
     */
    private static class ModelComparator implements Comparator<Pair<EnrichedBellevelSensor, SensorManager.SensorState>> {

        @Override
        public int compare(Pair<EnrichedBellevelSensor, SensorManager.SensorState> o1, Pair<EnrichedBellevelSensor, SensorManager.SensorState> o2) {
            final SensorManager.SensorState state1 = o1.second;
            final SensorManager.SensorState state2 = o2.second;
            // Only Connected gets priority; for example, Connecting vs Disconnected falls through
            // to compareTo alone.
            if ((state1 == SensorManager.SensorState.Connected || state2 == SensorManager.SensorState.Connected)) {
                if (state1 == state2) {
                    return o1.first.compareTo(o2.first);
                } else {
                    return state1 == SensorManager.SensorState.Connected ? -1 : 1;
                }
            }
            return o1.first.compareTo(o2.first);
        }
    }

    private void autoConnect(final List<BellevelSensor> recentSensors) {
        if (CommonUtils.isNullOrEmpty(recentSensors)) {
            return;
        }
        // listen to model changes and connect to a recent belt once it is available
        final Subscription previousAutoConnect = this.autoConnectSubscription;
        // Any earlier auto-connect chain is dropped, so only the latest list of recent sensors is
        // watched.
        if (previousAutoConnect != null && !previousAutoConnect.isUnsubscribed()) {
            previousAutoConnect.unsubscribe();
        }
        this.autoConnectSubscription = null;
        this.autoConnectSubscription = model.filter(new Func1<Pair<EnrichedBellevelSensor, SensorManager.SensorState>[], Boolean>() {
            @Override
            public Boolean call(Pair<EnrichedBellevelSensor, SensorManager.SensorState>[] sensors) {
                // Values pass only while this chain's subscription is stored and still live. The
                // model replays its current value during subscribe(), before the field is
                // assigned and after any earlier auto-connect subscription is cleared, so that
                // first value does not pass.
                return autoConnectSubscription != null && !autoConnectSubscription.isUnsubscribed();
            }
        }).map(new Func1<Pair<EnrichedBellevelSensor, SensorManager.SensorState>[], BellevelSensor>() {
            @Override
            public BellevelSensor call(Pair<EnrichedBellevelSensor, SensorManager.SensorState>[] sensors) {
                // Returning null here and below means no candidate; the next filter drops it.
                if (CommonUtils.isNullOrEmpty(sensors)) {
                    return null;
                }
                final List<BellevelSensor> sensorsList = new ArrayList<BellevelSensor>(sensors.length);
                for (Pair<EnrichedBellevelSensor, SensorManager.SensorState> s : sensors) {
                    // A Connected or Connecting entry anywhere in the snapshot stops the search,
                    // even after other belts have been collected.
                    if (SensorManager.SensorState.Connected.equals(s.second)) {
                        // already connected, so we do not need to autoconnect
                        return null;
                    } else if (SensorManager.SensorState.Connecting.equals(s.second)) {
                        // already connecting, so we do not need to autoconnect
                        return null;
                    } else {
                        final BellevelSensor sensor = s.first.getSensor();
                        if (SensorManager.SensorType.HrBelt.equals(sensor.getType())) {
                            sensorsList.add(sensor);
                        }
                    }
                }

                if (CommonUtils.isNullOrEmpty(sensorsList)) {
                    return null;
                } else {
                    // Recent sensors are tried in list order, matched by equals. For example, with
                    // recent [A, B] and a snapshot listing B then A, A is chosen.
                    if (!CommonUtils.isNullOrEmpty(recentSensors)) {
                        final int max = recentSensors.size();
                        for (int i = 0; i < max; i++) {
                            final BellevelSensor sensor = recentSensors.get(i);
                            final int indexOf = sensorsList.indexOf(sensor);
                            if (indexOf >= 0) {
                                return sensorsList.get(indexOf);
                            }
                        }
                        return null;
                    } else {
                        return null;
                    }
                }
            }
        }).filter(new Func1<BellevelSensor, Boolean>() {
            @Override
            public Boolean call(BellevelSensor sensor) {
                // Only non-null HrBelt sensors reach the subscriber.
                return sensor != null && SensorManager.SensorType.HrBelt.equals(sensor.getType());
            }
        }).subscribe(new Subscriber<BellevelSensor>() {
            @Override
            public void onCompleted() {
                // This runs when model completes, which happens in close().
                TLog.i("Auto connecting to HR Belt completed");
                if (autoConnectSubscription != null && !autoConnectSubscription.isUnsubscribed()) {
                    autoConnectSubscription.unsubscribe();
                }
                autoConnectSubscription = null;
            }

            @Override
            public void onError(Throwable e) {
                TLog.w(e, "Error while auto connecting to HR Belt");
                if (autoConnectSubscription != null && !autoConnectSubscription.isUnsubscribed()) {
                    autoConnectSubscription.unsubscribe();
                }
                autoConnectSubscription = null;
            }

            @Override
            public void onNext(BellevelSensor sensor) {
                // Scanning stops and the subscription is dropped before connecting, so later
                // snapshots cannot start a second connect.
                stopScanning();
                if (autoConnectSubscription != null && !autoConnectSubscription.isUnsubscribed()) {
                    autoConnectSubscription.unsubscribe();
                }
                autoConnectSubscription = null;
                TLog.i("Auto connect HrBelt sensor found: {0}", sensor);
                connectToHrBelt(sensor);
            }
        });
    }

}
