/*
 * Process-wide singleton that plugs session association into the UploadService base class. It
 * reacts to SessionService association changes, selects newly inserted entries, and starts
 * SingleSessionAssociationService with the entry's hub id as the upload id. When a result
 * broadcast comes back, the result code decides the next step: the stored entry is deleted, the
 * hub id is queued again, or the failure is only logged. init() has to run first, and
 * SessionService must already be initialized, because every hook reaches it through
 * SessionService.getInstance().
 */
package com.bellevel.powerapp.core.service;

import android.content.Context;
import android.content.Intent;

import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.core.ApplicationProvider;
import com.bellevel.powerapp.core.model.SessionAssociationDataWrapper;

import java.util.List;

import rx.Observable;

/**
 *  Handles automatic uploading of session association entries when they are inserted.
 */
public class SessionAssociationService extends UploadService<SessionService.SessionAssociationDataChanged, SessionAssociationDataWrapper> {

    /**
     * Broadcast action the base class listens for; its extras carry the hub id and the result code
     * that onUploadBroadcastReceived reads.
     */
    public static final String ACTION_SESSION_ASSOCIATION_COMPLETE = "com.bellevel.powerapp.intent.action.ACTION_SESSION_ASSOCIATION_COMPLETE";

    private static volatile SessionAssociationService instance = null;

    /**
     * Only the first call builds the instance. Later calls return it and ignore their argument.
     * The lock is SessionUploadService.class, which is also the lock for that class's singleton.
     */
    public static SessionAssociationService init(ApplicationProvider context) {
        if (instance == null) {
            synchronized (SessionUploadService.class) {
                if (instance == null) {
                    instance = new SessionAssociationService(context);
                }
            }
        }
        return instance;
    }

    /**
     * Throws IllegalStateException until init() has built the instance; it never creates one
     * itself.
     */
    public static SessionAssociationService getInstance() {
        if (instance == null) {
            synchronized (SessionUploadService.class) {
                if (instance == null) {
                    throw new IllegalStateException("Must call init() before using getInstance()");
                }
            }
        }
        return instance;
    }

    private SessionAssociationService(ApplicationProvider context) {
       super(context);
    }

    @Override
    protected String getUploadBroadcastAction() {
        return ACTION_SESSION_ASSOCIATION_COMPLETE;
    }

    @Override
    protected Observable<SessionService.SessionAssociationDataChanged> getDataChangeObservable() {
        // Events come from SessionService's shared association change observable, so they reflect
        // every insert, and not only those made through this class.
        return SessionService.getInstance().sessionAssociationDataChangedObservable;
    }

    @Override
    protected boolean shouldStartUploadForDataChange(SessionService.SessionAssociationDataChanged dataChangeObj) {
        // Two conditions must both hold: the change is an INSERT, and the id is not already in the
        // inherited processQueue. Updates and deletes never start an upload, and an id already
        // waiting is not queued a second time.
        return SessionService.DataChangedAbs.DataChange.INSERT == dataChangeObj.getDataChange()
                && !processQueue.contains(dataChangeObj.id);
    }

    @Override
    protected Observable<List<SessionAssociationDataWrapper>> findDataWaitingForUpload() {
        // Loads every stored association entry, which lets entries left from earlier runs be
        // picked up as well as new inserts.
        return SessionService.getInstance().loadAllSessionAssociationEntries();
    }

    @Override
    protected Intent getServiceUploadIntent(Context context, String uploadId) {
        // Passes the upload id under the hub id key. The result broadcast returns it under that
        // same key, and onUploadBroadcastReceived uses it to find the entry.
        Intent intent = new Intent(context, SingleSessionAssociationService.class);
        intent.putExtra(SingleSessionAssociationService.PARAM_ASSOCIATION_SESSION_HUB_ID, uploadId);
        return intent;
    }

    @Override
    protected void onUploadBroadcastReceived(Context context, Intent data) {
        // When the result extra is missing it defaults to RESULT_CODE_ERROR_INVALID. That value
        // reaches the default branch and is logged as an unknown failure.
        int result = data.getIntExtra(SingleSessionAssociationService.PARAM_ASSOCIATION_SESSION_RESULT, SingleSessionAssociationService.RESULT_CODE_ERROR_INVALID);
        String hubId = data.getStringExtra(SingleSessionAssociationService.PARAM_ASSOCIATION_SESSION_HUB_ID);
        // Without a hub id there is no entry to delete or re-queue, so the broadcast is dropped
        // whatever its result code.
        if (null == hubId) {
            return;
        }

        // RESULT_CODE_SUCCESS and RESULT_CODE_ERROR_SESSION_ALREADY_ASSOCIATED both delete the
        // stored entry. RESULT_CODE_ERROR_IO re-queues the hub id for another attempt. Any other
        // value leaves the entry stored.
        switch (result) {
            case SingleSessionAssociationService.RESULT_CODE_SUCCESS:
            case SingleSessionAssociationService.RESULT_CODE_ERROR_SESSION_ALREADY_ASSOCIATED:
                 break;
            case SingleSessionAssociationService.RESULT_CODE_ERROR_IO:
                 enqueueItem(hubId);
                 return;
            default:
                 TLog.w("Session Association for session {0} failed with unknown reason", hubId);
                 return;
        }

        // The delete runs only for the two result codes that break out of the switch. Its outcome
        // and any error are logged, and the error is not rethrown, so a failed delete leaves the
        // entry stored.
        SessionService.getInstance().deleteSessionAssociationData(hubId)
                .subscribe(
                        id -> TLog.d("SessionAssociationData Entry {0}, removed. Reason {1}", id, result),
                        e -> TLog.d(e, "SessionAssociationData Entry {0}", hubId)
                );

    }
}
