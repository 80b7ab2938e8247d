/*
 * WorkManager job that uploads locally stored custom workouts to Parse one at a time, marking each
 * as synced in Realm after its save succeeds. Workouts are read from Realm and mapped to Parse
 * objects paired with their local id, then saved in order until one fails. While it runs, it
 * listens for user changes and cancels its coroutine if the new user is not authenticated, and it
 * removes the listener when uploading ends.
 */
package com.bellevel.powerapp.core.workoutbuilder

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import com.bellevel.powerapp.common.logger.TLog
import com.bellevel.powerapp.core.model.realm.RealmRepository
import com.bellevel.powerapp.core.service.UserService

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

class CustomWorkoutUploadWorker(context: Context, workerParameters: WorkerParameters) : CoroutineWorker(context, workerParameters) {

    /**
     * Any failed upload, including one stopped by cancellation, makes the whole job report failure
     * rather than retry.
     */
    override suspend fun doWork(): Result = if (uploadWorkouts()) {
        Result.success()
    } else {
        Result.failure()
    }

    suspend fun uploadWorkouts() = withContext(Dispatchers.IO) {
        TLog.d("Starting workout upload worker...")

        // Cancel this work when the user changes to one that is not authenticated.
        val subscription = UserService.getInstance().userChangeObservable.subscribe {
            if(!it.newUser.isAuthenticated) {
                TLog.d("User changed, cancelling...")
                coroutineContext.cancel()
            }
        }

        // Stops uploading after the first failed upload.
        try {
            fetchCustomWorkoutsForUpload().fold(true) { acc, upload ->
                acc && uploadWorkout(upload)
            }
        } finally {
            subscription.unsubscribe()
        }
    }

    /**
     * Bridges the Realm query's callback result into a suspend call; on an error it resumes with
     * that exception, which propagates out of uploadWorkouts.
     */
    private suspend fun fetchCustomWorkoutsForUpload() : List<Upload> = suspendCoroutine { cont ->
        realm.fetchCustomWorkoutsForUpload()
            .subscribe({
            cont.resume(it.map { old ->
                // Create a new workout for the Parse upload.
                var new = ParseWorkoutMapper().generateParseWorkout(old)
                Upload(new, old.id)
            })
        }, {
            cont.resumeWithException(it)
        })
    }

    private suspend fun uploadWorkout(upload: Upload) = withContext(Dispatchers.IO) {
        coroutineContext.ensureActive()
        TLog.d("Will upload ${upload.workout.objectId}: ${upload.workout.title}")
        try {
            upload.workout.save()
            // Checked again after the save so a workout is not marked synced once the job is
            // cancelled; the cancellation is caught below and yields false.
            coroutineContext.ensureActive()
            RealmRepository.getInstance().syncedWorkout(upload.localId, upload.workout.objectId)
            TLog.d("Uploaded ${upload.workout.objectId}")
            true
        } catch(e: Exception) {
            TLog.w("Error uploading workout: ${upload.workout.objectId}, ${e.localizedMessage} may have been cancelled.")
            false
        }
    }

    private val realm: RealmRepository get() = RealmRepository.getInstance()

}
