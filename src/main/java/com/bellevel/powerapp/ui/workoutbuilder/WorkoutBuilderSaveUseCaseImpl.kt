/*
 * Converts a builder CustomWorkout into a Realm RCustomWorkout, saves it and returns success as a
 * Boolean to a suspending caller. Fixed metric, category and type values fill the base record, the
 * mapper adds the blocks, and the repository's reactive save resumes the coroutine from its
 * success or error callback.
 */
package com.bellevel.powerapp.ui.workoutbuilder

import com.bellevel.powerapp.common.logger.TLog
import com.bellevel.powerapp.core.model.realm.RealmRepository
import com.bellevel.powerapp.core.model.realm.application.RCustomWorkout
import com.bellevel.powerapp.core.service.CustomWorkoutSyncService
import com.bellevel.powerapp.core.service.WorkoutService
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class WorkoutBuilderSaveUseCaseImpl @Inject constructor(
    private val customWorkoutMapper: CustomWorkoutMapper,
    private val syncService: CustomWorkoutSyncService,
    private val realmRepository: RealmRepository,
    private val workoutService: WorkoutService,
) : WorkoutBuilderSaveUseCase {

    /**
     * These values are stamped on every saved custom workout, so all of them share one category,
     * type and metric.
     */
    companion object {
        const val CATEGORY_ID = "custom-workouts"
        const val TYPE = "segments"
        const val METRIC = "ftp"
    }

    override suspend fun saveCustomWorkout(customWorkout: CustomWorkout): Boolean =
        suspendCoroutine { continuation ->
            val rCustomWorkout = RCustomWorkout().apply {
                id = customWorkout.id
                remoteId = customWorkout.remoteId
                title = customWorkout.title
                intro = customWorkout.description
                metric = METRIC
                mainCategory = CATEGORY_ID
                type = TYPE
            }

            val updatedRCustomWorkout = customWorkoutMapper.mapBlocks(customWorkout.blocks, rCustomWorkout)

            realmRepository.saveCustomWorkout(rCustomWorkout, updatedRCustomWorkout)
                .subscribe(
                    { savedRCustomWorkout ->
                        if (savedRCustomWorkout != null) workoutService.loadCustomWorkouts()
                        // Sync runs on every success callback, even when the saved result is null;
                        // only the local reload needs a non-null result.
                        syncService.syncWorkouts()
                        continuation.resume(savedRCustomWorkout != null)
                    },
                    { error ->
                        TLog.e("Error saving Custom Workout: $error")
                        // Errors are logged and swallowed, so callers get false instead of an
                        // exception.
                        continuation.resume(false)
                    }
                )
        }
}
