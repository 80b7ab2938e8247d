/*
 * Shows the forgot-password Compose screen inside a ComposeView and sends it on to the
 * reset-password step once the email checks out. The screen reports edits to the view model and
 * calls onSubmit here; onSubmit asks the view model to validate, then reads its state at once.
 * Both the toolbar host and the Listener are found by walking up parent fragments, then the
 * activity.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.signin.forgotpassword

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
class AuthenticationForgotPasswordFragment : Hilt_AuthenticationForgotPasswordFragment() {

    private val viewModel by viewModels<AuthenticationForgotPasswordViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        ComposeView(requireContext()).apply {
            // The title is set once, while the view is created; if no parent or activity is a
            // ToolbarHost, no title is set.
            findToolbarHost()?.setTitle(getString(R.string.reset_my_password_title))
            setContent {
                BellevelTheme {
                    AuthenticationForgotPasswordScreen(
                        viewModel = viewModel,
                        onSubmit = ::onSubmit,
                    )
                }
            }
        }

    private fun onSubmit() {
        viewModel.onSubmit()

        // The state is read right after the view model's onSubmit, which only writes InvalidInput,
        // so a ValidInput here is left over from the last email update that passed the same check.
        if (viewModel.state.value is AuthenticationForgotPasswordViewModel.State.ValidInput) {
            presentResetPassword()
        }
    }

    private fun presentResetPassword() {
        // A new UserCredentials is built from the view model's mutable one; if no parent
        // implements Listener, the submit does nothing.
        findListener()?.presentResetPassword(
            UserCredentials(
                email = viewModel.userCredentials.email,
                password = viewModel.userCredentials.password,
            ),
        )
    }

    private fun findToolbarHost(): ToolbarHost? = findAttachedParent()

    private fun findListener(): Listener? = findAttachedParent()

    // Walks up the parent fragments for an added one of type T, falling back to the activity if it is not destroyed.
    private inline fun <reified T> findAttachedParent(): T? {
        var parent = parentFragment
        while (parent != null) {
            if (parent is T && parent.isAdded) return parent
            parent = parent.parentFragment
        }
        return activity?.takeUnless { it.isDestroyed } as? T
    }

    /**
     * Implemented by a parent fragment or the activity, which takes over once a valid email is
     * submitted.
     */
    interface Listener {
        fun presentResetPassword(userCredentials: UserCredentials)
    }
}
