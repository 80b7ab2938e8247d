package com.bellevel.powerapp.ui.main

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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

    /** Taps the view that shows [text] or is described so (or the nearest clickable view around it). */
    fun tapRow(text: String) {
        AppHost.await("\"$text\" shown; the screen shows ${Screen.texts()}") { find(Screen.activity.window.decorView, text) != null }
        var view: View? = find(Screen.activity.window.decorView, text)
        while (view != null && !view.isClickable) view = view.parent as? View
        checkNotNull(view) { "Nothing to tap at \"$text\"" }.performClick()
        Screen.settle()
    }

    private fun find(view: View, text: String): View? = when {
        !view.isShown -> null
        view.contentDescription?.toString().equals(text, ignoreCase = true) -> view
        view is TextView && view.text.toString().equals(text, ignoreCase = true) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }
}
