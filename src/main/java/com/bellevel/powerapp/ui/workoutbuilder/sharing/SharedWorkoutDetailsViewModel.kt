/*
 * Links a shared custom workout, identified by the navigation arguments, then loads its full
 * details, and publishes the progress in a state flow for the screen. Construction and retry both
 * run the same path: set Loading, call the linking use case, pass its CustomWorkout to
 * fetchWorkout, and convert the combined result into a RequestState. Incoming deep links are also
 * mapped into stay-or-go-back decisions.
 */
package com.bellevel.powerapp.ui.workoutbuilder.sharing

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.bellevel.powerapp.common.utils.OperationResult
import com.bellevel.powerapp.common.utils.resultSequence
import com.bellevel.powerapp.core.model.Workout
import com.bellevel.powerapp.core.util.RequestState
import com.bellevel.powerapp.core.util.toRequestState
import com.bellevel.powerapp.engine.deeplink.DeepLink
import com.bellevel.powerapp.engine.deeplink.DeepLinkRepository
import com.bellevel.powerapp.ui.main.deeplink.DeepLinkData
import com.bellevel.powerapp.ui.main.deeplink.DeepLinkHandler
import com.bellevel.powerapp.ui.workoutbuilder.CustomWorkout
import com.bellevel.powerapp.ui.workoutbuilder.list.CustomWorkoutLoadUseCase
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class SharedWorkoutDetailsViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val workoutLinkingUseCase: WorkoutLinkingUseCase,
    private val workoutLoadUseCase: CustomWorkoutLoadUseCase,
    override val deepLinkRepository: DeepLinkRepository
) : ViewModel(), DeepLinkHandler<Unit> {

    /**
     * Read once from the saved navigation arguments; the same id drives linking, retries and
     * deep-link matching.
     */
    val workoutId = SharedWorkoutLoadingFragmentArgs.fromSavedStateHandle(savedStateHandle).workoutArg.workoutId

    /**
     * Starts as Loading so observers see progress before the first coroutine finishes.
     */
    val sharedWorkoutState = MutableStateFlow<RequestState<Workout, ErrorScreenErrorType>>(RequestState.Loading)

    // A workouts deep link for this custom workout stays here; any other workouts deep link navigates back.
    override val deepLinkData: LiveData<DeepLinkData<Unit>?> =
        deepLinkRepository.getDeepLink()
            .map { link ->
                when (link) {
                    is DeepLink.Workouts -> {
                        val category = link.category
                        if (category is DeepLink.Workouts.WorkoutDeepLink.CustomWorkout && category.workoutId == workoutId)
                            DeepLinkData(Unit, null, true)
                        else DeepLinkData(Unit, DeepLinkData.Direction.BACKWARD, false)
                    }
                    else -> null
                }
            }
            .asLiveData(viewModelScope.coroutineContext)

    /**
     * Linking starts as soon as the ViewModel exists, so the screen does not need to trigger the
     * first load.
     */
    init {
        linkWorkout(workoutId = workoutId)
    }

    private fun linkWorkout(workoutId: String) {
        // Reset before launching so that a retry after a failure shows Loading again instead of
        // the old error.
        sharedWorkoutState.value = RequestState.Loading
        viewModelScope.launch {
            sharedWorkoutState.value =
                resultSequence(
                    { workoutLinkingUseCase.linkWorkout(workoutId) },
                    ::fetchWorkout
                ).toRequestState()
        }
    }

    /**
     * Reuses the argument id, so a retry repeats both the linking and the loading steps.
     */
    fun retry() {
        linkWorkout(workoutId = workoutId)
    }

    /**
     * A null from the load use case becomes Failure(MISC), so a workout that links but cannot be
     * loaded still ends in an error state.
     */
    private suspend fun fetchWorkout(workout: CustomWorkout): OperationResult<Workout, ErrorScreenErrorType> =
        workoutLoadUseCase.fetchWorkout(workout.id)
            ?.let { OperationResult.Success(it) }
            ?: OperationResult.Failure(ErrorScreenErrorType.MISC)
}
