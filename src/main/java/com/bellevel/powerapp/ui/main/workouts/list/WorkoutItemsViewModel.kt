/*
 * View model for the workouts in one category, extending the shared training-item list view model
 * with workout cells, deep-link handling and ride start. The inherited items flow feeds
 * WorkoutCellsFlow, and the repository's deep-link flow feeds DeepLinkDataFlow, which reads this
 * view model's category. Both become LiveData tied to the view model scope.
 */
package com.bellevel.powerapp.ui.main.workouts.list

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.bellevel.powerapp.core.model.Workout
import com.bellevel.powerapp.core.service.TrainingService
import com.bellevel.powerapp.core.service.WorkoutService
import com.bellevel.powerapp.engine.deeplink.DeepLinkRepository
import com.bellevel.powerapp.ui.main.deeplink.DeepLinkData
import com.bellevel.powerapp.ui.main.deeplink.DeepLinkHandler
import com.bellevel.powerapp.ui.main.ride.training.TrainingActionsHandler
import com.bellevel.powerapp.ui.main.subscriptions.ShowWorkoutBuilderUseCase
import com.bellevel.powerapp.ui.main.trainingitem.list.TrainingItemListViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

class WorkoutItemsViewModel @Inject constructor(
        override val deepLinkRepository: DeepLinkRepository,
        private val showWorkoutBuilderUseCase: ShowWorkoutBuilderUseCase,
        workoutService: WorkoutService,
        private val trainingActionsHandler: TrainingActionsHandler,
        trainingService: TrainingService<Workout>,
        stateHandle: SavedStateHandle
) : TrainingItemListViewModel<Workout>(trainingService, stateHandle), DeepLinkHandler<Workout> {

    /**
     * Read on every access, so it reflects the use case at call time.
     */
    val shouldShowWorkoutBuilder: Boolean
        get() = showWorkoutBuilderUseCase.shouldShowWorkoutBuilder

    /**
     * Collection starts when an observer becomes active and runs under viewModelScope's job, so it
     * ends when the view model is cleared.
     */
    val items: LiveData<List<WorkoutCell>> = WorkoutCellsFlow(itemsFlow)
            .asLiveData(viewModelScope.coroutineContext)

    /**
     * Passing this lets the collector read the current category whenever a link arrives.
     */
    override val deepLinkData: LiveData<DeepLinkData<Workout>?> =
            DeepLinkDataFlow(deepLinkRepository.getDeepLink(), this, workoutService)
                    .asLiveData(viewModelScope.coroutineContext)

    /**
     * Returns at once, and startWorkout runs in viewModelScope, so it may be cancelled if the view
     * model is cleared first.
     */
    fun startRide(context: Context, workout: Workout) {
        viewModelScope.launch {
            trainingActionsHandler.startWorkout(context, workout)
        }
    }

}
