package com.bellevel.powerapp.core.service

/**
 * Remote source for a user's custom workouts.
 */
interface CustomWorkoutRemoteRepo {

    /**
     * Suspends while fetching and returns no value.
     */
    suspend fun fetchCustomWorkoutsForUser()
}
