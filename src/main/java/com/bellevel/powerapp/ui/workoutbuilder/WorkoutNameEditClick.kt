/*
 * Click handler that sends the held workout's title and description to a name-edit callback.
 */
package com.bellevel.powerapp.ui.workoutbuilder

class WorkoutNameEditClick(
    private val onEditNameClick: (String, String) -> Unit,
    private val workout: UICustomWorkout
) : () -> Unit {
    override operator fun invoke() {
        // A null description is sent as an empty string.
        onEditNameClick(workout.title, workout.description ?: "")
    }
}
