package com.bellevel.powerapp.ui.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.widget.TextView
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import com.airbnb.lottie.LottieAnimationView

/**
 * Extension method to [LottieAnimationView] to immediately play the given [animation]. Allows for specifying if the [animation] is meant
 * for [loop]ing.
 */
fun LottieAnimationView.updateLottie(
    textView: TextView,
    @StringRes message: Int,
    @RawRes animation: Int,
    loop: Boolean = false,
    onComplete: () -> Unit,
) {
    setAnimation(animation)
    // Zero repeats plays once. With INFINITE, onAnimationEnd and so onComplete only fire if the
    // animation is ended or cancelled.
    repeatCount = if (loop) ValueAnimator.INFINITE else 0
    // Each call adds another listener to this view.
    addAnimatorListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            onComplete()
        }
    })
    playAnimation()
    textView.text = resources.getString(message)
}
