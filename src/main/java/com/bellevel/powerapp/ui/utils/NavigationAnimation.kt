package com.bellevel.powerapp.ui.utils

import androidx.navigation.NavOptions
import com.bellevel.powerapp.R

/**
 * Sealed class for defining navigation animations.
 */
sealed class NavigationAnimation(val operation: NavOptions.Builder.() -> Unit) {
    /**
     * Navigation animation for sliding in from the right and sliding out to the left.
     */
    object HorizontalSlide : NavigationAnimation({
        /**
         * Pop animations mirror enter and exit, so going back slides the opposite way.
         */
        setEnterAnim(R.anim.enter_from_right)
        setExitAnim(R.anim.exit_to_left)
        setPopEnterAnim(R.anim.enter_from_left)
        setPopExitAnim(R.anim.exit_to_right)
    })

    /**
     * Navigation animation for sliding in from the bottom and fading out.
     */
    object VerticalSlide : NavigationAnimation({
        // Going back fades the previous screen in while this one slides down.
        setEnterAnim(R.anim.slide_up_in)
        setExitAnim(R.anim.fade_out)
        setPopEnterAnim(R.anim.fade_in)
        setPopExitAnim(R.anim.slide_down_out)
    })
}
