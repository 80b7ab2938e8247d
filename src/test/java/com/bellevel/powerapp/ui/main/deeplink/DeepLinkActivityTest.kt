/*
 * Sends VIEW links through the manifest's intent resolution to DeepLinkActivity and checks where
 * each one ends. A dashboard link opens its tab of MainActivity, both on a cold start and while
 * MainActivity runs. A shared workout link opens the workouts tab, the subscription link opens the
 * paywall and the settings link opens SettingsActivity. resolved asserts that the system would
 * pick DeepLinkActivity. AppHost.launch is expected to return the screen the link finally reaches.
 */
package com.bellevel.powerapp.ui.main.deeplink

import android.content.Intent
import android.net.Uri
import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.AppTest
import com.bellevel.powerapp.R
import com.bellevel.powerapp.Screen
import com.bellevel.powerapp.ui.main.MainActivity
import com.bellevel.powerapp.ui.main.settings.SettingsActivity
import com.bellevel.powerapp.ui.main.subscriptions.splash.SubscriptionSplashScreenFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test

class DeepLinkActivityTest : AppTest() {

    /** The link as the system resolves it from the manifest. */
    private fun resolved(uri: String): Intent {
        // setPackage limits resolution to this app's own activities.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(AppHost.app.packageName)
        val info = AppHost.app.packageManager.resolveActivity(link, 0)
        assertEquals(DeepLinkActivity::class.java.name, info?.activityInfo?.name)
        // Naming the class turns the implicit link into an explicit intent for the resolved
        // activity.
        return link.setClassName(AppHost.app, info!!.activityInfo.name)
    }

    private fun launchMain(uri: String): MainActivity {
        AppHost.rideReadyRider()
        AppHost.bindServices()
        // The cast fails the test if the link lands on a screen other than MainActivity.
        return (AppHost.launch(resolved(uri)) as MainActivity).also { Screen.activity = it }
    }

    private fun tab(main: MainActivity) = main.findViewById<BottomNavigationView>(R.id.navigation)!!.selectedItemId

    @Test
    fun dashboardLinksOpenTheirTabOnAColdAndAWarmStart() {
        val main = launchMain("bellevel://dashboard/history")
        AppHost.await("the history tab") { tab(main) == R.id.bottom_nav_history }
        // the main screen is running: the link goes to it
        AppHost.launch(resolved("bellevel://dashboard/plans"))
        AppHost.await("the plans tab") { tab(main) == R.id.bottom_nav_plans }
    }

    @Test
    fun hubShareLinkOfAWorkoutOpensTheWorkoutsTab() {
        // A web link to localhost, carrying an id and an encoded title, also resolves to
        // DeepLinkActivity.
        val main = launchMain("https://localhost/share/workout/w1/Sweet%20Spot")
        AppHost.await("the workouts tab") { tab(main) == R.id.bottom_nav_workouts }
    }

    @Test
    fun subscriptionLinkShowsThePaywallToAnUnpaidRider() {
        launchMain("bellevel://dashboard/subscription")
        Screen.awaitFragment<SubscriptionSplashScreenFragment>()
    }

    @Test
    fun settingsLinkOpensSettingsFromTheMainScreen() {
        AppHost.rideReadyRider()
        AppHost.bindServices()
        // Compared by exact class, so the link must open SettingsActivity itself.
        assertEquals(SettingsActivity::class.java, AppHost.launch(resolved("bellevel://settings")).javaClass)
    }
}
