/*
 * Pairs a fetched ParseWorkout with a flag telling whether another user shared it with this one.
 */
package com.bellevel.powerapp.core.service

import com.bellevel.powerapp.core.model.parse.ParseWorkout

data class FetchedWorkout(val workout: ParseWorkout, val sharedWithUser: Boolean)
