/*
 * Checks the main screen for a rider who is ready to ride. It covers the five bottom tabs with
 * home selected, the settings button, leaving the screen on back, the quick ride tab and the kill
 * switch dialog. The quick ride tab starts a ride without changing the selected tab. Each test
 * sets up the rider, launches through MainScreens.launch, then drives views and runs posted work
 * with AppHost.idle. Only then does it check the started activities, or the fragment found under
 * killSwitchTag.
 */
package com.bellevel.powerapp.ui.main

import android.view.View
import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.AppTest
import com.bellevel.powerapp.Screen
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.dialogs.KillSwitchDialogFragment
import com.bellevel.powerapp.ui.main.home.HomeFragment
import com.bellevel.powerapp.ui.main.ride.training.RideActivity
import com.bellevel.powerapp.ui.main.settings.SettingsActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class MainActivityTest : AppTest() {

    @Test
    fun mainScreenShowsTheTabsAndTheToolbarOpensSettings() {
        AppHost.rideReadyRider()
        val main = MainScreens.launch()
        val tabs = main.findViewById<BottomNavigationView>(R.id.navigation)!!
        // Compared as sets, so the order of the menu does not matter, but an extra or absent tab
        // fails.
        assertEquals(
            setOf(R.id.bottom_nav_home, R.id.bottom_nav_workouts, R.id.bottom_nav_quick_ride, R.id.bottom_nav_plans, R.id.bottom_nav_history),
            (0 until tabs.menu.size()).map { tabs.menu.getItem(it).itemId }.toSet())
        assertEquals(R.id.bottom_nav_home, tabs.selectedItemId)
        // Polled, because the home fragment attaches after the launch returns.
        AppHost.await("the home tab") { Screen.fragments(main.supportFragmentManager).any { it is HomeFragment } }
        // an up-to-date app shows no kill switch
        assertNull(main.supportFragmentManager.findFragmentByTag(killSwitchTag))

        val settings = main.findViewById<View>(R.id.end_button_image)!!
        assertEquals(View.VISIBLE, settings.visibility)
        settings.performClick()
        AppHost.idle()
        // nextStartedActivity returns the latest started intent and removes it from the queue; its
        // component class names the screen that was opened.
        assertEquals(SettingsActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun backOnTheHomeTabLeavesTheMainScreen() {
        AppHost.rideReadyRider()
        val main = MainScreens.launch()
        main.onBackPressedDispatcher.onBackPressed()
        AppHost.idle()
        // isFinishing shows that back on the home tab finishes the activity instead of switching
        // to another tab.
        assertTrue(main.isFinishing)
    }

    @Test
    fun quickRideTabStartsARideAndStaysOnTheTab() {
        AppHost.rideReadyRider()
        val main = MainScreens.launch()
        val tabs = main.findViewById<BottomNavigationView>(R.id.navigation)!!
        tabs.findViewById<View>(R.id.bottom_nav_quick_ride)!!.performClick()
        AppHost.idle()
        // The selection stays on home: the quick ride tab starts RideActivity rather than becoming
        // the selected tab.
        assertEquals(R.id.bottom_nav_home, tabs.selectedItemId)
        val ride = shadowOf(main).nextStartedActivity
        assertNotNull(ride)
        assertEquals(RideActivity::class.java.name, ride.component!!.className)
    }

    @Test
    fun killSwitchBlocksTheAppWhenRemoteConfigAsksForANewerVersion() {
        AppHost.rideReadyRider()
        // Long.MAX_VALUE is above any version number, so the app must count itself as too old;
        // defaults apply while no fetched value overrides them.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("min_app_version" to Long.MAX_VALUE))
        AppHost.idle()
        val main = MainScreens.launch()
        // Awaited, because the dialog appears only after the config has been read, not during the
        // launch.
        AppHost.await("the kill switch") { main.supportFragmentManager.findFragmentByTag(killSwitchTag) != null }
        val dialog = main.supportFragmentManager.findFragmentByTag(killSwitchTag) as KillSwitchDialogFragment
        assertFalse(dialog.isCancelable)
    }

    /**
     * Initialised with the test instance, before any test runs, even though it is declared after
     * the tests; it joins a fixed prefix to MainActivity's class name.
     */
    private val killSwitchTag = "FRAGMENT:TAG:DIALOG:KILL:SWITCH:" + MainActivity::class.java.name
}
