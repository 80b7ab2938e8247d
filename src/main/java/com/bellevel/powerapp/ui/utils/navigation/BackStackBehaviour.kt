/*
 * How push trims the back stack first: keep it, clear everything, or pop back to a class's entry.
 */
package com.bellevel.powerapp.ui.utils.navigation

import androidx.fragment.app.Fragment

sealed class BackStackBehaviour {
    object AddToStack : BackStackBehaviour()
    object ClearAll : BackStackBehaviour()
    data class ClearToFragment<T: Fragment>(val clazz: Class<T>) : BackStackBehaviour()
}
