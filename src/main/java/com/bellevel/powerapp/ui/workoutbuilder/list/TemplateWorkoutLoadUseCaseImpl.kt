/*
 * Loads template workouts by reading template ids from remote config, fetching the matching
 * workouts from the Realm repository and mapping each result to a CustomWorkout. The mapped list
 * is published through a state flow that starts as null. Each call to updateTemplateWorkouts
 * launches a new coroutine on the injected main dispatcher and subscribes to a new fetch.
 */
package com.bellevel.powerapp.ui.workoutbuilder.list

import com.bellevel.powerapp.common.MainDispatcher
import com.bellevel.powerapp.core.config.RemoteConfigRepository
import com.bellevel.powerapp.core.model.realm.RealmRepository
import com.bellevel.powerapp.ui.workoutbuilder.CustomWorkout
import com.bellevel.powerapp.ui.workoutbuilder.CustomWorkoutMapper
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class TemplateWorkoutLoadUseCaseImpl @Inject constructor(
    private val customWorkoutMapper: CustomWorkoutMapper,
    private val realmRepository: RealmRepository,
    private val remoteConfigRepository: RemoteConfigRepository,
    @MainDispatcher private val dispatcher: CoroutineDispatcher,
) : TemplateWorkoutLoadUseCase {
    private val scope = CoroutineScope(dispatcher)

    /**
     * Null means nothing has been published yet, which is different from an empty template list.
     */
    override val workoutTemplates: MutableStateFlow<List<CustomWorkout>?> = MutableStateFlow(null)

    override fun updateTemplateWorkouts() {
        scope.launch {
            // If either the config object or its workoutId list is null, the fetch is skipped and
            // the flow keeps its current value. The ids are turned into an array for the fetch
            // call.
            remoteConfigRepository.workoutTemplateIds?.workoutId?.let { ids ->
                realmRepository.fetchWorkoutsWithIds(ids.toTypedArray())
                    .subscribe { results ->
                        val templates = results.map(customWorkoutMapper::generateResultAsCustomWorkout)
                        // Each result replaces the whole list, so an empty result publishes an
                        // empty list rather than null.
                        workoutTemplates.value = templates
                    }
            }
        }
    }
}
