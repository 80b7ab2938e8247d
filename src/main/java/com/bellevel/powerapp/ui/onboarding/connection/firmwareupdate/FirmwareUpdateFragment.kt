/*
 * Runs the onboarding firmware update screen, turning the view model's state into an animation, a
 * title and buttons. On view creation it binds the monitor manager from the nearest provider,
 * wires the retry and later buttons, observes the state and then starts the update. The updating,
 * failed and successful states each pick a Lottie animation, toggle the restart message and log
 * their own analytics event. Skip, retry and support requests go to the nearest ancestor fragment
 * or activity that implements Listener, and nothing happens if none does.
 */
package com.bellevel.powerapp.ui.onboarding.connection.firmwareupdate

import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.bellevel.powerapp.R
import com.bellevel.powerapp.common.utils.CallbackSpan
import com.bellevel.powerapp.common.utils.withSpans
import com.bellevel.powerapp.communication.monitor.Monitor
import com.bellevel.powerapp.core.analytics.AnalyticsEventType
import com.bellevel.powerapp.databinding.FragmentConnectionFirmwareUpdateBinding
import com.bellevel.powerapp.ui.onboarding.MonitorManagerProvider
import com.bellevel.powerapp.ui.utils.navigation.BackConsumer
import com.bellevel.powerapp.ui.utils.updateLottie
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class FirmwareUpdateFragment : Hilt_FirmwareUpdateFragment(), BackConsumer {

    private val viewModel: FirmwareUpdateViewModel by viewModels()

    private lateinit var binding: FragmentConnectionFirmwareUpdateBinding

    override val showsToolbar: Boolean get() = false

    /**
     * Reports every back press as consumed, so back never leaves this screen.
     */
    override fun consumeBack(): Boolean {
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentConnectionFirmwareUpdateBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val provider = findParent<MonitorManagerProvider>()
        // Throws IllegalStateException when no ancestor provides a monitor manager, so the screen
        // cannot run without one.
        viewModel.bindMonitorManager(provider?.monitorManager ?: error("Fragment requires monitor manager"))
        binding.retryCta.setOnClickListener {
            viewModel.onRetry()
            // The view model is told first; if no Listener is found, only that call takes effect.
            findParent<Listener>()?.retryFirmwareUpdate()
        }
        binding.laterCta.setOnClickListener {
            findParent<Listener>()?.skipFirmwareUpdate()
        }
        viewModel.state.observe(viewLifecycleOwner) { newState ->
            when (newState) {
                // A null state renders nothing, so the screen keeps its current look.
                null -> {}
                is FirmwareUpdateViewModel.State.Failed -> onUpdatingFailed(newState)
                is FirmwareUpdateViewModel.State.Success -> onUpdated(newState)
                is FirmwareUpdateViewModel.State.Updating -> onUpdating(newState)
            }
        }
        // Runs on every view creation, after the manager is bound and the observer is registered,
        // so a recreated view starts the update again.
        viewModel.updateFirmware(requireContext())
    }

    private fun onUpdating(state: FirmwareUpdateViewModel.State.Updating) {
        updateLottie(state.title, R.raw.updating_in_progress, true)
        binding.restartMessage.isGone = true
        viewModel.logAnalytics(AnalyticsEventType.ONBOARDING_FIRMWARE_UPDATING)
    }

    private fun onUpdatingFailed(state: FirmwareUpdateViewModel.State.Failed) {
        updateLottie(state.title, R.raw.updating_unsuccessful)
        binding.laterCta.isVisible = state.showSkip
        // With showSkip the message is a template whose placeholder is filled by link text that
        // opens support through the Listener; otherwise a plain failure message is shown.
        binding.infoText.text = if (state.showSkip) {
            TextUtils.expandTemplate(
                resources.getString(R.string.onboarding_firmware_failed_message_extra_template),
                resources.getString(R.string.onboarding_firmware_failed_message_extra_link)
                    .withSpans(
                        CallbackSpan(binding.infoText.currentTextColor) {
                            findParent<Listener>()?.goToSupport()
                        }
                    )
            ).also {
                // Without LinkMovementMethod the TextView would not pass taps to the CallbackSpan.
                binding.infoText.movementMethod = LinkMovementMethod.getInstance()
            }
        } else {
            resources.getString(R.string.onboarding_firmware_failed_message)
        }
        binding.restartMessage.isGone = true
        binding.ctaContainer.run {
            // Starts the button row twice its own height below its resting place, so a row 120 px
            // tall starts 240 px lower, then slides it up while fading from 0 to 1 over 300 ms; a
            // row not yet laid out has height 0 and only fades.
            translationY = this@FirmwareUpdateFragment.binding.ctaContainer.height.toFloat() * 2
            isVisible = true
            alpha = 0f
            animate()
                .translationY(0f)
                .alpha(1f)
                .setDuration(300)
                .start()
        }
        // A visible skip button selects FAILED_2 and a hidden one selects FAILED_1.
        if (state.showSkip) {
            viewModel.logAnalytics(AnalyticsEventType.ONBOARDING_FIRMWARE_FAILED_2)
        } else {
            viewModel.logAnalytics(AnalyticsEventType.ONBOARDING_FIRMWARE_FAILED_1)
        }
    }

    private fun onUpdated(state: FirmwareUpdateViewModel.State.Success) {
        updateLottie(state.title, R.raw.updating_successful)
        binding.restartMessage.run {
            text = state.restartMessage.getString(this@FirmwareUpdateFragment.resources)
            isVisible = true
        }
        // Marks a firmware restart as required each time a Success state is rendered, including
        // when LiveData re-delivers it to a recreated view.
        viewModel.setFirmwareRestartRequired()
        viewModel.logAnalytics(AnalyticsEventType.ONBOARDING_FIRMWARE_UPDATED)
    }

    /**
     * loop defaults to false, so only the in-progress animation repeats; onComplete defaults to a
     * no-op.
     */
    private fun updateLottie(
        @StringRes message: Int,
        @RawRes animation: Int,
        loop: Boolean = false,
        onComplete: () -> Unit = {}
    ) {
        binding.lottie.updateLottie(binding.title, message, animation, loop, onComplete)
    }

    interface Listener {
        fun skipFirmwareUpdate()

        fun retryFirmwareUpdate()

        fun goToSupport()
    }

    companion object {

        fun newInstance(sourceMonitor: Monitor, attemptedUpdate: Boolean): FirmwareUpdateFragment {
            // The values go into the arguments bundle so they are kept when the system recreates
            // the fragment.
            return FirmwareUpdateFragment().apply {
                arguments = Bundle().also {
                    it.putParcelable("source_monitor", sourceMonitor)
                    it.putBoolean("attempted_update", attemptedUpdate)
                }
            }
        }
    }
}

// Walks up the added parent fragments looking for a T, falling back to the host activity if it is still alive.
private inline fun <reified T> Fragment.findParent(): T? {
    var parent = parentFragment
    while (parent != null) {
        // A matching parent that is not added is skipped and the search keeps going upward.
        if (parent is T && parent.isAdded) return parent
        parent = parent.parentFragment
    }
    // This is a safe cast, so a living activity that is not a T also gives null.
    return activity?.takeUnless { it.isDestroyed } as? T
}
