/*
 * Uploads one session, named by an intent extra, synchronously on the IntentService worker thread,
 * then sends a local SESSION_UPLOAD broadcast. A null intent or a missing id only logs and
 * returns, so no broadcast is sent in those cases.
 */
package com.bellevel.powerapp.core.service;

import android.app.IntentService;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;

public class SingleSessionUploadService extends IntentService {

    public static final String PARAM_SESSION_ID =
            String.format("PARAM:SESSION:ID:%s", SingleSessionUploadService.class.getName());

    public SingleSessionUploadService(String name) {
        super(name);
    }

    public SingleSessionUploadService() {
        this("SingleSessionUploadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            TLog.i("Intent cannot be null!");
            return;
        }

        String sessionId = intent.getStringExtra(PARAM_SESSION_ID);
        if (CommonUtils.isNullOrEmpty(sessionId)) {
            TLog.i("Missing sessionId parameter!");
            return;
        }

        // Blocking here is acceptable because onHandleIntent runs off the main thread, and the
        // broadcast goes out only after this call returns.
        SessionService.getInstance().uploadSessionSync(sessionId);
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.bellevel.powerapp.intent.action.SESSION_UPLOAD"));
        TLog.d("Session {0} uploaded!", sessionId);
    }
}
