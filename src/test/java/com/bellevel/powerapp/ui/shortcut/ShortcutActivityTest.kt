/*
 * Checks the launcher shortcuts that ShortcutActivity serves. A date-change broadcast makes the
 * app publish dynamic shortcuts, and the quick-ride entry starts RideActivity through
 * ShortcutActivity. A plan-day request with no active plan day just finishes. Both tests seed the
 * catalogue, make a ride-ready rider and bind services first, in that order, before anything
 * reaches ShortcutActivity.
 */
package com.bellevel.powerapp.ui.shortcut

import android.content.Intent
import android.content.pm.ShortcutManager
import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.AppTest
import com.bellevel.powerapp.ui.main.MainActivity
import com.bellevel.powerapp.ui.main.ride.training.RideActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class ShortcutActivityTest : AppTest() {

    @Test
    fun dateChangeSetsTheLauncherShortcutsAndTheQuickRideOneStartsARide() {
        // the hub's plans, which the app loads the rider's current plan (here none) with
        AppHost.seedCatalogue()
        AppHost.rideReadyRider()
        AppHost.bindServices()
        // the system's date change reaches the app's receiver, which sets the launcher's shortcuts
        AppHost.app.sendBroadcast(Intent(Intent.ACTION_DATE_CHANGED))
        val shortcuts = AppHost.app.getSystemService(ShortcutManager::class.java)
        // The shortcuts are published after the broadcast has been handled, so the list is polled
        // until they appear.
        AppHost.await("the launcher shortcuts") { shortcuts.dynamicShortcuts.isNotEmpty() }
        // single throws if the quick-ride id appears more or fewer than once.
        val quickRide = shortcuts.dynamicShortcuts.single { it.id == ShortcutHandler.SHORTCUT_ID_JUST_RIDE }
        // Destructuring takes the first two intents, and throws if there are fewer. The first must
        // open the main screen.
        val (main, shortcut) = quickRide.intents!!
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // the launcher starts the shortcut's activity over the main screen; it starts a quick ride
        val activity = Robolectric.buildActivity(ShortcutActivity::class.java, shortcut).setup().get()
        AppHost.await("a started ride") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(RideActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // ShortcutActivity hands off to the ride and finishes itself.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun thePlanDayShortcutClosesWhenTheRiderHasNoActivePlanDay() {
        AppHost.seedCatalogue()
        AppHost.rideReadyRider()
        AppHost.bindServices()
        // PARAM_PLAN_DAY set to true asks for the plan-day shortcut, and with no plan loaded there
        // is no active plan day.
        val planDay = Intent(AppHost.app, ShortcutActivity::class.java).putExtra(ShortcutActivity.PARAM_PLAN_DAY, true)
        val activity = Robolectric.buildActivity(ShortcutActivity::class.java, planDay).setup().get()
        AppHost.await("the shortcut closed") { activity.isFinishing }
        // Nothing was started: the activity closed without opening any screen.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
