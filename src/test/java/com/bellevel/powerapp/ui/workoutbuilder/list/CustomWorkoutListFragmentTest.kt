/*
 * Tests the custom-workout list against a local Parse server and the Realm store: the two tabs,
 * Duplicate and Delete for own and shared workouts, the WorkManager upload followed by the share
 * link, and Play starting a ride. The list state is read through lambdas over
 * CustomWorkoutListViewModel, so each await and assertion reads its latest value.
 */
package com.bellevel.powerapp.ui.workoutbuilder.list

import androidx.lifecycle.ViewModelProvider
import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.AppTest
import com.bellevel.powerapp.Screen
import com.bellevel.powerapp.core.model.realm.RealmRepository
import com.bellevel.powerapp.core.service.CategoryService
import com.bellevel.powerapp.ui.workoutbuilder.Builder
import android.content.Intent
import com.bellevel.powerapp.core.model.Ride
import com.bellevel.powerapp.ui.main.ride.training.RideActivity
import com.parse.LocalParseServer
import com.parse.ParseObject
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import com.parse.ParseUser
import org.junit.Assert.assertEquals
import org.junit.Test

/** Workouts › Custom workouts: the rider's own workouts and those shared with them, and what each row offers. */
class CustomWorkoutListFragmentTest : AppTest() {

    @Test
    fun theListShowsBothTabsDuplicatesAndDeletesOwnAndSharedWorkouts() {
        Builder.paidRider()
        val sharedId = Builder.friendsWorkout("Over unders")
        Builder.openLink(sharedId, "Over_unders")
        val repository = RealmRepository.getInstance()
        // The shared workout must be stored before the own one is added, so both exist when the
        // list opens.
        AppHost.await("the shared workout stored") { repository.fetchCustomWorkouts().toBlocking().value().isNotEmpty() }
        Builder.ownWorkout("Sweet spot")

        val fragment = Builder.openCustomWorkouts()
        Screen.awaitText("Sweet spot")

        val list = ViewModelProvider(fragment)[CustomWorkoutListViewModel::class.java]
        val mine = { list.workouts.value.myWorkouts.item }
        val shared = { list.workouts.value.sharedWorkouts.item }
        AppHost.await("both tabs loaded") { shared().isNotEmpty() }
        assertEquals(listOf("Sweet spot"), mine().map { it.title })
        assertEquals(listOf("Over unders"), shared().map { it.title })

        // Duplicate, then delete the copy (never uploaded: only the local copy goes)
        list.onDuplicateWorkout(mine().single())
        AppHost.await("the copy listed") { mine().size == 2 }
        // The copy is whichever listed workout has an id other than that of the first stored
        // workout titled Sweet spot.
        val copy = mine().first { it.id != repository.fetchCustomWorkouts().toBlocking().value().first { w -> w.title == "Sweet spot" }.id }
        list.onDeleteWorkout(copy)
        // Deleting is requested with onDeleteWorkout and confirmed with
        // confirmDeleteWorkout(true).
        list.confirmDeleteWorkout(true)
        AppHost.await("the copy deleted") { mine().size == 1 }

        // Deleting a shared workout unfollows it on the hub; the friend's workout stays there
        list.onDeleteWorkout(shared().single())
        list.confirmDeleteWorkout(true)
        AppHost.await("the shared workout deleted") { shared().isEmpty() }
        assertEquals(emptyList<String>(), ParseUser.getCurrentUser().getRelation<ParseObject>("followedWorkouts").query.find().map { it.objectId })
        assertEquals("Over unders", com.parse.LocalParseServer.get().getObject("Workout", sharedId)!!["title"])
    }

    @Test
    fun aSavedWorkoutIsUploadedThenSharedWithItsHubLink() {
        Builder.paidRider()
        Builder.ownWorkout("Sweet spot")
        val repository = RealmRepository.getInstance()
        val saved = { repository.fetchCustomWorkouts().toBlocking().value().single() }
        // remoteId is filled in only once the upload has run, and the Parse object with that id
        // must carry the title.
        AppHost.await("the upload (WorkManager)") { saved().remoteId != null }
        assertEquals("Sweet spot", LocalParseServer.get().getObject("Workout", saved().remoteId)!!["title"])

        Builder.openCustomWorkouts()
        Screen.tap("Workout builder share")
        val chooser = shadowOf(Screen.activity).nextStartedActivity
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The share text rides inside the chooser's EXTRA_INTENT; its link holds the remote id and
        // the title with the space encoded as +.
        assertTrue(text, text.contains("https://localhost/share/workout/${saved().remoteId}/Sweet+spot"))
    }

    @Test
    fun aWorkoutIsPlayedFromTheListAndStartsARide() {
        Builder.customWorkoutsCategory()
        Builder.paidRider()
        // The test waits for the local custom-workouts category before creating and playing the
        // workout.
        AppHost.await("the custom-workouts category") { CategoryService.getInstance().getLocalCategory("custom-workouts") != null }
        Builder.ownWorkout("Sweet spot")
        Builder.openCustomWorkouts()
        Screen.tap("Workout builder play cd")
        AppHost.await("the ride started") { shadowOf(Screen.activity).peekNextStartedActivity() != null }
        val ride = shadowOf(Screen.activity).nextStartedActivity
        assertEquals(RideActivity::class.java.name, ride.component!!.className)
        // The started intent must target RideActivity and carry a Ride whose training's workout is
        // the one tapped.
        assertEquals("Sweet spot", ride.getParcelableExtra<Ride>(RideActivity.PARAM_RIDE_IDENTIFIER)!!.training!!.workout.title)
    }
}
