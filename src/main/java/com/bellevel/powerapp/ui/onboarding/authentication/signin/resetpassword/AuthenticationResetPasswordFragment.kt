/*
 * Hosts the reset-password Compose screen in a fragment and feeds it the UserCredentials taken
 * from the fragment's arguments. Create it through newInstance, because onCreateView throws when
 * the credentials are missing. The toolbar title is set through the nearest added parent fragment,
 * or the live activity, that implements ToolbarHost. When the screen reports that a code was sent,
 * the same kind of lookup finds a Listener and hands it a new UserCredentials built from the email
 * and password.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.signin.resetpassword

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

@AndroidEntryPoint
class AuthenticationResetPasswordFragment : Hilt_AuthenticationResetPasswordFragment() {

    /**
     * Scoped to this fragment, so it survives view recreation; onCreateView sets its
     * userCredentials before the screen is composed.
     */
    private val viewModel: AuthenticationResetPasswordViewModel by viewModels()

    companion object {
        // Bundle key that both newInstance and onCreateView must use for the credentials.
        const val KEY_USER_CREDENTIALS = "user_credentials"

        fun newInstance(userCredentials: UserCredentials): AuthenticationResetPasswordFragment {
            val fragment = AuthenticationResetPasswordFragment()
            val bundle = Bundle().apply {
                putParcelable(KEY_USER_CREDENTIALS, userCredentials)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Nearest added parent fragment acting as ToolbarHost, otherwise the (non-destroyed) activity
        val toolbarHost: ToolbarHost? = run {
            var parent = parentFragment
            while (parent != null) {
                if (parent is ToolbarHost && parent.isAdded) return@run parent
                parent = parent.parentFragment
            }
            // Reached only when no added parent fragment qualifies; if the activity is destroyed
            // or is not a ToolbarHost, the result is null and no title is set.
            activity?.takeUnless { it.isDestroyed } as? ToolbarHost
        }

        toolbarHost?.setTitle(getString(R.string.reset_my_password_title))

        val userCredentials = arguments?.let {
            // API 33 added the typed getParcelable overload, and older versions fall back to the
            // deprecated untyped call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(KEY_USER_CREDENTIALS, UserCredentials::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<UserCredentials>(KEY_USER_CREDENTIALS)
            }
        } ?: error("Missing required user credentials when creating AuthenticationResetPasswordFragment.")

        // Reassigned on every view creation from the same arguments.
        viewModel.userCredentials = userCredentials

        return ComposeView(requireContext()).apply {
            setContent {
                BellevelTheme {
                    AuthenticationResetPasswordScreen(
                        model = viewModel,
                        onCodeSent = ::presentSignInVerification
                    )
                }
            }
        }
    }

    private fun presentSignInVerification() {
        // Nearest added parent fragment acting as Listener, otherwise the (non-destroyed) activity
        val listener: Listener? = run {
            var parent = parentFragment
            while (parent != null) {
                if (parent is Listener && parent.isAdded) return@run parent
                parent = parent.parentFragment
            }
            activity?.takeUnless { it.isDestroyed } as? Listener
        }

        // When no Listener is found, the call is skipped and nothing happens.
        listener?.presentSignInVerification(UserCredentials(viewModel.userCredentials.email,
                                                            viewModel.userCredentials.password))
    }

    interface Listener {
        fun presentSignInVerification(userCredentials: UserCredentials)
    }
}
