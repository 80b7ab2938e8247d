/*
 * Shows an email and password sign-in screen as Compose content inside a fragment, and hands all
 * navigation to a Listener found among parent fragments or the hosting activity. On view creation
 * it sets the host toolbar title, then builds the Compose view around the view model and two
 * callbacks. Once the view exists, it watches the view model's sign-in state and moves on when
 * that state turns true. If no Listener is found, the navigation call is skipped silently.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.signin.emailsignin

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
import com.bellevel.powerapp.ui.utils.findParent
import com.bellevel.powerapp.ui.utils.findActivity

/**
 * The screen allows the user to sign in via email and password.
 */
@AndroidEntryPoint
class AuthenticationEmailSignInFragment : Hilt_AuthenticationEmailSignInFragment() {

    /**
     * Scoped to this fragment by viewModels(), so its state survives configuration changes but not
     * removal of the fragment.
     */
    private val viewModel: AuthenticationEmailSignInViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The host is looked up through the parent fragments first, then the activity
        (findParent<ToolbarHost>() ?: findActivity<ToolbarHost>())?.setTitle(getString(R.string.sign_in_title))

        return ComposeView(requireContext()).apply {

            setContent {

                BellevelTheme {

                    // The Listener is looked up again on each callback, at tap time, rather than
                    // once when the view is built.
                    AuthenticationEmailSignInScreen(
                        viewModel,
                        {
                            (findParent<Listener>() ?: findActivity<Listener>())?.presentForgotPasswordEnterEmail()
                        },
                        this@AuthenticationEmailSignInFragment::presentRegisterVerification
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner so the observer goes away with the view and is not added
        // twice when the view is recreated; false values do nothing.
        viewModel.isSignedIn.observe(viewLifecycleOwner) {
            if (it) {
                (findParent<Listener>() ?: findActivity<Listener>())?.goToOnboardingOrHome()
            }
        }
    }

    /**
     * Builds a fresh UserCredentials from the view model's current email and password when the
     * callback fires.
     */
    private fun presentRegisterVerification() {
        (findParent<Listener>() ?: findActivity<Listener>())?.presentRegisterVerification(UserCredentials(viewModel.userCredentials.email, viewModel.userCredentials.password))
    }

    interface Listener {

        fun goToOnboardingOrHome()
        fun presentForgotPasswordEnterEmail()
        fun presentRegisterVerification(userCredentials: UserCredentials)
    }
}
