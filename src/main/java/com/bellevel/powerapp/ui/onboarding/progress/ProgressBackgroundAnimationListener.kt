/*
 * Chains two animations: when the animator it is attached to ends, it starts the given Lottie
 * view's animation.
 */
package com.bellevel.powerapp.ui.onboarding.progress

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.airbnb.lottie.LottieAnimationView

class ProgressBackgroundAnimationListener(
    private val imageForToDoIcon: LottieAnimationView,
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        imageForToDoIcon.playAnimation()
    }
}
