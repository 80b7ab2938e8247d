package com.bellevel.powerapp.core.service

import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.bellevel.powerapp.core.workoutbuilder.CustomWorkoutUploadWorker
import javax.inject.Inject

class CustomWorkoutSyncServiceImpl @Inject constructor(
    private val workManager: WorkManager
) : CustomWorkoutSyncService {

    // Create a Constraints object that defines when the task should run
    private val constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()

    /**
     * Each call enqueues a new one-time request rather than unique work, so repeated calls can
     * queue several uploads. Each waits for a network connection.
     */
    override fun syncWorkouts() {
        // Define the work request
        val uploadWorkRequest = OneTimeWorkRequestBuilder<CustomWorkoutUploadWorker>()
            .setConstraints(constraints)
            .build()

        // Enqueue the work with WorkManager
        workManager.enqueue(uploadWorkRequest)
    }

}
