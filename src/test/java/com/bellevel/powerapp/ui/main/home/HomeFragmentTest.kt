package com.bellevel.powerapp.ui.main.home

import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.Screen
import com.bellevel.powerapp.ui.main.MainScreens
import com.bellevel.powerapp.ui.main.home.stats.StatTooltipDialogFragment
import com.bellevel.powerapp.ui.main.home.stats.StatsListDialogFragment
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    companion object {
        @BeforeClass @JvmStatic fun host() { AppHost.backend }
    }

    @After fun tearDown() = AppHost.endTest()

    @Test
    fun homeShowsTheRidersStatsAndAStatOpensItsDialog() {
        AppHost.rideReadyRider()
        MainScreens.launch()
        // the rider's FTP from their profile
        Screen.awaitText("Stats FTP")
        Screen.awaitText("230")
        Screen.tapView("Stats FTP")
        AppHost.await("a stat's dialog") { Screen.fragments().any { it is StatTooltipDialogFragment || it is StatsListDialogFragment } }
    }
}
