/*
 * Adapts a stream of workout lists into home-screen FeaturedWorkouts items, sorting each list by
 * updatedAt newest first and turning a null or empty list into null before passing it downstream.
 */
package com.bellevel.powerapp.ui.main.home.featuredWorkouts

import com.bellevel.powerapp.core.model.Workout
import com.bellevel.powerapp.ui.main.home.HomeItem

import kotlinx.coroutines.flow.FlowCollector

internal class FeaturedWorkoutsCollector(private val collector: FlowCollector<HomeItem.FeaturedWorkouts?>) :
    FlowCollector<List<Workout>?> {

    // Emits the workouts newest first, or null when there are none.
    override suspend fun emit(value: List<Workout>?) {
        val sortedWorkouts = value?.sortedWith(UpdatedAtDescendingComparator())
        val featuredWorkouts: HomeItem.FeaturedWorkouts? =
            if (sortedWorkouts.isNullOrEmpty()) null else HomeItem.FeaturedWorkouts(sortedWorkouts)
        collector.emit(featuredWorkouts)
    }

}
