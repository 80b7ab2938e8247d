/*
 * Binds one workout to a delete callback, giving a no-argument function that hands that workout
 * over when invoked.
 */
package com.bellevel.powerapp.ui.workoutbuilder.list

import com.bellevel.powerapp.ui.workoutbuilder.UICustomWorkout

internal class DeleteClickAction(
    private val onDeleteClicked: (UICustomWorkout) -> Unit,
    private val workout: UICustomWorkout,
) : () -> Unit {
    override fun invoke() {
        onDeleteClicked(workout)
    }
}
