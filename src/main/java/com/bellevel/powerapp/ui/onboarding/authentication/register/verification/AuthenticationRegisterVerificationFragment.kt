/*
 * Shows the registration verification screen in Compose, handing the credentials from its
 * arguments to the view model before the UI is built. It sets the host toolbar title and lets the
 * screen open a dialog to request a new code, whose callback is passed back to the view model.
 * When the view model reports a signed-in state, the nearest Listener host is told to move on.
 * Creating the view throws if no credentials were supplied through newInstance.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.register.verification

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.main.ToolbarHost
import com.bellevel.powerapp.ui.onboarding.authentication.UserCredentials
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AuthenticationRegisterVerificationFragment : Hilt_AuthenticationRegisterVerificationFragment(),
    RegisterRequestCodeDialogFragment.Listener {

    /**
     * Scoped to this fragment, so the same instance survives configuration changes while
     * onCreateView runs again.
     */
    private val viewModel by viewModels<AuthenticationRegisterVerificationViewModel>()

    interface Listener {
        fun goToOnboardingOrHome()
    }

    companion object {
        const val KEY_USER_CREDENTIALS = "user_credentials"
        /**
         * Credentials are kept in the arguments bundle so they are restored when the system
         * recreates the fragment.
         */
        fun newInstance(userCredentials: UserCredentials) = AuthenticationRegisterVerificationFragment().apply {
            arguments = bundleOf(KEY_USER_CREDENTIALS to userCredentials)
        }
    }

    // Looks for the nearest added parent fragment of type T, falling back to a live host activity.
    private inline fun <reified T> findHost(): T? {
        var parent = parentFragment
        while (parent != null) {
            if (parent is T && parent.isAdded) return parent
            parent = parent.parentFragment
        }
        // The cast yields null when the activity does not implement T, so callers silently skip
        // the call.
        return activity?.takeIf { !it.isDestroyed } as? T
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        findHost<ToolbarHost>()?.setTitle(getString(R.string.verification_title))
        val userCredentials = arguments?.let {
            // The typed getParcelable overload exists only from API 33; older devices use the
            // deprecated one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(KEY_USER_CREDENTIALS, UserCredentials::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<UserCredentials>(KEY_USER_CREDENTIALS)
            }
        } ?: throw IllegalStateException("Missing required user credentials when creating AuthenticationRegisterVerificationFragment.")
        // Set before the Compose content is created so the first composition already sees the
        // credentials.
        viewModel.userCredentials = userCredentials
        return ComposeView(requireContext()).apply {
            setContent {
                BellevelTheme {
                    AuthenticationRegisterVerificationScreen(
                        viewModel,
                        ::showRequestCodeDialog
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle, so the observer is dropped with the view; false values are
        // ignored, and a stored true value is delivered again after recreation.
        viewModel.isSignedIn.observe(viewLifecycleOwner) { isSignedIn ->
            if (isSignedIn) {
                findHost<Listener>()?.goToOnboardingOrHome()
            }
        }
    }

    private fun showRequestCodeDialog() {
        // Using the child fragment manager makes this fragment the dialog's parent fragment.
        RegisterRequestCodeDialogFragment().show(childFragmentManager, null)
    }

    override fun onCodeRequested() {
        viewModel.onCodeRequested()
    }
}
