/*
 * Backs the custom workout list screen by turning loaded workouts into a sorted list split into
 * own and shared workouts. It also holds the state for the edit sheet, delete confirmation, delete
 * error and scroll focus. Both the list and the subscription status are state flows started
 * eagerly in the view model scope. Each piece of UI state is set by an on... call and cleared by a
 * matching call. Deletion needs onDeleteWorkout before confirmDeleteWorkout, because the
 * confirmation reads the pending workout. Saving, deleting and starting rides run in coroutines on
 * the view model scope.
 */
package com.bellevel.powerapp.ui.workoutbuilder.list

import android.content.Context
import android.content.res.Resources
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.bellevel.powerapp.R
import com.bellevel.powerapp.common.utils.onFailure
import com.bellevel.powerapp.core.subscriptions.SubscriptionsRepository
import com.bellevel.powerapp.core.util.UUIDProvider
import com.bellevel.powerapp.engine.deeplink.DeepLink
import com.bellevel.powerapp.engine.deeplink.DeepLinkRepository
import com.bellevel.powerapp.ui.main.deeplink.DeepLinkData
import com.bellevel.powerapp.ui.main.deeplink.DeepLinkHandler
import com.bellevel.powerapp.ui.main.ride.training.TrainingActionsHandler
import com.bellevel.powerapp.ui.utils.navigation.ImmutableValue
import com.bellevel.powerapp.ui.workoutbuilder.UICustomWorkout
import com.bellevel.powerapp.ui.workoutbuilder.WorkoutBuilderDeleteUseCase
import com.bellevel.powerapp.ui.workoutbuilder.WorkoutBuilderSaveUseCase
import com.bellevel.powerapp.ui.workoutbuilder.duplicate
import com.bellevel.powerapp.ui.workoutbuilder.toModel
import com.bellevel.powerapp.ui.workoutbuilder.toUIModel
import com.bellevel.powerapp.utils.OpenExternally
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class CustomWorkoutListViewModel @Inject constructor(
    private val loadUseCase: CustomWorkoutLoadUseCase,
    private val saveUseCase: WorkoutBuilderSaveUseCase,
    private val deleteUseCase: WorkoutBuilderDeleteUseCase,
    private val trainingActionsHandler: TrainingActionsHandler,
    private val subscriptionsRepository: SubscriptionsRepository,
    private val openExternally: OpenExternally,
    private val uuidProvider: UUIDProvider,
    private val resources: Resources,
    override val deepLinkRepository: DeepLinkRepository,
) : ViewModel(), DeepLinkHandler<Unit> {

    /**
     * Seeded with the repository's current status, so the value is usable before the flow first
     * emits.
     */
    val subscriptionStatus = subscriptionsRepository.subscriptionStatus.stateIn(
        scope = this.viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = subscriptionsRepository.currentSubscriptionStatus
    )

    // Sorted by title, then duration, and split into own and shared workouts
    val workouts = loadUseCase.customWorkouts.map { customWorkouts ->
        customWorkouts.map { it.toUIModel() }
            .sortedWith(
                compareBy<UICustomWorkout> { it.title.uppercase() }.thenBy { it.totalDuration }
            ).let {
                // The titles are compared in upper case, so "abs" and "Abs" tie and the shorter
                // totalDuration comes first. The filters keep that order, and each workout goes
                // into exactly one list according to sharedWithUser.
                CustomWorkouts(
                    myWorkouts = ImmutableValue(it.filterNot { w -> w.sharedWithUser }),
                    sharedWorkouts = ImmutableValue(it.filter { w -> w.sharedWithUser })
                )
            }
    }.stateIn(
        scope = this.viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = CustomWorkouts()
    )

    /**
     * The workout whose edit sheet is open, or null when no sheet is shown.
     */
    private val workoutToEditSheetState = MutableStateFlow<UICustomWorkout?>(null)
    /**
     * The workout waiting for delete confirmation, or null when no dialog is shown.
     */
    private val confirmDeleteDialog = MutableStateFlow<UICustomWorkout?>(null)
    /**
     * A newly duplicated workout that the list should scroll to. onScrollToFocus clears it.
     */
    private val _focusWorkout = MutableStateFlow<FocusWorkout?>(null)

    /**
     * Picks the dialog body by whether the pending workout is shared. A null pending workout maps
     * to null, which hides the dialog.
     */
    val showConfirmDeleteDialog =
        confirmDeleteDialog.map { it?.run { DeleteDialog(descriptionId = if (sharedWithUser) R.string.workout_builder_confirm_delete_shared_body else R.string.workout_builder_confirm_delete_body) } }
    /**
     * Null while no edit sheet is open.
     */
    val workoutToEditIsShared = workoutToEditSheetState.map { it?.sharedWithUser }
    /**
     * Set by a failed delete and cleared by handleDeleteWorkoutError.
     */
    val showDeleteErrorDialog = MutableStateFlow<WorkoutBuilderDeleteUseCase.Error?>(null)
    val focusWorkout = _focusWorkout.asStateFlow()

    /**
     * Only DeepLink.Workouts produces data, as a backward navigation. Every other link maps to
     * null.
     */
    override val deepLinkData: LiveData<DeepLinkData<Unit>?> =
        deepLinkRepository.getDeepLink().map { deepLink ->
            when (deepLink) {
                is DeepLink.Workouts -> DeepLinkData(Unit, DeepLinkData.Direction.BACKWARD, false)
                else -> null
            }
        }.asLiveData(viewModelScope.coroutineContext)

    init {
        // Runs at construction so the eagerly started workouts flow gets data without any call
        // from the UI.
        loadUseCase.fetchCustomWorkouts()
    }

    fun onEditWorkout(workout: UICustomWorkout) {
        workoutToEditSheetState.value = workout
    }

    /**
     * Reads the sheet's workout without clearing it. The caller clears it with
     * onEditSheetActionComplete.
     */
    fun onEditSheetAction(): UICustomWorkout? = workoutToEditSheetState.value

    fun onEditSheetActionComplete() {
        workoutToEditSheetState.value = null
    }

    fun onDuplicateWorkout(workout: UICustomWorkout) {
        // The copy is built before the coroutine starts, so the focus refers to the same workout
        // that was saved.
        val newWorkout =
            workout.toModel().duplicate(uuidProvider = uuidProvider, resources = resources)

        viewModelScope.launch {
            saveUseCase.saveCustomWorkout(newWorkout)
            // Set only after the save call returns. Copies of shared workouts open in the editor,
            // while copies of own workouts are only scrolled to.
            _focusWorkout.value =
                FocusWorkout(
                    workout = newWorkout.toUIModel(),
                    openInEditor = workout.sharedWithUser
                )
        }
    }

    fun onDeleteWorkout(workout: UICustomWorkout) {
        confirmDeleteDialog.value = workout
    }

    fun confirmDeleteWorkout(confirmed: Boolean) {
        // The pending workout is read and cleared before confirmed is checked, so both cancel and
        // confirm dismiss the dialog. Without a pending workout the call does nothing.
        val workoutToDelete = confirmDeleteDialog.value ?: return
        confirmDeleteDialog.value = null

        if (!confirmed) return

        viewModelScope.launch {
            // Only failure changes state here, by raising the error dialog.
            deleteUseCase.deleteCustomWorkout(workoutToDelete.toModel()).onFailure {
                showDeleteErrorDialog.value = it
            }
        }
    }

    fun handleDeleteWorkoutError() {
        showDeleteErrorDialog.value = null
    }

    fun onScrollToFocus() {
        _focusWorkout.value = null
    }

    fun startRide(context: Context, customWorkout: UICustomWorkout) {
        viewModelScope.launch {
            // The full workout is fetched by id. A null result starts no ride.
            loadUseCase.fetchWorkout(customWorkout.id)?.let {
                trainingActionsHandler.startWorkout(context, it)
            }
        }
    }

    fun share(customWorkout: UICustomWorkout) {
        openExternally.shareWorkout(customWorkout)
    }

    /**
     * The default empty lists serve as the value shown before the first load emits.
     */
    data class CustomWorkouts(
        val myWorkouts: ImmutableValue<List<UICustomWorkout>> = ImmutableValue(emptyList()),
        val sharedWorkouts: ImmutableValue<List<UICustomWorkout>> = ImmutableValue(emptyList()),
    )

    data class FocusWorkout(val workout: UICustomWorkout, val openInEditor: Boolean)

    /**
     * A string resource id for the dialog body.
     */
    data class DeleteDialog(@StringRes val descriptionId: Int)
}
