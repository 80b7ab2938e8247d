/*
 * Covers RealmRepository's custom workouts in the signed-in user's realm: saving with segments,
 * listing, updating by saving again, deleting, saving a workout read from the hub, and the upload
 * list. Every repository call returns an Rx type, and toBlocking() makes the test wait for each
 * one before checking the result. Each test signs in first, so the user realm is open.
 */
package com.bellevel.powerapp.core.model.realm

import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.AppTest
import com.bellevel.powerapp.common.utils.OperationResult
import com.bellevel.powerapp.core.model.parse.ParseWorkout
import com.bellevel.powerapp.core.model.realm.application.RCustomWorkout
import com.bellevel.powerapp.core.model.realm.application.RSegment
import com.bellevel.powerapp.core.service.FetchedWorkout
import com.parse.LocalParseServer
import com.parse.ParseQuery
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Custom workouts and their segments in the signed-in user's realm, through the app's RealmRepository. */
class CustomWorkoutRepositoryTest : AppTest() {

    /**
     * compositeId joins the workout id and the index; for example, segment("w1", 1, …) gets
     * "w1-1".
     */
    private fun segment(id: String, index: Int, seconds: Double, start: Int, end: Int) =
        RSegment(compositeId = "$id-$index", workoutId = id, index = index, duration = seconds, start = start, end = end)

    @Test
    fun customWorkoutsAreStoredListedUpdatedAndDeleted() {
        AppHost.signIn()
        val repository = AppHost.get<RealmRepository>()

        repository.saveCustomWorkout(
            RCustomWorkout(id = "w1", title = "Sweet spot"),
            listOf(segment("w1", 0, 60.0, 100, 150), segment("w1", 1, 120.0, 150, 150))
        ).toBlocking().first()
        // fetchCustomWorkouts must return exactly one workout, since single() throws on any other
        // count.
        var stored = repository.fetchCustomWorkouts().toBlocking().value().single()
        assertEquals("Sweet spot", stored.title)
        assertEquals(listOf(60.0, 120.0), stored.segments.map { it.duration })
        // A workout that has never been synced is offered for upload.
        assertEquals(listOf("w1"), repository.fetchCustomWorkoutsForUpload().toBlocking().value().map { it.id })

        // Saving again replaces the title and all the segments.
        repository.saveCustomWorkout(RCustomWorkout(id = "w1", title = "Threshold"), listOf(segment("w1", 0, 90.0, 200, 200)))
            .toBlocking().first()
        // Only the 90-second segment remains: the new save replaced both earlier segments rather
        // than adding to them.
        stored = repository.fetchCustomWorkout("w1").toBlocking().value()
        assertEquals("Threshold", stored.title)
        assertEquals(listOf(90.0), stored.segments.map { it.duration })

        // Deletion reports through OperationResult, and the list is empty afterwards.
        assertTrue(repository.deleteCustomWorkout("w1").toBlocking().value() is OperationResult.Success)
        assertTrue(repository.fetchCustomWorkouts().toBlocking().value().isEmpty())
    }

    @Test
    fun aHubWorkoutIsSavedWithEachOfItsSegmentsOnce() {
        AppHost.signIn()
        // The hub workout is created with two segments and a category pointer, then read back as a
        // ParseWorkout.
        val remoteId = LocalParseServer.get().createObject("Workout", mapOf(
            "title" to "Pyramid", "type" to "segments", "workoutType" to "ftp", "startType" to "standing",
            "category" to LocalParseServer.pointer("Category", "custom-workouts"),
            "segments" to listOf(mapOf("duration" to 60.0, "start" to 100, "end" to 100, "hr" to 0, "cadence" to 85),
                mapOf("duration" to 120.0, "start" to 150, "end" to 150, "hr" to 0, "cadence" to 85)),
        ))
        val workout = ParseQuery.getQuery(ParseWorkout::class.java).get(remoteId)

        val saved = AppHost.get<RealmRepository>().saveCustomWorkoutFromServer(FetchedWorkout(workout, true)).toBlocking().value()
        // Exactly two durations come back, so no segment was stored twice.
        assertEquals(listOf(60.0, 120.0), saved.segments.map { it.duration })
    }

    @Test
    fun anUploadedWorkoutLeavesTheUploadListAndAnUnknownOneCannotBeDeleted() {
        AppHost.signIn()
        val repository = AppHost.get<RealmRepository>()
        repository.saveCustomWorkout(RCustomWorkout(id = "w2", title = "Ramp"), listOf(segment("w2", 0, 60.0, 100, 200)))
            .toBlocking().first()

        // syncedWorkout records the hub id on the local workout, which removes it from the upload
        // list.
        repository.syncedWorkout("w2", "hub-77")
        assertEquals("hub-77", repository.fetchCustomWorkout("w2").toBlocking().value().remoteId)
        assertTrue(repository.fetchCustomWorkoutsForUpload().toBlocking().value().isEmpty())

        // Deleting an unknown id yields a Failure result rather than throwing.
        assertTrue(repository.deleteCustomWorkout("nope").toBlocking().value() is OperationResult.Failure)
    }
}
