package com.bellevel.powerapp.ui.main.deeplink

import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.main.MainActivity
import com.bellevel.powerapp.ui.main.MainRig
import com.bellevel.powerapp.ui.main.settings.SettingsActivity
import com.bellevel.powerapp.ui.main.subscriptions.splash.SubscriptionSplashScreenFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeepLinkActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = MainRig.startServer()
    }

    @Before fun fresh() = MainRig.freshProcess()

    /** The link as the system resolves it from the manifest. */
    private fun resolved(uri: String) = MainRig.link(uri).also {
        val info = AppHost.app.packageManager.resolveActivity(it, 0)
        assertEquals(DeepLinkActivity::class.java.name, info?.activityInfo?.name)
        it.setClassName(AppHost.app, info!!.activityInfo.name)
    }

    private fun tab(main: MainActivity) = main.findViewById<BottomNavigationView>(R.id.navigation)!!.selectedItemId

    @Test
    fun dashboardLinksOpenTheirTabOnAColdAndAWarmStart() {
        MainRig.signUp()
        val main = MainRig.launchMain(resolved("bellevel://dashboard/history"))
        MainRig.waitFor { tab(main) == R.id.bottom_nav_history }
        // the main screen is running: the link goes to it
        AppHost.launch(resolved("bellevel://dashboard/plans"))
        MainRig.waitFor { tab(main) == R.id.bottom_nav_plans }
    }

    @Test
    fun hubShareLinkOfAWorkoutOpensTheWorkoutsTab() {
        MainRig.signUp()
        val main = MainRig.launchMain(resolved("https://localhost/share/workout/w1/Sweet%20Spot"))
        MainRig.waitFor { tab(main) == R.id.bottom_nav_workouts }
    }

    @Test
    fun subscriptionLinkShowsThePaywallToAnUnpaidRider() {
        MainRig.signUp()
        val main = AppHost.launch(resolved("bellevel://dashboard/subscription")) as MainActivity
        MainRig.waitFor { MainRig.fragment<SubscriptionSplashScreenFragment>(main) != null }
    }

    @Test
    fun settingsLinkOpensSettingsFromTheMainScreen() {
        MainRig.signUp()
        assertEquals(SettingsActivity::class.java, AppHost.launch(resolved("bellevel://settings")).javaClass)
    }
}
