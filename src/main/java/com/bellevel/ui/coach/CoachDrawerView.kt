/*
 * Shows a coach message in a MotionLayout drawer: showMessage fills in the title, the HTML body,
 * an optional Lottie animation and the icons, then starts a show transition chosen by colour.
 * Listeners registered in init watch for any of three end states and then run the matching fade
 * transition and start an automatic scroll of the body. The scroll is a single ObjectAnimator kept
 * in objectAnimator, and every start cancels the previous one. Touch pauses and resumes the
 * scroll. A finished scroll waits, then loops from the top until a new message, a touch or
 * detachment stops it.
 */
package com.bellevel.ui.coach

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import com.bellevel.powerapp.core.coach.model.CoachMessage
import com.bellevel.powerapp.core.coach.model.CoachMessageColor
import com.bellevel.ui.R
import com.bellevel.ui.databinding.ViewCoachDrawerBinding

/**
 * Coach Drawer view
 *
 * Handles displaying the message data and details as well as updating between the end states
 *
 * Also handles scrolling logic and:
 * - Scrolls every 5 seconds on a 5 second timer
 * - Pauses scrolling on touch interaction
 * - Kicks off scroll on touch up
 */
class CoachDrawerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ViewCoachDrawerBinding

    private val iconMapper: CoachIconMapper = CoachIconMapper()

    /**
     * Holds the drawable id shown by the previous showMessage call. It is null until the first
     * message, so the old-icon view is left unset that first time.
     */
    private var lastIcon: Int? = null

    /**
     * Only one scroll animator may run at a time. The delayed restart compares against this
     * reference to tell whether its animator has since been replaced or stopped.
     */
    private var objectAnimator: ObjectAnimator? = null

    init {
        binding = ViewCoachDrawerBinding.inflate(LayoutInflater.from(context), this, true)

        // When a show transition reaches its end state, run the matching fade transition
        listOf(
            Pair(R.id.show_message_end_red, R.id.fade_red),
            Pair(R.id.show_message_end_amber, R.id.fade_amber),
            Pair(R.id.show_message_end_green, R.id.fade_green)
        ).forEach {
            // One listener is added per colour. Each listener ignores completions that reach the
            // other colours' end states.
            val endStateId = it.first
            val fadeTransitionId = it.second
            binding.root.addTransitionListener(object : MotionLayout.TransitionListener {
                override fun onTransitionStarted(
                    motionLayout: MotionLayout,
                    startId: Int,
                    endId: Int
                ) {
                    // no-op
                }

                override fun onTransitionChange(
                    motionLayout: MotionLayout,
                    startId: Int,
                    endId: Int,
                    progress: Float
                ) {
                    // no-op
                }

                override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
                    if (endStateId == currentId) {
                        // Setting progress to 0 after switching transitions makes transitionToEnd
                        // play the fade from its start, not from whatever progress the show
                        // transition left behind.
                        binding.root.setTransition(fadeTransitionId)
                        binding.root.progress = 0f
                        binding.root.transitionToEnd()

                        // The body is reset to the top and starts scrolling only once the drawer
                        // has reached its end state.
                        binding.coachDrawerMessage.scrollTo(0, 0)

                        startScrollingTextAnimation()
                    }
                }

                override fun onTransitionTrigger(
                    motionLayout: MotionLayout,
                    triggerId: Int,
                    positive: Boolean,
                    progress: Float
                ) {
                    // no-op
                }
            })
        }

        // User interactions
        binding.coachDrawerMessage.setOnTouchListener { v, event ->
            when {
                // Stop scrolling when user touches the message
                event.action == MotionEvent.ACTION_DOWN -> {
                    stopScrollingTextAnimation()
                }

                // Resuming from the current scrollY keeps the user's reading position. The new
                // animator still waits SCROLL_START_DELAY before it moves.
                event.action == MotionEvent.ACTION_CANCEL ||
                        event.action == MotionEvent.ACTION_UP -> {
                    // User let up, we figure out where to continue from
                    startScrollingTextAnimation(binding.coachDrawerMessage.scrollY)
                }
            }

            // Chain event to touch event
            v?.onTouchEvent(event) ?: true
        }

        // ScrollingMovementMethod lets the body be dragged by hand. The touch listener passes
        // events on to the view's own onTouchEvent, so dragging still works alongside the
        // auto-scroll.
        binding.coachDrawerMessage.movementMethod = ScrollingMovementMethod()
    }

    fun showMessage(message: CoachMessage.DrawerMessage) {

        // The scroll is stopped first so that an animator or pending restart from the previous
        // message cannot scroll the new text.
        stopScrollingTextAnimation()

        binding.coachDrawerTitle.text = message.title

        // Prevents additional lines added to the bottom of the TextView
        binding.coachDrawerMessage.text =
            trimTrailingWhitespace(HtmlCompat.fromHtml(message.message, HtmlCompat.FROM_HTML_MODE_LEGACY))
        binding.coachDrawerMessage.scrollTo(0, 0)

        // Run animation
        val resId = getAnimationId(message.graphic)
        // getIdentifier returns 0 when no raw resource has that name, and getAnimationId returns
        // null if the lookup threw. Either result hides the Lottie view.
        if (resId != null && resId != 0) {
            binding.coachDrawerLottie.setAnimation(resId)
            binding.coachDrawerLottie.playAnimation()

            // Show lottie
            binding.coachDrawerLottie.visibility = View.VISIBLE
        } else {
            // Hide lottie
            binding.coachDrawerLottie.visibility = View.GONE
        }

        // Handle old images

        val iconResId = iconMapper.map(message.type)

        // The previous message's icon is copied into the old-icon view before the current icon
        // replaces it.
        lastIcon?.let { binding.coachDrawerIconOld.setImageResource(it) }

        binding.coachDrawerIcon.setImageResource(iconMapper.map(message.type))
        lastIcon = iconResId

        // Animate in end frame for correct color
        animateMessage(message.color)
    }

    /**
     * Walks back from the last character past all whitespace. For example, "Hi\n\n" gives i = 1
     * and returns "Hi". An empty or all-whitespace source ends at i = -1 and returns an empty
     * sequence.
     */
    private fun trimTrailingWhitespace(source: CharSequence?): CharSequence {
        if (source == null)
            return ""
        var i = source.length - 1
        while (i >= 0 && Character.isWhitespace(source[i])) {
            i--
        }
        return source.subSequence(0, i + 1)
    }

    /**
     * Looks up a raw resource whose name is the lowercased graphic, so "Sprint" becomes
     * "raw/sprint". Any exception is swallowed and leaves the result null.
     */
    private fun getAnimationId(message: String): Int? {
        var resId: Int? = null
        try {
            resId = context.resources.getIdentifier("raw/${message.lowercase()}", null, context.packageName)
        } catch (e: Exception) {
        }
        return resId
    }

    /**
     * Progress is reset to 0 so that transitionToEnd plays the whole show transition, even if that
     * same transition was last left at its end.
     */
    private fun animateMessage(color: CoachMessageColor) {
        binding.root.setTransition(
            when (color) {
                CoachMessageColor.Green -> R.id.show_message_green
                CoachMessageColor.Amber -> R.id.show_message_amber
                CoachMessageColor.Red -> R.id.show_message_red
            }
        )

        binding.root.progress = 0f
        binding.root.transitionToEnd()
    }

    /**
     * The duration is the scroll distance in pixels times SCROLL_DURATION_PER_LINE. For example,
     * endScroll 240 from the top gives 7200 ms. Resuming at 100 gives (240 − 100) × 30 = 4200 ms.
     * Resuming at 238 is within the delta of the end, so it takes the full 7200 ms.
     */
    private fun startScrollingTextAnimation(startScroll: Int = 0) {
        stopScrollingTextAnimation()
        val endScroll = calculateRequiredScrollAmount()
        if (endScroll > 0) {
            val animator = ObjectAnimator.ofInt(
                binding.coachDrawerMessage,
                "scrollY",
                startScroll,
                endScroll
            ).apply {
                duration =
                    (if (startScroll < endScroll - END_SCROLL_DETECTION_DELTA) {
                        // User has interacted with the screen and scrolled towards the end, do not scroll the distance the full scroll distance
                        endScroll - startScroll
                    } else {
                        // Start from top, scroll the full distance
                        endScroll
                    }) * SCROLL_DURATION_PER_LINE
                interpolator = LinearInterpolator()
                startDelay = SCROLL_START_DELAY
                currentPlayTime
            }
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {
                    // no-op
                }

                override fun onAnimationRepeat(animation: Animator?) {
                    // no-op
                }

                // The restart runs only if this animator is still the current one. A message,
                // touch or detach in the meantime clears or replaces objectAnimator, which turns
                // the posted block into a no-op.
                override fun onAnimationEnd(animation: Animator?) {
                    // When end reached, pause again, then restart from the top
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (objectAnimator == animator) {
                            binding.coachDrawerMessage.scrollTo(0, 0)
                            startScrollingTextAnimation()
                        }
                    }, SCROLL_REPEAT_DELAY)
                }

                override fun onAnimationCancel(animation: Animator?) {
                    // no-op
                }
            })
            animator.start()
            objectAnimator = animator
        }
    }

    /**
     * Returns how far the text overflows the visible content area. For example, a text layout of
     * 600 px in a 400 px view with 20 px top and bottom padding needs 600 − 360 = 240 px. Text
     * that fits gives 0, and then no animator is created.
     */
    private fun calculateRequiredScrollAmount(): Int {
        val remainingAmount = binding.coachDrawerMessage.layout.height -
                (binding.coachDrawerMessage.height
                        - binding.coachDrawerMessage.compoundPaddingTop
                        - binding.coachDrawerMessage.compoundPaddingBottom)
        return if (remainingAmount <= 0) 0 else remainingAmount
    }

    private fun stopScrollingTextAnimation() {
        // Listeners are removed before cancel because cancel also calls onAnimationEnd, which
        // would otherwise schedule a restart.
        objectAnimator?.removeAllListeners()
        objectAnimator?.cancel()
        objectAnimator = null
    }

    override fun onDetachedFromWindow() {
        /** Stop scrolling message when the view is detached */
        super.onDetachedFromWindow()
        // Ends the scroll loop once the view leaves the window.
        stopScrollingTextAnimation()
    }

    companion object {
        const val SCROLL_START_DELAY = 5000L // 5 seconds
        const val SCROLL_DURATION_PER_LINE = 30L // 30 milliseconds per line
        const val SCROLL_REPEAT_DELAY = 5000L // 5 seconds delay before scrolling again
        /**
         * The delta is in pixels of scrollY and decides whether a resumed scroll counts as being
         * near the end.
         */
        const val END_SCROLL_DETECTION_DELTA = 5
    }
}
