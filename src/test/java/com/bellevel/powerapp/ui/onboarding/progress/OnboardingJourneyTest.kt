package com.bellevel.powerapp.ui.onboarding.progress

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.R
import com.bellevel.powerapp.Screen
import com.bellevel.powerapp.Screen.awaitFragment
import com.bellevel.powerapp.ui.main.MainActivity
import com.bellevel.powerapp.ui.onboarding.OnboardingActivity
import com.bellevel.powerapp.ui.onboarding.bikesetup.BikeSetupFragment
import com.bellevel.powerapp.ui.onboarding.bikesetup.BikeSetupSplashFragment
import com.bellevel.powerapp.ui.onboarding.firstride.OnboardingFirstRideSplashFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The signed-in user's onboarding journey: its last sections, bike set-up and the first ride, end on the main screen. */
@RunWith(RobolectricTestRunner::class)
class OnboardingJourneyTest {
    private val app get() = AppHost.app

    @Before
    fun signIn() {
        AppHost.signIn()
        // the app has run before on this device (its one-off forced sign-out is behind it)
        app.getSharedPreferences("logoutBug", Context.MODE_PRIVATE).edit().putBoolean("firstLaunchSinceSub", false).commit()
        AppHost.bindServices()
    }

    @After
    fun tearDown() = AppHost.endTest()

    /** Onboarding at [section], as the home screen's "complete profile" opens it, past the section's progress screen. */
    private fun start(section: OnboardingSection) {
        Screen.activity = AppHost.launch(Intent(app, OnboardingActivity::class.java).putExtra(OnboardingActivity.TARGET_SECTION, section))
        assertTrue(Screen.activity is OnboardingActivity)
        click<ProgressScreenFragment>(R.id.btn_continue)
    }

    /** The view [id] of step [T], once that step shows. */
    private inline fun <reified T : Fragment> view(id: Int): View = awaitFragment<T>().requireView().findViewById(id)

    private inline fun <reified T : Fragment> click(id: Int) = view<T>(id).performClick().also { Screen.settle() }

    @Test
    fun bikeSetupPagesThenTheFirstRideSplashEndOnTheMainScreen() {
        start(OnboardingSection.BIKE_SETUP)
        click<BikeSetupSplashFragment>(R.id.continue_cta)
        click<BikeSetupFragment>(R.id.end_button)
        click<ProgressScreenFragment>(R.id.btn_continue)
        click<OnboardingFirstRideSplashFragment>(R.id.later_cta)
        assertEquals(MainActivity::class.java.name, shadowOf(Screen.activity).nextStartedActivity.component?.className)
        assertTrue(Screen.activity.isFinishing)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun host() {
            AppHost.backend
        }
    }
}
