/*
 * Walks the workouts tab from a hub category and list down to one workout's details, with the
 * catalogue seeded as free or premium. For a free workout it checks the background graph, that a
 * tap on the overlay closes the floating menu, and that the menu's start entry launches
 * RideActivity. For a premium one it checks that the locked banner replaces the hidden menu, opens
 * the paywall and leaves the details no longer resumed.
 */
package com.bellevel.powerapp.ui.main.workouts

import android.view.View
import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.AppTest
import com.bellevel.powerapp.R
import com.bellevel.powerapp.Screen
import com.bellevel.powerapp.ui.main.MainActivity
import com.bellevel.powerapp.ui.main.MainScreens
import com.bellevel.powerapp.ui.main.ride.training.RideActivity
import com.bellevel.powerapp.ui.main.subscriptions.splash.SubscriptionSplashScreenFragment
import com.bellevel.powerapp.ui.main.trainingitem.WorkoutDetailsFragment
import com.bellevel.powerapp.ui.views.FloatingActionButtonView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class WorkoutsFragmentTest : AppTest() {

    /** The workouts tab, down through the hub's category and list to the workout's details. */
    private fun openWorkout(premium: Boolean): MainActivity {
        // the hub has its catalogue before the rider signs in
        AppHost.seedCatalogue(premium)
        // The catalogue is seeded before this, so the tab finds it when it first loads.
        AppHost.rideReadyRider()
        val main = MainScreens.launch(R.id.bottom_nav_workouts)
        Screen.tapView("Intervals")
        Screen.tap("Sweet Spot")
        Screen.awaitFragment<WorkoutDetailsFragment>()
        return main
    }

    @Test
    fun workoutsTabListsTheHubCatalogueAndAWorkoutsDetailsStartIt() {
        val main = openWorkout(premium = false)
        // the workout's graph is drawn in the background
        val graph = main.findViewById<View>(R.id.workout_overview_graph)
        AppHost.await("the workout's graph") { graph.background != null }
        val menu = main.findViewById<FloatingActionButtonView>(R.id.floating_menu)
        // The menu's toggle is taken to be its one child without a content description; first
        // throws if every child has one.
        val open = (0 until menu.childCount).map { menu.getChildAt(it) }.first { it.contentDescription == null }
        // a tap on the dimmed overlay closes the open menu
        open.performClick()
        main.findViewById<View>(R.id.background_overlay).performClick()
        // The overlay tap must have collapsed the menu before it is opened again to start the
        // workout.
        assertFalse(menu.isExpanded)
        open.performClick()
        Screen.tapView("Start Sweet Spot")
        // Only the started intent's component is checked; the ride screen itself is never
        // launched.
        assertEquals(RideActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun aPremiumWorkoutIsLockedForAnUnpaidRiderAndItsBannerOpensThePaywall() {
        val main = openWorkout(premium = true)
        Screen.awaitText("Subscription locked banner action")
        // While locked the floating menu is GONE, so the workout offers no start entry.
        assertEquals(View.GONE, main.findViewById<View>(R.id.floating_menu).visibility)
        Screen.tap("Subscription locked banner action")
        Screen.awaitFragment<SubscriptionSplashScreenFragment>()
        // Once the paywall opens, no resumed WorkoutDetailsFragment may remain.
        assertFalse(Screen.fragments().any { it is WorkoutDetailsFragment && it.isResumed })
    }
}
