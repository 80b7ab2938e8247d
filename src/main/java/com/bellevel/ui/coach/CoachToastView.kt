/*
 * Shows a coach message as a toast inside a caller-supplied parent, then slides it in and out
 * again. setToastMessage fills the text, and the icon for toast messages. showIn attaches the
 * view, springs the whole view in from the left and then slides the text in. After a fixed delay,
 * it slides the text out and then the root out, and finally detaches the view. Every slide covers
 * the real display width, which is read once when the view is built.
 */
package com.bellevel.ui.coach

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce

import com.bellevel.powerapp.core.coach.model.CoachMessage
import com.bellevel.ui.databinding.ViewCoachToastBinding

class CoachToastView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ViewCoachToastBinding =
        ViewCoachToastBinding.inflate(LayoutInflater.from(context), this, true)

    var index = -1

    // Full display width, used as the slide distance
    private val animateWidth = run {
        // Before R, the context is cast to Activity, so on those versions the view must be built
        // with an Activity context. If no display is found, the metrics stay at zero and every
        // slide distance becomes 0.
        val displayMetrics = DisplayMetrics()
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            this.context.display?.getRealMetrics(displayMetrics)
        }else{
            this.context.let { (it as Activity).windowManager.defaultDisplay?.getRealMetrics(displayMetrics) }
        }
        displayMetrics.widthPixels.toFloat()
    }

    // Set toast content + icon based on event type
    fun setToastMessage(message: CoachMessage.ToastMessage) {
        binding.coachToastText.text = message.message
        // The mapped value is used as a drawable resource id; the debug overload below leaves the
        // icon as it is.
        val icon = CoachIconMapper().map(message.type)
        binding.coachToastIcon.setImageResource(icon)
    }
    fun setToastMessage(message: CoachMessage.DebugMessage) {
        binding.coachToastText.text = message.message
    }

    fun showIn(parent: ViewGroup) {
        // addView throws if this view already has a parent, so an instance can be shown in only
        // one place at a time.
        parent.addView(this)                 // Attach to parent
        animateIn()                         // Slide in + expand text

        // Remove after 5 seconds
        Handler(Looper.getMainLooper()).postDelayed({
            animateOut()                    // Shrink + slide out
        }, 5000)
    }

    // spring animation w/ damping + stiffness parameters
    private fun animateIn() {
        // The text is moved off to the left first, so it stays hidden while the whole view springs
        // in. The expand animation later brings it back to 0.
        binding.coachToastText.translationX = -animateWidth
        val anim = createSpringAnimation()
        anim.addEndListener { _, _, _, _ ->
            createExpandAnimation().start() // Start expanding text after slide in
        }
        anim.start()
    }

    private fun animateOut() {
        createShrinkAnimation().start()
    }

    private fun createSpringAnimation(): SpringAnimation {
        return SpringAnimation(this, DynamicAnimation.TRANSLATION_X, 0f)
            .apply {
                // The view starts one display width to the left and springs to 0. Low stiffness
                // and low damping make a slow arrival with a small bounce.
                setStartValue(-animateWidth)
                spring.stiffness = SpringForce.STIFFNESS_LOW.toFloat()
                spring.dampingRatio = SpringForce.DAMPING_RATIO_LOW_BOUNCY.toFloat()
            }
    }

    private fun createExpandAnimation(): ObjectAnimator {
        // start: -width → end: 0 (text slides in)
        return ObjectAnimator.ofFloat(binding.coachToastText, "translationX", -animateWidth, 0f).apply {
            duration = 200
        }
    }

    private fun createShrinkAnimation(): AnimatorSet {
        // start: 0 → end: -width (text slides out)
        val textSlideOut = ObjectAnimator.ofFloat(binding.coachToastText, "translationX", 0f, -animateWidth).apply {
            duration = 300
        }
        // start: 0 → end: -width (whole toast slides out)
        val iconSlideOut = ObjectAnimator.ofFloat(binding.root, "translationX", 0f, -animateWidth).apply {
            duration = 200
            startDelay = 50
        }

        return AnimatorSet().apply {
            // Run back to back, the text takes 300 ms and the root then waits 50 ms and moves for
            // 200 ms, so the exit lasts about 550 ms.
            playSequentially(textSlideOut, iconSlideOut)

            addListener(object : android.animation.Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                // Removal happens only when the set ends, not when it is cancelled. parent is read
                // at that moment, and the safe cast skips removal if the view is already detached.
                override fun onAnimationEnd(animation: Animator) {
                    (parent as? ViewGroup)?.removeView(this@CoachToastView)
                }
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
    }
}
