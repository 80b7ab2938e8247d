package com.bellevel.powerapp.ui.main.subscriptions.splash

import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.AppTest
import com.bellevel.powerapp.R
import com.bellevel.powerapp.Screen
import com.bellevel.powerapp.ui.main.MainScreens
import org.junit.Test

class SubscriptionSplashScreenFragmentTest : AppTest() {

    /**
     * The workout builder is locked for an unpaid rider without custom workouts: its tile opens the
     * paywall. Without the paywall's Remote Config (not fetched here) the paywall offers a retry.
     */
    @Test
    fun workoutBuilderTileOpensThePaywallForAnUnpaidRiderWhichOffersRetryWithoutItsConfig() {
        AppHost.rideReadyRider()
        MainScreens.launch(R.id.bottom_nav_workouts)
        Screen.tapView("Workout builder category large")
        Screen.awaitFragment<SubscriptionSplashScreenFragment>()
        Screen.tap("Retry")
        Screen.awaitText("Retry")
    }
}
