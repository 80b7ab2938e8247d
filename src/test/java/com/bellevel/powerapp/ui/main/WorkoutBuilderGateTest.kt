package com.bellevel.powerapp.ui.main

import androidx.navigation.fragment.NavHostFragment
import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.main.settings.SignedInRider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WorkoutBuilderGateTest {
    @org.junit.After fun freshProcess() = SignedInRider.freshProcess()

    companion object {
        @BeforeClass @JvmStatic fun server() = SignedInRider.startServer()
    }

    @Test
    fun theBuilderStaysLockedForAnUnpaidRider() {
        SignedInRider.signIn()
        SignedInRider.completeProfile()
        val main = AppHost.launch() as MainActivity
        val all = SignedInRider.fragments(main.supportFragmentManager)
        all.filterIsInstance<MainFragment>().single().onEndButtonPressed(customWorkoutButton)
        AppHost.idle()
        assertNull(shadowOf(main).nextStartedActivity)
        val host = all.filterIsInstance<NavHostFragment>().first { it.id == R.id.main_activity_nav_host_fragment }
        assertEquals(R.id.subscription_splashscreen_fragment, host.navController.currentDestination?.id)
    }
}
