/*
 * Contract for an object that binds a toolbar's end button to a listener and picks which button to
 * show for each navigation destination.
 */
package com.bellevel.powerapp.ui.main

import androidx.navigation.NavDestination
import com.bellevel.powerapp.databinding.ToolbarBinding

interface ToolbarButtonHandler {

    /**
     * A fun interface, so a lambda can be passed as the listener.
     */
    fun interface Listener {
        fun onEndButtonPressed(endButton: ToolbarEndButton)
    }

    fun bindToolbarButton(toolbar: ToolbarBinding, listener: Listener)
    fun setEndButton(destination: NavDestination)
}
