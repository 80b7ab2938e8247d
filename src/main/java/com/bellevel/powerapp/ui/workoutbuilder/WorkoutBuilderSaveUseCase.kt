package com.bellevel.powerapp.ui.workoutbuilder

/**
 * The Boolean result gives callers no reason why a save failed.
 */
interface WorkoutBuilderSaveUseCase {

  /**
   * Saves a workout
   * @param customWorkout - the workout to be saved
   * @returns true as the operation success false otherwise
   */
  suspend fun saveCustomWorkout(customWorkout: CustomWorkout): Boolean
}
