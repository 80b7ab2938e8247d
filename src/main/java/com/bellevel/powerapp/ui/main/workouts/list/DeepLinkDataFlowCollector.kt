/*
 * Turns each incoming deep link into a navigation decision for the workout list and forwards it
 * downstream. Null and non-workout links become null, while workout links are compared with the
 * view model's current category to choose between staying, opening a workout or going back.
 */
package com.bellevel.powerapp.ui.main.workouts.list

import com.bellevel.powerapp.core.model.Workout
import com.bellevel.powerapp.core.service.WorkoutService
import com.bellevel.powerapp.engine.deeplink.DeepLink
import com.bellevel.powerapp.ui.main.deeplink.DeepLinkData
import kotlinx.coroutines.flow.FlowCollector

class DeepLinkDataFlowCollector<T>(
        private val collector: FlowCollector<DeepLinkData<Workout>?>,
        private val model: WorkoutItemsViewModel,
        private val workoutService: WorkoutService
) : FlowCollector<T> {

    // Links into another category navigate back; links into this category open the workout if it exists.
    override suspend fun emit(value: T) {
        // A null value skips the run block and emits null, and a non-null value that is not a
        // DeepLink makes this cast throw.
        collector.emit((value as DeepLink?)?.run {
            when (this) {
                is DeepLink.Workouts -> {
                    // Any other kind of category leaves this null, so the category test below
                    // fails and the link goes BACKWARD.
                    val workoutCategory = category as? DeepLink.Workouts.WorkoutDeepLink.WorkoutCategory
                    // The lookup runs before the category test, so it also happens for links into
                    // other categories.
                    val workout = workoutCategory?.workoutId?.let { id ->
                        workoutService.findWorkout(id)
                    }
                    // For example, with categoryId 5 while the list shows category 5 the link
                    // stays here, and with categoryId 7 it goes BACKWARD.
                    if (workoutCategory?.categoryId == model.category.id) {
                        // A missing id and an unknown id both give null data and no direction, yet
                        // still allow completion.
                        if (workoutCategory.workoutId == null || workout == null) {
                            DeepLinkData<Workout>(
                                    data = null,
                                    direction = null,
                                    canComplete = true
                            )
                        } else {
                            DeepLinkData(
                                    data = workout,
                                    direction = DeepLinkData.Direction.FORWARD,
                                    canComplete = true
                            )
                        }
                    } else {
                        DeepLinkData<Workout>(
                                data = null,
                                direction = DeepLinkData.Direction.BACKWARD,
                                canComplete = false
                        )
                    }
                }
                else -> null
            }
        })
    }

}
