/*
 * Handles one request to link a stored session, identified by a hub id extra, to the current user,
 * and reports the outcome as a broadcast carrying one of the RESULT_CODE values. onHandleIntent
 * checks the id, reads the stored association entry to get its start date, then subscribes to
 * SessionService.associateSession. Success and error outcomes are mapped to result codes. A null
 * session or a parse failure leaves the outcome unclear, so confirmSessionAssociationResult loads
 * the session to decide. After the null-intent check, each branch ends in a single
 * completeSessionAssociation call, which sends the same intent both locally and app-wide.
 */
package com.bellevel.powerapp.core.service;

import android.app.IntentService;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bellevel.powerapp.common.exception.NoInternetException;
import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.core.exception.APIErrorResponse;
import com.bellevel.powerapp.core.exception.ParseFunctionException;
import com.bellevel.powerapp.core.model.SessionAssociationDataWrapper;

public class SingleSessionAssociationService extends IntentService {

    /**
     * Result codes are sent under PARAM_ASSOCIATION_SESSION_RESULT, and receivers compare them
     * against these constants.
     */
    public static final int RESULT_CODE_SUCCESS = 0;

    public static final int RESULT_CODE_ERROR_IO = 1;

    public static final int RESULT_CODE_ERROR_SESSION_ALREADY_ASSOCIATED = 2;

    public static final int RESULT_CODE_ERROR_UNKNOWN = 3;

    public static final int RESULT_CODE_ERROR_INVALID = 4;

    /**
     * Each extra key ends with this class's name, so it cannot collide with extras that use the
     * same prefix from other classes.
     */
    public static final String PARAM_ASSOCIATION_SESSION_RESULT =
            String.format("PARAM:ASSOCIATION:SESSION:RESULT:%s", SingleSessionAssociationService.class.getName());

    public static final String PARAM_ASSOCIATION_SESSION_HUB_ID =
            String.format("PARAM:ASSOCIATION:SESSION:ID:%s", SingleSessionAssociationService.class.getName());

    public static final String PARAM_ASSOCIATION_SESSION_DATE =
            String.format("PARAM:ASSOCIATION:SESSION:DATE:%s", SingleSessionAssociationService.class.getName());

    public SingleSessionAssociationService(String name) {
        super(name);
    }

    /**
     * The platform creates the service through this no-argument constructor, and the name is
     * passed on to label the IntentService worker thread.
     */
    public SingleSessionAssociationService() {
        this("SingleSessionAssociationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            TLog.i("Intent cannot be null!");
            return;
        }

        String sessionHubId = intent.getStringExtra(PARAM_ASSOCIATION_SESSION_HUB_ID);
        // No entry can be looked up without an id, so -1 stands in as the start date in the
        // invalid-result broadcast.
        if (CommonUtils.isNullOrEmpty(sessionHubId)) {
            TLog.w("Missing Session Association Details {0}!", sessionHubId);
            completeSessionAssociation(sessionHubId, -1, RESULT_CODE_ERROR_INVALID);
            return;
        }

        SessionService service = SessionService.getInstance();

        // If the entry is gone, the request is stale or was already handled. It is reported as
        // invalid, not as already associated.
        SessionAssociationDataWrapper sessionAssociationEntry = service.findSessionAssociationEntry(sessionHubId);
        if (sessionAssociationEntry == null) {
            TLog.w("invalid Session Association Entry {0}, not found in Data Base, this request might be old or already processed", sessionHubId);
            completeSessionAssociation(sessionHubId, -1, RESULT_CODE_ERROR_INVALID);
            return;
        }

        // The stored start date, in epoch milliseconds, is read before the async call so that
        // every error branch can report it with the hub id.
        final long sessionStartDate = sessionAssociationEntry.getStartDate().getTime();
        TLog.d("HandleAssociationIntent. hubSessionId: {0}, startDate: {1}", sessionHubId, sessionStartDate);
        service.associateSession(sessionHubId).subscribe(
                session -> {
                    if (session != null) {
                        // On success the broadcast carries the returned session's own id and start
                        // time rather than the requested ones.
                        completeSessionAssociation(session.getId(), session.getStartedDate().getTime(), RESULT_CODE_SUCCESS);
                    } else {
                        confirmSessionAssociationResult(service, sessionHubId, sessionStartDate);
                    }
                },
                e -> {
                    if (e instanceof NoInternetException) {
                        completeSessionAssociation(sessionHubId, sessionStartDate, RESULT_CODE_ERROR_IO);
                    } else if (e instanceof APIErrorResponse) {
                        APIErrorResponse associationError = ((APIErrorResponse) e);
                        int statusCode = associationError.getStatusCode();
                        // The server reporting the object as missing is taken to mean the session
                        // was already linked elsewhere.
                        if (associationError.isObjectMissing()) {
                            completeSessionAssociation(sessionHubId, sessionStartDate, RESULT_CODE_ERROR_SESSION_ALREADY_ASSOCIATED);
                        } else {
                            TLog.w("Unexpected API Error, code: " + statusCode);
                            completeSessionAssociation(sessionHubId, sessionStartDate, RESULT_CODE_ERROR_UNKNOWN);
                        }

                    } else if (e instanceof ParseFunctionException) {
                        // A parse failure does not show whether the association took effect, so
                        // the session is loaded to confirm.
                        confirmSessionAssociationResult(service, sessionHubId, sessionStartDate);
                    } else {
                        completeSessionAssociation(sessionHubId, sessionStartDate, RESULT_CODE_ERROR_UNKNOWN);
                    }
                }
        );
    }

    private void completeSessionAssociation(String sessionId, long sessionStartDate, int resultCode) {
        Intent intent = new Intent("com.bellevel.powerapp.intent.action.ACTION_SESSION_ASSOCIATION_COMPLETE");
        intent.putExtra(PARAM_ASSOCIATION_SESSION_RESULT, resultCode);
        intent.putExtra(PARAM_ASSOCIATION_SESSION_HUB_ID, sessionId);
        intent.putExtra(PARAM_ASSOCIATION_SESSION_DATE, sessionStartDate);
        // Limiting the intent to this package keeps the app-wide broadcast inside the app.
        intent.setPackage(getPackageName());

        // In-process listeners receive the intent through LocalBroadcastManager. The ordered
        // system broadcast then reaches registered receivers one at a time, in priority order.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        sendOrderedBroadcast(intent, null);
    }

    /**
     * After an association attempt that returned no session or failed to parse,
     * checks whether the session can be loaded and reports the result accordingly.
     */
    private void confirmSessionAssociationResult(SessionService service, String sessionId, long sessionStartDate) {
        service.loadSession(sessionId).subscribe(session -> {
            if (session != null) {
                completeSessionAssociation(session.getId(), session.getStartedDate().getTime(), RESULT_CODE_SUCCESS);
            } else {
                // A session that cannot be loaded after the attempt is reported as already
                // associated, not as a failure.
                completeSessionAssociation(sessionId, sessionStartDate, RESULT_CODE_ERROR_SESSION_ALREADY_ASSOCIATED);
            }
        }, e -> {
            TLog.w(e, "Failed to retrieve session after attempted association");
            if (e instanceof NoInternetException) {
                completeSessionAssociation(sessionId, sessionStartDate, RESULT_CODE_ERROR_IO);
            } else {
                if (e instanceof APIErrorResponse) {
                    APIErrorResponse associationError = ((APIErrorResponse) e);
                    // This uses the same missing-object mapping as onHandleIntent. Any other error
                    // falls through to the unknown result code.
                    if (associationError.isObjectMissing()) {
                        completeSessionAssociation(sessionId, sessionStartDate, RESULT_CODE_ERROR_SESSION_ALREADY_ASSOCIATED);
                        return;
                    }
                }
                completeSessionAssociation(sessionId, sessionStartDate, RESULT_CODE_ERROR_UNKNOWN);
            }
        });
    }
}
