/*
 * Holds a ParseWorkout together with a local id string; as a data class, equality compares both
 * values.
 */
package com.bellevel.powerapp.core.workoutbuilder

import com.bellevel.powerapp.core.model.parse.ParseWorkout

internal data class Upload(val workout: ParseWorkout, val localId: String)
