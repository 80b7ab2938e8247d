/*
 * Contract for the home screen's featured workouts: a flow of the item to show, or null, and
 * starting a chosen workout.
 */
package com.bellevel.powerapp.ui.main.home.featuredWorkouts

import android.content.Context

import com.bellevel.powerapp.core.model.Workout
import com.bellevel.powerapp.ui.main.home.HomeItem

import kotlinx.coroutines.flow.Flow

interface FeaturedWorkoutsUseCase {

    fun getFeaturedWorkoutsItem() : Flow<HomeItem.FeaturedWorkouts?>

    fun startWorkout(context: Context, workout: Workout)
}
