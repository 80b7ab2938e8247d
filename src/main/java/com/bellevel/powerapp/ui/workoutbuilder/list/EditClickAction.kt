/*
 * Binds one workout to an edit callback, giving a no-argument function that hands that workout
 * over when invoked.
 */
package com.bellevel.powerapp.ui.workoutbuilder.list

import com.bellevel.powerapp.ui.workoutbuilder.UICustomWorkout

internal class EditClickAction(
    private val onEditClick: (UICustomWorkout) -> Unit,
    private val workout: UICustomWorkout
) : () -> Unit {
    override fun invoke() {
        onEditClick(workout)
    }
}
