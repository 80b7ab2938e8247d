package com.bellevel.powerapp.core.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.core.ApplicationProvider;
import com.bellevel.powerapp.core.model.Entity;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentLinkedQueue;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

/**
 * Base class for watching changes to a local tracked object and then uploading
 * them to the server.
 * <p>
 * T represents a container object containing a DataChangedAbs object as well as any
 * other needed information for the uploading process.
 * K represents base entity used as a container. K should provide it's own implementation of the
 * method getUniqueIdentifier. This identifier model is used as the key for batch enqueue
 * of several Entities, while the Entity object should provide all needed info to initialize the
 * upload service without having to load additional data from the db.
 */
public abstract class UploadService<T extends SessionService.DataChangedAbs, K extends Entity> {

    private final ApplicationProvider applicationProvider;

    private final BroadcastReceiver uploadBroadcastReceiver;

    private final BroadcastReceiver networkStateChangeReceiver;

    protected final ConcurrentLinkedQueue<String> processQueue;

    private Subscription dataChangeSubscription;

    private BehaviorSubject<Boolean> connectedStateSubject;

    private final BehaviorSubject<Boolean> isProcessingInProgress;

    private Subscription onUserChangedSubscription;

    private Subscription readinessSubscription;

    /**
     * Receivers are created once, so that each register and unregister call acts on the same
     * instances.
     */
    UploadService(ApplicationProvider applicationProvider) {
        this.applicationProvider = applicationProvider;
        // The upload broadcast signals that one queued item has finished. Clearing the busy flag
        // lets the ready check in start() pull the next id.
        this.uploadBroadcastReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                //update status as we are done processing data
                isProcessingInProgress.onNext(false);
                onUploadBroadcastReceived(context, intent);
            }
        };

        this.networkStateChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only connectivity changes matter here.
                if (!Objects.equals(intent.getAction(), "android.net.conn.CONNECTIVITY_CHANGE")) {
                    return;
                }

                // Ignored until start() has created the subject.
                if (connectedStateSubject == null) {
                    return;
                }

                // A null connectivity result counts as not connected.
                boolean isConnected = Boolean.TRUE.equals(CommonUtils.isConnectedToInternet(context));
                TLog.d("Connectivity state change received in {0}, connected: {1}", this, isConnected);
                connectedStateSubject.onNext(isConnected);
            }
        };

        processQueue = new ConcurrentLinkedQueue<>();
        isProcessingInProgress = BehaviorSubject.create(false);
    }

    /**
     * Starts monitoring for Sessions waiting for upload or sessions which requires upload
     */
    public void startMonitoring() {

        UserService userService = UserService.getInstance();

        // Uploads run only for authenticated users. A change of server data restarts everything on
        // login, or stops it on logout.
        onUserChangedSubscription = userService.getUserChangeObservable()
                .observeOn(Schedulers.computation())
                .subscribe(change -> {
                            if (change.getServerDataChanged()) {
                                if (change.getNewUser().isAuthenticated()) {
                                    userService.validateCurrentUserToken();
                                    UploadService.this.start();
                                } else {
                                    UploadService.this.stop();
                                }
                            }
                        },
                        e -> TLog.w(e, "Error while listening for user change."));
    }

    /**
     * Ends session monitoring
     */
    public void stopMonitoring() {
        stop();

        // A local copy, so the null check and the unsubscribe test the same reference.
        Subscription subscription = onUserChangedSubscription;
        if (subscription != null && !subscription.isUnsubscribed()) {
            onUserChangedSubscription.unsubscribe();
        }
    }

    /**
     * Puts the session to the enqueued state, for later processing (i.e. upload).
     *
     * @param objectId unique identifier of the object to be processed
     */
    protected void enqueueItem(String objectId) {
        // Duplicates are not filtered, so an id enqueued twice is processed twice.
        processQueue.offer(objectId);
        maybeStartProcessingData();
    }


    protected void enqueueItemBatch(List<K> objectsBatch) {
        for (K object : objectsBatch) {
            processQueue.offer(object.getUniqueIdentifier());
        }
        maybeStartProcessingData();
    }

    private void start() {
        // Stopping first keeps a repeated start from registering receivers or the data
        // subscription twice.
        stop();

        boolean isConnected = Boolean.TRUE.equals(CommonUtils.isConnectedToInternet(applicationProvider.getApplicationContext()));
        // The subject is reused across restarts and only receives the current state.
        if (connectedStateSubject != null) {
            connectedStateSubject.onNext(isConnected);
        } else {
            connectedStateSubject = BehaviorSubject.create(isConnected);
        }
        isProcessingInProgress.onNext(false);

        // distinctUntilChanged drops repeated broadcasts of the same connectivity state.
        // Processing is ready only when connected and idle, for example after each upload
        // broadcast.
        readinessSubscription = Observable.combineLatest(connectedStateSubject.asObservable().distinctUntilChanged(),
                isProcessingInProgress.asObservable(),
                (a, b) -> Boolean.TRUE.equals(a) && Boolean.FALSE.equals(b))
                .subscribe(isReadyForProcessing -> {
                    if (isReadyForProcessing) {
                        maybeStartProcessingData();
                    }
                });

        registerReceivers(applicationProvider.getApplicationContext());

        // Picks up items that were already waiting before monitoring began.
        findDataWaitingForUpload().subscribe(objectsBatch -> enqueueItemBatch(objectsBatch),
                e -> TLog.w(e, "Failed to load sessions for upload"));

        dataChangeSubscription = getDataChangeObservable()
                .observeOn(Schedulers.computation())
                .subscribe(dataChanged -> {
                    if (shouldStartUploadForDataChange(dataChanged)) {
                        enqueueItem(dataChanged.getObjectId());
                    }
                }, e -> TLog.w(e, "DataChangeObservable onError"));
    }

    /**
     * Starts at most one item per call; the next one is pulled when processing becomes idle again.
     */
    private synchronized void maybeStartProcessingData() {
        boolean isConnected = connectedStateSubject != null && Boolean.TRUE.equals(connectedStateSubject.getValue());
        boolean isIdle = Boolean.FALSE.equals(isProcessingInProgress.getValue());
        if (!processQueue.isEmpty() && isConnected && isIdle) {
            isProcessingInProgress.onNext(true);
            startProcessingData(processQueue.poll());
        }
    }

    /**
     * Method will only be executed if there is a working internet connection.
     *
     * @param uniqueIdentifier unique object identifier
     */
    private void startProcessingData(String uniqueIdentifier) {
        // The application context is used so the service start is not tied to any activity.
        final Context ctx = applicationProvider.getApplicationContext();
        Intent i = getServiceUploadIntent(ctx, uniqueIdentifier);
        ctx.startService(i);
    }

    private void stop() {

        Subscription subscription = dataChangeSubscription;
        if (subscription != null && !subscription.isUnsubscribed()) {
            dataChangeSubscription.unsubscribe();
            dataChangeSubscription = null;
        }

        Subscription readiness = readinessSubscription;
        if (readiness != null && !readiness.isUnsubscribed()) {
            readiness.unsubscribe();
            readinessSubscription = null;
        }

        // This may run before anything was registered; unregister errors are ignored below.
        unregisterReceivers(applicationProvider.getApplicationContext());
    }

    private void registerReceivers(Context context) {
        context.registerReceiver(networkStateChangeReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        LocalBroadcastManager.getInstance(context)
                .registerReceiver(uploadBroadcastReceiver, new IntentFilter(getUploadBroadcastAction()));
    }

    private void unregisterReceivers(Context context) {
        try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(uploadBroadcastReceiver);
        } catch (IllegalArgumentException e) {
            // This exception arise unregister broadcast receiver, if not previously registered
            // We don't care about it, so we will just ignore it
        }

        try {
            context.unregisterReceiver(networkStateChangeReceiver);
        } catch (IllegalArgumentException e) {
            // This exception arise unregister broadcast receiver, if not previously registered
            // We don't care about it, so we will just ignore it
        }
    }

    /**
     * Stream of local changes; each change is tested with shouldStartUploadForDataChange.
     */
    protected abstract Observable<T> getDataChangeObservable();

    protected abstract boolean shouldStartUploadForDataChange(T dataChange);

    /**
     * Items already waiting for upload, enqueued by their unique identifier.
     */
    protected abstract Observable<List<K>> findDataWaitingForUpload();

    /**
     * Intent that starts the upload of one item. Its completion must be broadcast with
     * getUploadBroadcastAction.
     */
    protected abstract Intent getServiceUploadIntent(Context context, String uniqueIdentifier);

    /**
     * Local broadcast action that marks one item as processed.
     */
    protected abstract String getUploadBroadcastAction();

    protected void onUploadBroadcastReceived(Context context, Intent intent) {
    }
}
