package com.bellevel.powerapp.ui.onboarding.authentication.selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.bellevel.powerapp.ui.utils.findListener
import com.bellevel.powerapp.ui.utils.navigation.BackConsumer
import com.bellevel.powerapp.ui.web.WebContent
import com.bellevel.powerapp.ui.web.WebViewActivity
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme
import dagger.hilt.android.AndroidEntryPoint

/**
 * The choice between registering and signing in: the policy tick, the social buttons and the
 * email route. A social sign-in ends here, when the user becomes signed in.
 */
@AndroidEntryPoint
class AuthenticationSelectionFragment : Hilt_AuthenticationSelectionFragment(), BackConsumer {

    interface Listener {
        fun presentEmailRegister()
        fun presentEmailSignIn()
        fun goToOnboardingOrHome()
    }

    private val viewModel: AuthenticationSelectionViewModel by viewModels()

    override val showsToolbar: Boolean
        get() = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        setContent {
            BellevelTheme {
                AuthenticationSelectionScreen(
                    viewModel = viewModel,
                    onEmailClick = ::onEmailClick,
                    onPrivacyPolicyClick = {
                        WebViewActivity.present(WebContent.PrivacyPolicy(true), requireContext())
                    },
                    onTermsConditionsClick = {
                        WebViewActivity.present(WebContent.TermsAndConditions(true), requireContext())
                    },
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only a change to signed in moves on; false is ignored.
        viewModel.isSignedIn.observe(viewLifecycleOwner) {
            if (it) {
                findListener<Listener>()?.goToOnboardingOrHome()
            }
        }
    }

    /**
     * The email button follows the screen shown: register or sign in.
     */
    private fun onEmailClick() {
        when (viewModel.selectionState.value) {
            is AuthenticationSelectionViewModel.SelectionState.Register ->
                findListener<Listener>()?.presentEmailRegister()
            is AuthenticationSelectionViewModel.SelectionState.SignIn ->
                findListener<Listener>()?.presentEmailSignIn()
        }
    }
}
