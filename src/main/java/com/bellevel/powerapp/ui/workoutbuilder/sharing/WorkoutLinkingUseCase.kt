/*
 * Suspending contract for linking a workout by id, which yields a CustomWorkout or an
 * ErrorScreenErrorType. It also unlinks a ParseWorkout, failing with a WorkoutBuilderDeleteUseCase
 * error.
 */
package com.bellevel.powerapp.ui.workoutbuilder.sharing

import com.bellevel.powerapp.common.utils.OperationResult
import com.bellevel.powerapp.core.model.parse.ParseWorkout
import com.bellevel.powerapp.ui.workoutbuilder.CustomWorkout
import com.bellevel.powerapp.ui.workoutbuilder.WorkoutBuilderDeleteUseCase

interface WorkoutLinkingUseCase {
    suspend fun linkWorkout(workoutId: String): OperationResult<CustomWorkout, ErrorScreenErrorType>
    suspend fun unlinkWorkout(workout: ParseWorkout): OperationResult<Unit, WorkoutBuilderDeleteUseCase.Error>
}
