/*
 * Wraps a nullable deep-link flow as a cold flow of workout deep-link results for the workout
 * list, so nothing runs until it is collected.
 */
package com.bellevel.powerapp.ui.main.workouts.list

import com.bellevel.powerapp.core.model.Workout
import com.bellevel.powerapp.core.service.WorkoutService
import com.bellevel.powerapp.engine.deeplink.DeepLink
import com.bellevel.powerapp.ui.main.deeplink.DeepLinkData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeepLinkDataFlow(
        private val flow: Flow<DeepLink?>,
        private val model: WorkoutItemsViewModel,
        private val workoutService: WorkoutService
) : Flow<DeepLinkData<Workout>?> {

    override suspend fun collect(
            collector: FlowCollector<DeepLinkData<Workout>?>
    ) {
        // Each collect call subscribes to the source again, with a new collector bound to this
        // downstream collector.
        flow.collect(DeepLinkDataFlowCollector(collector, model, workoutService))
    }

}
