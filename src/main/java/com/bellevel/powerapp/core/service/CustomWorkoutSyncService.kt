/*
 * Declares one call that starts syncing workouts and returns nothing.
 */
package com.bellevel.powerapp.core.service

interface CustomWorkoutSyncService {
    fun syncWorkouts()
}
