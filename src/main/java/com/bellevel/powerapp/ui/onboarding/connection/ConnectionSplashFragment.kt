/*
 * Shows the onboarding splash that asks the user to connect a bike, filling a shared splash layout
 * from resource IDs. A connect tap goes to the view model, and its observed state then drives host
 * navigation or an error dialog. The fragment reports each handled navigation back to the view
 * model. Skip and more-info taps go straight to the host listener.
 */
package com.bellevel.powerapp.ui.onboarding.connection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.bellevel.powerapp.R
import com.bellevel.powerapp.databinding.FragmentConnectionSplashBinding
import com.bellevel.powerapp.ui.bluetooth.BluetoothInitErrorDialog
import com.bellevel.powerapp.ui.utils.navigation.BackConsumer
import com.bellevel.powerapp.ui.utils.showDialog
import dagger.hilt.android.AndroidEntryPoint
import com.bellevel.powerapp.ui.utils.findHostListener

@AndroidEntryPoint
class ConnectionSplashFragment : Hilt_ConnectionSplashFragment(), SplashFragment, BackConsumer {

    /**
     * Assigned in onCreateView; reading it earlier throws because it is lateinit.
     */
    override lateinit var binding: FragmentConnectionSplashBinding

    private val viewModel: ConnectionSplashViewModel by viewModels()

    /**
     * Positional arguments, so their order must follow the ViewData constructor.
     */
    override val viewData = SplashFragment.ViewData(
        R.string.onboarding_connection_splash_title,
        R.string.onboarding_connection_splash_description,
        R.string.onboarding_connection_splash_info,
        R.string.onboarding_connection_splash_cta_connect,
        R.string.onboarding_connection_splash_cta_later,
        R.drawable.bg_get_connected,
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentConnectionSplashBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                ConnectionSplashViewModel.State.Initial -> {}
                ConnectionSplashViewModel.State.Searching -> {
                    findHostListener<Listener>()?.onContinueBikeConnection()
                    // Marks the state as consumed; without this, a Searching value re-delivered to
                    // a new view observer would navigate again.
                    viewModel.onSearchingHandled()
                }
                ConnectionSplashViewModel.State.SettingsPage -> {
                    findHostListener<Listener>()?.showAppSettings()
                    viewModel.onSettingsHandled()
                }
                is ConnectionSplashViewModel.State.Error -> showError(state)
            }
        }

        bindViewData()
    }

    override fun onContinueClicked() = viewModel.onConnect()

    /**
     * The elvis to Unit keeps the return type Unit when no host implements Listener, so the tap is
     * then ignored.
     */
    override fun onDismissClicked() = findHostListener<Listener>()?.onSkipBikeConnection() ?: Unit

    override fun onMoreInfoClicked() = findHostListener<Listener>()?.onBikeInfo() ?: Unit

    private fun showError(error: ConnectionSplashViewModel.State.Error) {
        // The callback casts the dialog to BluetoothInitErrorDialog, so any other dialog type here
        // would throw ClassCastException.
        error.dialog.showDialog(requireContext()) { errorDialog, confirmed ->
            viewModel.onErrorHandled(errorDialog as BluetoothInitErrorDialog, confirmed)
        }
    }

    /**
     * Implemented by the host that findHostListener locates; with no such host, every callback is
     * skipped.
     */
    interface Listener {

        fun showAppSettings()

        fun onContinueBikeConnection()

        fun onSkipBikeConnection()

        fun onBikeInfo()

    }

    override val showsToolbar: Boolean
        get() = false

}
