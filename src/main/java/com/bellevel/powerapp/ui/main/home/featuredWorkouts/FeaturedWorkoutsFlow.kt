/*
 * Wraps a Flow of workout lists so that each collect call collects the source again through
 * FeaturedWorkoutsCollector, yielding FeaturedWorkouts items or null.
 */
package com.bellevel.powerapp.ui.main.home.featuredWorkouts

import com.bellevel.powerapp.core.model.Workout
import com.bellevel.powerapp.ui.main.home.HomeItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FeaturedWorkoutsFlow(private val flow: Flow<List<Workout>?>) : Flow<HomeItem.FeaturedWorkouts?> {

    override suspend fun collect(collector: FlowCollector<HomeItem.FeaturedWorkouts?>) {
        flow.collect(FeaturedWorkoutsCollector(collector))
    }

}
