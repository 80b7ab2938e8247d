/*
 * Runs as a started service that uploads one stored session to Fit for each start intent carrying
 * a session id. The session is loaded from RealmRepository and passed to
 * FitIntegration.uploadSession, and results are delivered on the main thread. A counter of pending
 * uploads, touched only on the main thread, stops the service once the last upload finishes.
 */
package com.bellevel.powerapp.fit;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;
import com.bellevel.powerapp.core.model.realm.RealmRepository;
import com.bellevel.powerapp.core.model.realm.user.RSession;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class FitSessionUploadService extends Service {

    /**
     * The intent extra key for the session id; a null or empty value stops the service at once.
     */
    public static final String EXTRA_SESSION_ID = "sessionId";
    private Subscription uploadSubscription;
    /**
     * Counts uploads started but not yet completed or failed; the main-thread callbacks and
     * onStartCommand are the only places it changes.
     */
    private int pendingUploads;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String sessionId = intent.getStringExtra(EXTRA_SESSION_ID);

        if (CommonUtils.isNullOrEmpty(sessionId)) {
            onSessionUploadFinished();
            // START_NOT_STICKY means the system does not restart the service after killing it, so
            // an interrupted upload is not retried.
            return Service.START_NOT_STICKY;
        }

        pendingUploads++;
        uploadSubscription = getSession(sessionId).concatMap(
                session -> new FitIntegration().uploadSession(session, this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                        // The counter is decremented on both completion and error, so every
                        // started upload brings it one step closer to zero.
                        if (--pendingUploads == 0) onSessionUploadFinished();
                    }

                    @Override
                    public void onError(Throwable e) {
                        TLog.w(e, "Uploading session {0} to Fit failed", sessionId);
                        if (--pendingUploads == 0) onSessionUploadFinished();
                    }

                    @Override
                    public void onNext(Boolean uploaded) {
                        TLog.i("Session {0} uploaded to Fit: {1}", sessionId, uploaded);
                    }
                });

        return Service.START_NOT_STICKY;
    }

    private Observable<RSession> getSession(String sessionId) {
        return RealmRepository.getInstance().findSession(sessionId);
    }

    /**
     * The null check covers the path where no subscription was created yet. The completion or
     * error of the last pending upload ends the service.
     */
    private void onSessionUploadFinished() {
        if (uploadSubscription != null && !uploadSubscription.isUnsubscribed())
            uploadSubscription.unsubscribe();
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
