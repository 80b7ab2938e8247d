/*
 * Returns a no-argument lambda that passes the captured workout to onPlayClick.
 */
package com.bellevel.powerapp.ui.main.workouts.list

import com.bellevel.powerapp.core.model.Workout

private fun ButtonRowPlayClick(
    onPlayClick: (Workout) -> Unit,
    workout: Workout,
) = { onPlayClick(workout) }
