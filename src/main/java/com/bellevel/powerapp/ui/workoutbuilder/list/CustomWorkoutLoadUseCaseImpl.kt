/*
 * Keeps a state flow of custom workouts in step with the Realm repository and answers
 * single-workout lookups. fetchCustomWorkouts starts one collecting job on the main-dispatcher
 * scope and maps each emitted list through the mapper. A new call cancels the previous job. A
 * user-change subscription clears the list and restarts this fetch when a user becomes
 * authenticated. Both lookups turn repository callbacks into suspending calls.
 */
package com.bellevel.powerapp.ui.workoutbuilder.list

import com.bellevel.powerapp.common.MainDispatcher
import com.bellevel.powerapp.core.model.Workout
import com.bellevel.powerapp.core.model.realm.RealmRepository
import com.bellevel.powerapp.core.model.user.ApplicationUser
import com.bellevel.powerapp.core.service.CategoryService
import com.bellevel.powerapp.core.service.UserService
import com.bellevel.powerapp.ui.workoutbuilder.CustomWorkout
import com.bellevel.powerapp.ui.workoutbuilder.CustomWorkoutMapper
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest

class CustomWorkoutLoadUseCaseImpl @Inject constructor(
    private val customWorkoutMapper: CustomWorkoutMapper,
    userService: UserService,
    private val realmRepository: RealmRepository,
    @MainDispatcher private val dispatcher: CoroutineDispatcher,
) : CustomWorkoutLoadUseCase {

    private val scope: CoroutineScope = CoroutineScope(dispatcher)
    /**
     * Holds the running collection so that a repeated fetch cancels it instead of stacking
     * collectors.
     */
    private var fetchJob: Job? = null
    private val categoryService: CategoryService = CategoryService.getInstance()
    override val customWorkouts: MutableStateFlow<List<CustomWorkout>> =
        MutableStateFlow(emptyList())

    init {
        userService.userChangeObservable.subscribe { change ->
            val oldState = change.oldUser.state
            val newState = change.newUser.state

            // Only a change into the authenticated state triggers a reload; further changes while
            // the user stays authenticated leave the list alone.
            if (newState == ApplicationUser.State.AUTHENTICATED_USER && newState != oldState) {
                // Cleared first so that the previous list is not kept while the new fetch runs.
                customWorkouts.value = emptyList()
                fetchCustomWorkouts()
            }
        }
    }

    override fun fetchCustomWorkouts() {
        fetchJob?.cancel()
        fetchJob = scope.launch {
            realmRepository.fetchAndObserveCustomWorkouts()
                .collectLatest {
                    customWorkouts.value = it.map {
                        customWorkoutMapper.generateCustomWorkout(it)
                    }
                }
        }
    }

    /**
     * Suspends until one callback fires, then resumes with the mapped workout or rethrows the
     * repository error.
     */
    override suspend fun fetchCustomWorkout(id: String): CustomWorkout = suspendCoroutine { continuation ->
        realmRepository.fetchCustomWorkout(id).subscribe({
            continuation.resume(customWorkoutMapper.generateCustomWorkout(it))
        }, {
            continuation.resumeWithException(it)
        })
    }

    override suspend fun fetchWorkout(id: String): Workout? = suspendCoroutine { continuation ->
        val customWorkouts = categoryService.getLocalCategory(CustomWorkout.CATEGORY)

        // Without the local custom category, the call resumes with null and never queries the
        // repository. Otherwise a missing saved workout also yields null.
        customWorkouts?.let { category ->
            realmRepository.fetchCustomWorkout(id).subscribe({
                continuation.resume(it?.let { savedWorkout -> Workout(savedWorkout, category) })
            }, {
                continuation.resumeWithException(it)
            })
        } ?: continuation.resume(null)
    }
}
