/*
 * Covers both directions of custom-workout sync against the local Parse server. In the upload
 * test, a workout and its one segment are saved to the realm and CustomWorkoutSyncService is asked
 * to sync. Success shows as a remoteId on the local row that names a server Workout with the same
 * title. In the fetch test, two Workouts are written to the server: one owned by the user, and one
 * owned by a friend but followed through the user's followedWorkouts relation.
 * CustomWorkoutRemoteRepo brings both into the realm, and sharedWithUser tells them apart.
 */
package com.bellevel.powerapp.core.workoutbuilder

import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.AppTest
import com.bellevel.powerapp.core.model.realm.RealmRepository
import com.bellevel.powerapp.core.model.realm.application.RCustomWorkout
import com.bellevel.powerapp.core.model.realm.application.RSegment
import com.bellevel.powerapp.core.service.CustomWorkoutRemoteRepo
import com.bellevel.powerapp.core.service.CustomWorkoutSyncService
import com.parse.LocalParseServer
import com.parse.ParseObject
import com.parse.ParseUser
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** Custom workouts: one built on the device is uploaded by the worker that the sync service enqueues with WorkManager; the user's own and shared ones are fetched. */
class CustomWorkoutUploadWorkerTest : AppTest() {

    @Test
    fun savedWorkoutIsUploadedThroughWorkManager() {
        AppHost.online()
        AppHost.signIn()
        val repository = AppHost.get<RealmRepository>()
        // The segment's compositeId joins the workout id and the index, and its workoutId ties it
        // to "w1".
        repository.saveCustomWorkout(
            RCustomWorkout(id = "w1", title = "Over-unders", metric = "ftp", type = "segments", mainCategory = "custom-workouts"),
            listOf(RSegment(compositeId = "w1-0", workoutId = "w1", index = 0, duration = 300.0, start = 90, end = 105))
        ).toBlocking().first()

        // The upload runs as queued work, so its result is awaited below rather than read right
        // after this call.
        AppHost.get<CustomWorkoutSyncService>().syncWorkouts()

        // remoteId stays null until the upload has stored the server object id on the local row.
        AppHost.await("the uploaded workout") { repository.fetchCustomWorkout("w1").toBlocking().value()?.remoteId != null }
        val remoteId = repository.fetchCustomWorkout("w1").toBlocking().value()!!.remoteId
        assertEquals("Over-unders", LocalParseServer.get().getObject("Workout", remoteId)["title"])
    }

    @Test
    fun ownAndSharedWorkoutsAreFetched() {
        val userId = AppHost.signIn().currentUser.id
        val store = LocalParseServer.get()
        fun workout(title: String, owner: String) = store.createObject("Workout", mapOf(
            "title" to title, "type" to "segments", "workoutType" to "ftp", "author" to "a-workout-builder",
            "user" to LocalParseServer.pointer("_User", owner), "category" to LocalParseServer.pointer("Category", "custom-workouts"),
            "segments" to listOf(mapOf("duration" to 300.0, "start" to 80, "end" to 80, "hr" to 0, "cadence" to 90)),
        ))
        workout("Built on my tablet", userId)
        // createUser returns the friend's id, so this workout is owned by someone other than the
        // signed-in user.
        val shared = workout("From a friend", store.createUser("friend@example.org", "friend@example.org"))
        // The friend's share link, followed on another device.
        ParseUser.getCurrentUser().apply { getRelation<ParseObject>("followedWorkouts").add(ParseObject.createWithoutData("Workout", shared)) }.save()

        // runBlocking waits for the suspend fetch; the realm contents are still polled below.
        runBlocking { AppHost.get<CustomWorkoutRemoteRepo>().fetchCustomWorkoutsForUser() }

        val repository = AppHost.get<RealmRepository>()
        AppHost.await("the fetched workouts") { repository.fetchCustomWorkouts().toBlocking().value().size == 2 }
        val byTitle = repository.fetchCustomWorkouts().toBlocking().value().associateBy { it.title }
        // sharedWithUser is false for the user's own workout and true for the followed one.
        assertEquals(false, byTitle.getValue("Built on my tablet").sharedWithUser)
        assertEquals(true, byTitle.getValue("From a friend").sharedWithUser)
    }
}
