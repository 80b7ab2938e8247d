/*
 * Returns a workout's id; its type fits the key parameter of ItemKeyAt.
 */
package com.bellevel.powerapp.ui.workoutbuilder.list

import com.bellevel.powerapp.ui.workoutbuilder.UICustomWorkout

object WorkoutIdSelector : (UICustomWorkout) -> Any {
    override fun invoke(workout: UICustomWorkout): Any = workout.id
}
