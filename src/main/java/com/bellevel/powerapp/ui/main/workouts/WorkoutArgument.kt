/*
 * Parcelable navigation argument naming a workout by ID; isShared defaults to false.
 */
package com.bellevel.powerapp.ui.main.workouts

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WorkoutArgument(
    val workoutId: String,
    val isShared: Boolean = false
) : Parcelable
