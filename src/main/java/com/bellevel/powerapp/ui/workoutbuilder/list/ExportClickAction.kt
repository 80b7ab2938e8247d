/*
 * Binds one workout to an export callback, giving a no-argument function that hands that workout
 * over when invoked.
 */
package com.bellevel.powerapp.ui.workoutbuilder.list

import com.bellevel.powerapp.ui.workoutbuilder.UICustomWorkout

internal class ExportClickAction(
    private val onExportClick: (UICustomWorkout) -> Unit,
    private val workout: UICustomWorkout
) : () -> Unit {
    override fun invoke() {
        onExportClick(workout)
    }
}
