/*
 * Returns a lambda that discards its Workout argument and plays the captured workout instead.
 */
package com.bellevel.powerapp.ui.main.workouts.list

import com.bellevel.powerapp.core.model.Workout

private fun WorkoutItemPlayClick(
    onPlayClick: (Workout) -> Unit,
    workout: Workout,
) = { _: Workout -> onPlayClick(workout) }
