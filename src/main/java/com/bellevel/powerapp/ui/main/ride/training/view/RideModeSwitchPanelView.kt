/*
 * Shows the ride-mode panel: ergo and gear tabs, plus either one linear up/down control or left
 * and right dual controls, depending on the bound mode. bindState fills the panel from a State and
 * must be called again whenever the mode changes. Every press goes only to the Listener given to
 * setListener. onSizeChanged rescales the tab and control weights so the margin is left out of the
 * tabs' share of the width.
 */
package com.bellevel.powerapp.ui.main.ride.training.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.bellevel.powerapp.R
import com.bellevel.powerapp.core.communication.manager.training.ride.DualGears
import com.bellevel.powerapp.core.communication.manager.training.ride.LinearRideMode
import com.bellevel.powerapp.core.communication.manager.training.ride.RideMode
import com.bellevel.powerapp.core.util.RepeatedClickGestureDetector
import com.bellevel.powerapp.databinding.SwitchPanelViewNewBinding
import com.bellevel.powerapp.ui.main.ride.training.titleId

class RideModeSwitchPanelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * showSwitcher hides the ergo/gear tabs entirely when false.
     */
    data class State(val rideMode: RideMode, val showSwitcher: Boolean)

    private val binding: SwitchPanelViewNewBinding =
        SwitchPanelViewNewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Null until setListener is called, so presses before then are dropped.
     */
    private var listener: Listener? = null

    // Tab share taken from the layout weights before they are first rescaled.
    private var baseSwitchTabRatio: Float? = null

    init {
        binding.switchTabErgo.setOnClickListener {
            listener?.onErgoSelected()
        }
        binding.switchTabGear.setOnClickListener {
            listener?.onGearSelected()
        }

        // The up/down controls use RepeatedClickGestureDetector; each callback forwards one step
        // and ignores isRepeat, so a held button may call the listener several times.
        binding.panelUpButton.setOnTouchListener(RepeatedClickGestureDetector(object : RepeatedClickGestureDetector.Callback {
            override fun performClick(isRepeat: Boolean) {
                listener?.onLinearUpPressed()
            }
        }))
        binding.panelDownButton.setOnTouchListener(RepeatedClickGestureDetector(object : RepeatedClickGestureDetector.Callback {
            override fun performClick(isRepeat: Boolean) {
                listener?.onLinearDownPressed()
            }

        }))

        binding.rightUpContainer.setOnTouchListener(RepeatedClickGestureDetector(object : RepeatedClickGestureDetector.Callback {
            override fun performClick(isRepeat: Boolean) {
                listener?.onDualUpPressedRight()
            }

        }))

        binding.rightDownContainer.setOnTouchListener(RepeatedClickGestureDetector(object : RepeatedClickGestureDetector.Callback {
            override fun performClick(isRepeat: Boolean) {
                listener?.onDualDownPressedRight()
            }

        }))

        binding.leftUpContainer.setOnTouchListener(RepeatedClickGestureDetector(object : RepeatedClickGestureDetector.Callback {
            override fun performClick(isRepeat: Boolean) {
                listener?.onDualUpPressedLeft()
            }

        }))

        binding.leftDownContainer.setOnTouchListener(RepeatedClickGestureDetector(object : RepeatedClickGestureDetector.Callback {
            override fun performClick(isRepeat: Boolean) {
                listener?.onDualDownPressedLeft()
            }
        }))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Both children must carry LinearLayout.LayoutParams, or the cast throws.
        val switchTabsParams = binding.switchPanelTabs.layoutParams as LayoutParams
        val controlParams = binding.controlContainer.layoutParams as LayoutParams
        val summaryWeight = switchTabsParams.weight + controlParams.weight
        // The base ratio is captured on the first size change and reused afterwards, so later
        // calls don't compound the rescale; for example, weights 1 and 3 give 0.25.
        val switchTabRatio = baseSwitchTabRatio
            ?: (switchTabsParams.weight / summaryWeight).also { baseSwitchTabRatio = it }

        // Rescale the tabs' weight so the margin is left out of their share of the width
        val padding = resources.getDimension(R.dimen.margin_10)
        // Example: ratio 0.25, width 400 px and a 10 px margin give 0.25 × 380 / 390 ≈ 0.244,
        // leaving about 0.756 for the controls.
        val ratioWithDisabledPadding = switchTabRatio * (w.toFloat() - padding * 2) / (w.toFloat() - padding)

        // The two weights now sum to 1, whatever the layout declared.
        switchTabsParams.weight = ratioWithDisabledPadding
        controlParams.weight = 1f - ratioWithDisabledPadding

        // Posting defers the re-measure so the new weights are not applied in the middle of the
        // current layout pass.
        post {
            requestLayout()
            invalidate()
        }
    }

    fun bindState(data: State) {
        // The root is forced visible on every bind.
        binding.root.visibility = View.VISIBLE

        val rideMode = data.rideMode
        binding.switchPanelTabs.visibility = if (data.showSwitcher) View.VISIBLE else View.GONE
        bindTabPanel(rideMode)
        // Only DualGears and LinearRideMode are handled; each shows its own section and hides the
        // other.
        if (rideMode is DualGears) {
            binding.dualContainer.visibility = View.VISIBLE
            binding.linearPanel.visibility = View.GONE
            binding.leftTitle.text = resources.getString(rideMode.left.titleId)
            binding.leftCurrentValue.text = rideMode.left.value.toString()
            binding.leftTotal.text = rideMode.left.maxValue

            binding.rightTitle.text = resources.getString(rideMode.right.titleId)
            binding.rightCurrentValue.text = rideMode.right.value.toString()
            binding.rightTotal.text = rideMode.right.maxValue
        } else if (rideMode is LinearRideMode) {
            binding.dualContainer.visibility = View.GONE
            binding.linearPanel.visibility = View.VISIBLE
            binding.linearTitle.text = resources.getString(rideMode.controlData.titleId)
            binding.linearCurrentValue.text = rideMode.controlData.value.toString()
            binding.linearTotal.text = rideMode.controlData.maxValue
        }
    }

    private fun bindTabPanel(rideMode: RideMode) {
        // Used as an expression, this when must cover every RideMode subtype, so a new subtype has
        // to be handled here before it compiles.
        val isErgo = when (rideMode) {
            is DualGears -> false
            is LinearRideMode.Ergo -> true
            is LinearRideMode.Gears -> false
        }

        // Exactly one tab is activated, and dual gears count as the gear tab.
        binding.switchTabGear.isActivated = !isErgo
        binding.switchTabErgo.isActivated = isErgo
    }

    /**
     * Only one listener is held; a later call replaces the earlier one.
     */
    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Tab selections come from plain clicks, while the up/down calls come from the gesture
     * detectors.
     */
    interface Listener {
        fun onErgoSelected()
        fun onGearSelected()
        fun onLinearUpPressed()
        fun onLinearDownPressed()
        fun onDualUpPressedRight()
        fun onDualDownPressedRight()
        fun onDualUpPressedLeft()
        fun onDualDownPressedLeft()
    }
}
