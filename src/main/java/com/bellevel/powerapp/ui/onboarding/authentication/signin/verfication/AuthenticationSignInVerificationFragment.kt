/*
 * Shows the sign-in verification step as a Compose screen, fed by a view model that receives the
 * user credentials passed in through the fragment arguments. The screen's two callbacks either
 * open a request-code dialog as a child fragment or hand off to whichever ancestor implements
 * Listener for email sign-in. When the dialog's listener callback reaches this fragment, it is
 * forwarded to the view model.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.signin.verfication

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.main.ToolbarHost
import com.bellevel.powerapp.ui.onboarding.authentication.UserCredentials
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme
import dagger.hilt.android.AndroidEntryPoint
import com.bellevel.powerapp.ui.utils.firstAncestor

@AndroidEntryPoint
class AuthenticationSignInVerificationFragment : Hilt_AuthenticationSignInVerificationFragment(), SignInRequestCodeDialogFragment.Listener {

    interface Listener {
        fun presentEmailSignIn()
    }

    companion object {
        const val KEY_USER_CREDENTIALS = "user_credentials"

        /**
         * Use this to build the fragment, because onCreateView throws if the credentials argument
         * is missing.
         */
        fun newInstance(userCredentials: UserCredentials) = AuthenticationSignInVerificationFragment().apply {
            arguments = Bundle().apply {
                putParcelable(KEY_USER_CREDENTIALS, userCredentials)
            }
        }
    }

    private val viewModel: AuthenticationSignInVerificationViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // If no ancestor is a ToolbarHost, the title is left unchanged.
        firstAncestor<ToolbarHost>()?.setTitle(getString(R.string.reset_my_password_title))

        val userCredentials = arguments?.let {
            // API 33 and later use the typed getParcelable overload. Older versions fall back to
            // the deprecated untyped call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(KEY_USER_CREDENTIALS, UserCredentials::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable(KEY_USER_CREDENTIALS)
            }
        } ?: throw IllegalStateException("Missing required user credentials when creating " + "AuthenticationSignInVerificationFragment.")
        // The credentials are assigned before composition, and again on every view recreation, so
        // the screen always has them.
        viewModel.userCredentials = userCredentials

        return ComposeView(requireContext()).apply {
            setContent {
                BellevelTheme {
                    AuthenticationSignInVerificationScreen(viewModel, ::showRequestCodeDialog, ::presentEmailSignIn)
                }
            }
        }
    }

    private fun showRequestCodeDialog() {
        // The dialog goes on childFragmentManager with no tag, so this fragment is its parent.
        SignInRequestCodeDialogFragment().show(childFragmentManager, null)
    }

    private fun presentEmailSignIn() {
        // This does nothing when no ancestor implements Listener.
        firstAncestor<Listener>()?.presentEmailSignIn()
    }

    override fun onCodeRequested() {
        viewModel.onCodeRequested()
    }
}
