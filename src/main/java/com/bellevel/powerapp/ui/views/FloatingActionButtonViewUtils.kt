/*
 * Ties an overlay's visibility to the menu's state. Expanding shows the overlay and makes a tap on
 * it collapse the menu; collapsing hides it and drops that click listener. updateActions is called
 * after the listener is set.
 */
package com.bellevel.powerapp.ui.views

import android.view.View
import com.bellevel.fab.FloatingActionsMenu

fun FloatingActionButtonView.setupWithOverlay(overlayView: View) {
    setOnFloatingActionsMenuUpdateListener(object : FloatingActionsMenu.OnFloatingActionsMenuUpdateListener {
        override fun onMenuExpanded() {
            overlayView.visibility = View.VISIBLE
            overlayView.setOnClickListener {
                if (isExpanded) {
                    collapse()
                }
            }
        }

        override fun onMenuCollapsed() {
            overlayView.visibility = View.GONE
            overlayView.setOnClickListener(null)
        }
    })
    updateActions()
}
