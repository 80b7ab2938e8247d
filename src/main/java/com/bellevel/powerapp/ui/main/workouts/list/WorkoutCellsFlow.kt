/*
 * A cold flow that turns each emitted workout list into a list of display cells by handing every
 * emission to WorkoutCellsFlowCollector.
 */
package com.bellevel.powerapp.ui.main.workouts.list

import com.bellevel.powerapp.core.model.Workout
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WorkoutCellsFlow(
        private val flow: Flow<List<Workout>>
) : Flow<List<WorkoutCell>> {

    override suspend fun collect(
            collector: FlowCollector<List<WorkoutCell>>
    ) {
        flow.collect(WorkoutCellsFlowCollector(collector))
    }

}
