/*
 * Tests opening a shared-workout link. A friend's workout is followed on the hub, stored in Realm
 * with sharedWithUser set, and shown in its details with a dialog naming it. A link to an id the
 * local Parse server lacks stores nothing.
 */
package com.bellevel.powerapp.ui.workoutbuilder.sharing

import android.content.DialogInterface
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AlertDialog
import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.AppTest
import com.bellevel.powerapp.Screen
import com.bellevel.powerapp.core.model.realm.RealmRepository
import com.bellevel.powerapp.core.service.CategoryService
import com.bellevel.powerapp.ui.main.trainingitem.WorkoutDetailsFragment
import com.bellevel.powerapp.ui.main.workouts.category.WorkoutCategoryListFragment
import com.bellevel.powerapp.ui.workoutbuilder.Builder
import com.parse.ParseUser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class SharedWorkoutLoadingFragmentTest : AppTest() {

    @Test
    fun aFriendsSharedLinkIsFollowedStoredAndShown() {
        Builder.customWorkoutsCategory()
        AppHost.rideReadyRider()
        // The local custom-workouts category is awaited before the link is opened.
        AppHost.await("the custom-workouts category") { CategoryService.getInstance().getLocalCategory("custom-workouts") != null }
        val remoteId = Builder.friendsWorkout("Over unders")
        Builder.openLink(remoteId, "Over_unders")
        val repository = RealmRepository.getInstance()
        AppHost.await("the shared workout stored") { repository.fetchCustomWorkouts().toBlocking().value().isNotEmpty() }
        val stored = repository.fetchCustomWorkouts().toBlocking().value().single()
        // Both fields are compared as one pair: the stored copy keeps the hub id and is marked
        // shared.
        assertEquals(remoteId to true, stored.remoteId to stored.sharedWithUser)
        val followed = ParseUser.getCurrentUser().getRelation<com.parse.ParseObject>("followedWorkouts").query.find()
        assertEquals(listOf(remoteId), followed.map { it.objectId })
        Screen.awaitFragment<WorkoutDetailsFragment>()
        Screen.awaitText("Over unders")
        // the dialog names the workout, once: back from the details leaves the link's screens
        val shown = { ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it as AlertDialog } }
        assertEquals("Over unders was shared with you.", shown().single().findViewById<TextView>(android.R.id.message)!!.text.toString())
        shown().single().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        (Screen.activity as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        Screen.awaitFragment<WorkoutCategoryListFragment>()
        assertEquals(emptyList<AlertDialog>(), shown())
    }

    @Test
    fun aLinkToAWorkoutTheHubDoesNotHoldStoresNothing() {
        AppHost.rideReadyRider()
        Builder.openLink("nosuchworkout", "Gone")
        // Screen.settle is called after the fragment appears and before Realm is read, so the
        // empty list means nothing was stored.
        AppHost.await("the link handled") { Screen.fragments().any { it is SharedWorkoutLoadingFragment } }
        Screen.settle()
        assertEquals(emptyList<Any>(), RealmRepository.getInstance().fetchCustomWorkouts().toBlocking().value())
    }
}
