/*
 * Shows a shifter setup screen: the left and right shifter button assignments from a
 * ShifterConfig, the state of each setup option, and connector lines from each button label to a
 * control diagram. Data arrives through two LiveData streams on the view model (shifterConfig and
 * ctaState), whose observers are registered in onViewCreated and feed the display methods. Clicks
 * on the five CTAs go back to the view model. The CTA state also turns a loading indicator on or
 * off in the nearest LoadingListener ancestor. Plotting the diagram needs measured view positions,
 * so it waits until the root has been laid out.
 */
package com.bellevel.powerapp.ui.main.ride.settings.shifter

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.bellevel.powerapp.R
import com.bellevel.powerapp.communication.gearing.ShifterConfig
import com.bellevel.powerapp.databinding.FragmentShifterSetupBinding
import com.bellevel.powerapp.ui.main.ride.settings.LoadingListener
import com.bellevel.powerapp.ui.main.ride.settings.shifter.RideShifterSetupViewModel.ShifterCtaState
import com.bellevel.powerapp.ui.main.ride.settings.shifter.RideShifterSetupViewModel.ShifterCtaState.State
import com.bellevel.powerapp.ui.main.ride.settings.shifter.RideShifterSetupViewModel.ShifterCtaState.State.LOADING
import com.bellevel.powerapp.ui.main.ride.settings.shifter.RideShifterSetupViewModel.ShifterCtaState.State.SELECTABLE
import com.bellevel.powerapp.ui.main.ride.settings.shifter.RideShifterSetupViewModel.ShifterCtaState.State.SELECTED
import com.bellevel.powerapp.ui.utils.centerY
import com.bellevel.powerapp.ui.views.ControlDiagramPlotterView.ControlPoint
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RideShifterSetupFragment : Hilt_RideShifterSetupFragment() {
    private val viewModel: RideShifterSetupViewModel by viewModels()

    /**
     * Assigned in onCreateView; any access before that throws, so observers and listeners are only
     * set up from onViewCreated onward.
     */
    private lateinit var binding: FragmentShifterSetupBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentShifterSetupBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        registerObservers()

        // centerY and y are only meaningful after layout; if the root is already laid out with no
        // layout pending, the diagram is plotted now, otherwise after the next layout pass.
        if (binding.root.isLaidOut && !binding.root.isLayoutRequested) {
            plotShifterDiagram()
        } else {
            binding.root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removing the listener first makes the diagram plot once, not again on every
                    // later layout change of the root.
                    v.removeOnLayoutChangeListener(this)
                    plotShifterDiagram()
                }
            })
        }

        binding.standardCta.setOnClickListener { viewModel.onStandardSelected() }
        binding.dualCta.setOnClickListener { viewModel.onDualSelected() }
        binding.cycleViewCta.setOnClickListener { viewModel.onCycleViewSelected() }
        binding.newLapCta.setOnClickListener { viewModel.onNewLapSelected() }
        binding.flipCta.setOnClickListener { viewModel.onFlipSelected() }
    }

    private fun registerObservers() {
        // Null emissions are ignored, so the screen keeps showing the last non-null config or
        // state.
        viewModel.shifterConfig.observe(viewLifecycleOwner) { it?.let { displayShifterConfig(it) } }
        viewModel.ctaState.observe(viewLifecycleOwner) { it?.let { displayCtaState(it) } }
    }

    private fun displayCtaState(ctaState: ShifterCtaState) {
        // Nearest added parent fragment acting as LoadingListener, else the activity if still alive
        var parent = parentFragment
        // Walks up the fragment hierarchy, skipping ancestors that are not LoadingListeners or are
        // no longer added; if none match, parent ends as null and the activity is tried instead.
        while (parent != null && !(parent is LoadingListener && parent.isAdded)) {
            parent = parent.parentFragment
        }
        ((parent as? LoadingListener)
            ?: activity.takeUnless { it?.isDestroyed == true } as? LoadingListener)
            ?.setLoading(!ctaState.flipCtaEnabled)

        binding.standardCta.displayCtaState(ctaState.standard)
        binding.dualCta.displayCtaState(ctaState.dual)
        binding.cycleViewCta.displayCtaState(ctaState.cycleView)
        binding.newLapCta.displayCtaState(ctaState.newLap)

        binding.disabledOverlay.isVisible = ctaState.actionOverlayVisible
        binding.flipCta.isEnabled = ctaState.flipCtaEnabled

        // When dualOverlayVisible is set, a translucent colour covers the dual CTA; otherwise the
        // theme's selectableItemBackground restores the normal touch feedback.
        binding.dualCta.foreground = if (ctaState.dualOverlayVisible) {
            ColorDrawable(ResourcesCompat.getColor(resources, R.color.colorBackgroundOpacity70, null))
        } else {
            TypedValue().also { requireContext().theme.resolveAttribute(R.attr.selectableItemBackground, it, true) }
                .let { ContextCompat.getDrawable(requireContext(), it.resourceId) }
        }
    }

    /**
     * Maps each state to three view flags: LOADING gives disabled, not clickable, not selected;
     * SELECTABLE gives enabled, clickable, not selected; SELECTED gives enabled, not clickable,
     * selected.
     */
    private fun View.displayCtaState(state: State) {
        isEnabled = state != LOADING
        isClickable = state == SELECTABLE
        isSelected = state == SELECTED
    }

    /**
     * Each of the six labels shows the display string of its button assignment, resolved against
     * the current resources.
     */
    private fun displayShifterConfig(shifterConfig: ShifterConfig) {
        binding.leftAction.text = shifterConfig.left.action.getDisplayString(resources)
        binding.leftUp.text = shifterConfig.left.up.getDisplayString(resources)
        binding.leftDown.text = shifterConfig.left.down.getDisplayString(resources)

        binding.rightAction.text = shifterConfig.right.action.getDisplayString(resources)
        binding.rightUp.text = shifterConfig.right.up.getDisplayString(resources)
        binding.rightDown.text = shifterConfig.right.down.getDisplayString(resources)
    }

    private fun plotShifterDiagram() {
        // Difference between the two views' y positions, each measured relative to its own parent;
        // for example, controlImage.y of 240 and diagramContainer.y of 40 give an offset of 200.
        val offset = binding.controlImage.y - binding.diagramContainer.y
        // Each pair links a title's vertical centre to the control point it labels; both plotters
        // get the same offset, so left and right lines meet the image at the same height.
        binding.leftPlotter.setLines(
            listOf(
                binding.leftActionTitle.centerY to ControlPoint.ACTION_BUTTON,
                binding.leftUpTitle.centerY to ControlPoint.UP_BUTTON,
                binding.leftDownTitle.centerY to ControlPoint.DOWN_BUTTON
            ),
            offset
        )
        binding.rightPlotter.setLines(
            listOf(
                binding.rightActionTitle.centerY to ControlPoint.ACTION_BUTTON,
                binding.rightUpTitle.centerY to ControlPoint.UP_BUTTON,
                binding.rightDownTitle.centerY to ControlPoint.DOWN_BUTTON
            ),
            offset
        )
    }
}
