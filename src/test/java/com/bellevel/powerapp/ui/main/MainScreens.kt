package com.bellevel.powerapp.ui.main

import android.view.View
import com.bellevel.powerapp.AppHost
import com.bellevel.powerapp.R
import com.bellevel.powerapp.Screen
import com.google.android.material.bottomnavigation.BottomNavigationView

/** The main screen's steps that several tests of the main screens take. */
object MainScreens {
    /** The launcher's main screen for the signed-in rider, on the tab [tab]. */
    fun launch(tab: Int = R.id.bottom_nav_home): MainActivity {
        AppHost.bindServices()
        val main = AppHost.launch() as MainActivity
        Screen.activity = main
        AppHost.await("the main screen") { Screen.fragments().any { it is MainFragment && it.isResumed } }
        if (tab != R.id.bottom_nav_home) main.findViewById<View>(tab)!!.performClick()
        AppHost.await("the tab") { main.findViewById<BottomNavigationView>(R.id.navigation)!!.selectedItemId == tab }
        return main
    }
}
