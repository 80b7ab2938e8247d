package com.bellevel.powerapp.ui.main.plans

import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.AppTest
import com.bellevel.powerapp.R
import com.bellevel.powerapp.Screen
import com.bellevel.powerapp.ui.main.MainScreens
import com.bellevel.powerapp.ui.main.plans.details.PlanDetailsFragment
import org.junit.Test

/** The plans tab: the hub's plan categories and plans, and a plan's details with its days. */
class PlansFragmentTest : AppTest() {

    @Test
    fun plansTabListsTheHubsPlansAndAPlansDetailsShowItsDays() {
        AppHost.seedCatalogue()
        AppHost.rideReadyRider()
        MainScreens.launch(R.id.bottom_nav_plans)
        Screen.tapView("Build")
        Screen.tapView("Base Week")
        Screen.awaitFragment<PlanDetailsFragment>()
        // the plan's intro and its one day: the seeded workout's ten minutes in week 1
        Screen.awaitText("One week of base")
        Screen.awaitText("Week 1")
        Screen.awaitText("10:00 min")
    }
}
