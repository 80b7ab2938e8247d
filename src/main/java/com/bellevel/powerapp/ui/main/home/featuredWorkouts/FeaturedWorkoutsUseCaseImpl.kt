/*
 * Keeps the featured workouts from WorkoutService's training items in a state flow and exposes
 * them as one shared FeaturedWorkouts item flow. Subscribing in the constructor means updates
 * begin as soon as the object is built. Starting a workout goes straight to
 * TrainingActionsHandler.
 */
package com.bellevel.powerapp.ui.main.home.featuredWorkouts

import android.content.Context

import com.bellevel.powerapp.core.model.Workout
import com.bellevel.powerapp.core.service.WorkoutService
import com.bellevel.powerapp.ui.main.home.HomeItem
import com.bellevel.powerapp.ui.main.ride.training.TrainingActionsHandler
import com.bellevel.powerapp.utils.SchedulerProvider

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class FeaturedWorkoutsUseCaseImpl @Inject constructor(
    workoutService: WorkoutService,
    private val trainingActionsHandler: TrainingActionsHandler,
    schedulerProvider: SchedulerProvider
) : FeaturedWorkoutsUseCase {

    /**
     * Starts as null, so collectors get null, meaning no item, until the service first emits.
     */
    private val workouts: MutableStateFlow<List<Workout>?> = MutableStateFlow(null)
    private val featuredWorkoutsItem: Flow<HomeItem.FeaturedWorkouts?> = FeaturedWorkoutsFlow(workouts)

    init {
        workoutService.getTrainingItemsObservable()
            .observeOn(schedulerProvider.mainThread)
            .subscribe { workouts: List<Workout> ->
                this.workouts.value = workouts.filterTo(ArrayList()) { workout: Workout ->
                    workout.isFeatured
                }
            }

    }

    override fun getFeaturedWorkoutsItem() = featuredWorkoutsItem

    override fun startWorkout(context: Context, workout: Workout) {
        trainingActionsHandler.startWorkout(context, workout)
    }
}
