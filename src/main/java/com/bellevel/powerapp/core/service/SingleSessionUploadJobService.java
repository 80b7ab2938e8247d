/*
 * Runs a scheduled upload of one session, named by a job extra, on a worker from the session
 * upload scheduler instead of the main thread. onStartJob hands the work to the worker and returns
 * true. When the upload call returns, the task marks the job finished, broadcasts SESSION_UPLOAD
 * locally and releases the worker. If the system stops the job early, onStopJob asks for it to be
 * rescheduled.
 */
package com.bellevel.powerapp.core.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bellevel.powerapp.common.logger.TLog;
import com.bellevel.powerapp.common.utils.CommonUtils;

import rx.Scheduler;
import rx.functions.Action0;

public class SingleSessionUploadJobService extends JobService {

    public static final String PARAM_SESSION_ID =
            String.format("PARAM:SESSION:ID:%s", SingleSessionUploadJobService.class.getName());

    @Override
    public boolean onStartJob(final JobParameters jobParameters) {

        final String sessionId = jobParameters.getExtras().getString(PARAM_SESSION_ID);
        if (CommonUtils.isNullOrEmpty(sessionId)) {
            TLog.w("Scheduled session upload with missing session id!");
            // Returning false tells JobScheduler the job is already over. No upload runs and no
            // broadcast is sent.
            return false;
        }

        // A new worker is created for each job, and the task unsubscribes it once its work is
        // done.
        Scheduler.Worker worker = SessionUploadService.getInstance().getScheduler().createWorker();
        worker.schedule(new Action0() {
            @Override
            public void call() {
                SessionService.getInstance().uploadSessionSync(sessionId);

                // False means no retry is requested, whatever uploadSessionSync did. The job is
                // marked finished before listeners are notified.
                SingleSessionUploadJobService.this.jobFinished(jobParameters, false);
                LocalBroadcastManager.getInstance(SingleSessionUploadJobService.this)
                        .sendBroadcast(new Intent("com.bellevel.powerapp.intent.action.SESSION_UPLOAD"));

                // Release the worker once the job is done
                worker.unsubscribe();
                TLog.d("Session {0} uploaded!", sessionId);
            }
        });
        // True keeps the job counted as running until jobFinished is called from the worker.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        TLog.w("Scheduled session upload for {0} stopped!!! Try to reschedule...", params.getExtras().getString(PARAM_SESSION_ID));
        // Returning true asks JobScheduler to run the job again later.
        return true;
    }
}
