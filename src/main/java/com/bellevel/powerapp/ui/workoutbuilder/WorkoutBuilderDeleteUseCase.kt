package com.bellevel.powerapp.ui.workoutbuilder

import com.bellevel.powerapp.common.utils.OperationResult

interface WorkoutBuilderDeleteUseCase {

  /**
   * Deletes a workout: an own workout on Parse, a shared one is unfollowed; then the local copy.
   */
  suspend fun deleteCustomWorkout(customWorkout: CustomWorkout): OperationResult<Unit, Error>

  enum class Error {
    NO_INTERNET,
    MISC_ERROR
  }
}
