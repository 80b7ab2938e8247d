/*
 * Stores four workouts with different lengths, training attributes and recommendable flags in the
 * application realm through RealmRepository, and waits until WorkoutService publishes all four. It
 * then asks the engine built by RecommendedWorkoutsModule for recommendations for one training
 * focus and checks both the order of the picks and their scores.
 */
package com.bellevel.powerapp.core.recommend

import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.AppTest
import com.bellevel.powerapp.core.model.Workout
import com.bellevel.powerapp.core.model.focus.TrainingFocus
import com.bellevel.powerapp.core.model.parse.ParseWorkout
import com.bellevel.powerapp.core.model.realm.RealmRepository
import com.bellevel.powerapp.core.service.WorkoutService
import com.bellevel.powerapp.di.RecommendedWorkoutsModule
import com.parse.LocalParseServer
import com.parse.ParseQuery
import org.junit.Assert.assertEquals
import org.junit.Test

/** Workouts recommended for a training focus and a time window, from the workouts stored in the application realm. */
class RecommendedWorkoutsEngineTest : AppTest() {

    @Test
    fun storedWorkoutsAreRankedByFocusThenByFitInTheTimeWindow() {
        val store = LocalParseServer.get()
        val category = store.createObject("Category", mapOf("title" to "Road", "type" to "workout", "order" to 1, "hidden" to false))
        // Each workout has a single segment of minutes × 60 seconds and the given training
        // attributes.
        fun workout(title: String, minutes: Int, recommendable: Boolean, attributes: Map<String, Double>) =
            store.createObject("Workout", mapOf("title" to title, "type" to "segments", "workoutType" to "ftp", "hidden" to false, "isRecommendable" to recommendable,
                "category" to LocalParseServer.pointer("Category", category), "trainingAttributes" to attributes,
                "segments" to listOf(mapOf("duration" to minutes * 60.0, "start" to 80, "end" to 80))))
        workout("Long Tempo", 90, true, mapOf("ftp" to 1.0, "aerobicThreshold" to 1.0))
        workout("Threshold 40", 40, true, mapOf("ftp" to 1.0))
        workout("Sprints", 30, true, mapOf("peakPower" to 1.0))
        // Unlisted is stored but not recommendable, and it is absent from the picks.
        workout("Unlisted", 45, false, mapOf("ftp" to 1.0, "aerobicThreshold" to 1.0))

        var stored: List<Workout> = emptyList()
        AppHost.get<WorkoutService>().trainingItemsObservable.subscribe { stored = it }
        RealmRepository.getInstance().updateAllWorkouts(ParseQuery.getQuery(ParseWorkout::class.java).include("category").find(), true)
        // All four must be stored, including the non-recommendable one, before the engine runs.
        AppHost.await("the stored workouts") { stored.size == 4 }

        val engine = RecommendedWorkoutsModule().provideRecommendedWorkoutsEngine(FocusScorer(), TimeScorer())
        val picks = engine.getRecommendations(RecommendationOptions(TrainingFocus.CYCLOSPORT_ALL_DAY_EVENTS, 30, 60), stored)
        assertEquals(listOf("Threshold 40", "Sprints", "Long Tempo"), picks.map { it.workout.title })
        // The order is not by score alone: Long Tempo scores highest at 20 yet comes last, while
        // Threshold 40 comes first with 10.
        assertEquals(listOf(10.0, 3.0, 20.0), picks.map { it.score })
    }
}
