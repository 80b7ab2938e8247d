/*
 * Maps the IDs of the bottom navigation menu items to a fixed set of destination objects. The
 * objects are Serializable, and PARAM_KEY is the string key kept alongside them for passing a
 * destination as a parameter.
 */
package com.bellevel.powerapp.ui.main

import androidx.annotation.IdRes
import com.bellevel.powerapp.R
import java.io.Serializable

sealed class BottomNavigationDestination : Serializable {
  object Workouts : BottomNavigationDestination()
  object Plans : BottomNavigationDestination()
  object Home : BottomNavigationDestination()
  object History : BottomNavigationDestination()
  object QuickRide : BottomNavigationDestination()

  companion object {
    /**
     * Returns null for any ID that is not one of the five menu items, so callers must handle
     * unknown actions.
     */
    fun fromAction(
      @IdRes actionId: Int
    ): BottomNavigationDestination? {
      return when (actionId) {
        R.id.bottom_nav_workouts -> Workouts
        R.id.bottom_nav_plans -> Plans
        R.id.bottom_nav_home -> Home
        R.id.bottom_nav_history -> History
        R.id.bottom_nav_quick_ride -> QuickRide
        else -> null
      }
    }

    const val PARAM_KEY = "PARAM:DESTINATION:BOTTOM_NAV"
  }
}
