/*
 * Opens the main screen on the workouts tab for an unpaid rider and taps the custom workouts
 * entry. It then checks that the main navigation host shows the subscription splash and not the
 * custom workout list. Screen.settle lets the navigation finish before the fragments are read.
 */
package com.bellevel.powerapp.ui.main

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.AppTest
import com.bellevel.powerapp.R
import com.bellevel.powerapp.Screen
import com.bellevel.powerapp.ui.workoutbuilder.Builder
import com.bellevel.powerapp.ui.workoutbuilder.list.CustomWorkoutListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The workout builder is Premium: an unpaid rider's tap on Workouts › Custom workouts gets the subscription splash. */
class WorkoutBuilderGateTest : AppTest() {

    @Test
    fun theBuilderStaysLockedForAnUnpaidRider() {
        AppHost.rideReadyRider()
        val main = MainScreens.launch(R.id.bottom_nav_workouts)
        Screen.tapView(main.getString(R.string.workout_builder_custom_workouts))
        Screen.settle()

        // No CustomWorkoutListFragment may be among the current fragments.
        assertTrue(Screen.fragments().none { it is CustomWorkoutListFragment })
        // Matching on the nav host's id picks the main navigation host when other NavHostFragments
        // are present; first throws if none matches.
        val host = Screen.fragments().filterIsInstance<NavHostFragment>().first { it.id == R.id.main_activity_nav_host_fragment }
        assertEquals(R.id.subscription_splashscreen_fragment, host.navController.currentDestination?.id)
    }
}
