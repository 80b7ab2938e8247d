/*
 * Swaps two sibling views with a paired slide animation, showing one and hiding the other under a
 * shared root.
 */
package com.bellevel.powerapp.ui.onboarding.connection

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

object TransitionHelper {

    fun transitionUi(root: ViewGroup, showLayout: View, hideLayout: View) {

        // Check if already transitioned
        if (showLayout.isVisible) return

        // If neither view is visible, nothing changes at all.
        if (hideLayout.isVisible) {
            val outToStart = Slide(Gravity.END).apply { addTarget(showLayout) }
            val inFromEnd = Slide(Gravity.START).apply { addTarget(hideLayout) }

            val set = TransitionSet().apply {
                ordering = TransitionSet.ORDERING_TOGETHER
                addTransition(outToStart)
                addTransition(inFromEnd)
            }
            // This is started before the visibility changes so the transition can record both
            // states and animate the difference.
            TransitionManager.beginDelayedTransition(root, set)

            showLayout.isVisible = true
            hideLayout.isVisible = false
        }
    }
}
