/*
 * Shows an email registration screen built with Compose, backed by a Hilt-injected view model, and
 * sets the host toolbar title whenever its view is created. When the screen reports a created
 * account, it passes the entered email and password to the nearest host that implements Listener.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.register.emailregister

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.main.ToolbarHost
import com.bellevel.powerapp.ui.onboarding.authentication.UserCredentials
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AuthenticationEmailRegisterFragment : Hilt_AuthenticationEmailRegisterFragment() {

    interface Listener {
        fun presentRegisterVerification(userCredentials: UserCredentials)
    }

    val viewModel: AuthenticationEmailRegisterViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Runs on every view creation, so the title returns after view recreation; with no
        // ToolbarHost it does nothing.
        findHost<ToolbarHost>()?.setTitle(getString(R.string.register_title))
        return ComposeView(requireContext()).apply {
            setContent {
                BellevelTheme {
                    AuthenticationEmailRegisterScreen(
                        model = viewModel,
                        onAccountCreated = ::presentRegisterVerification,
                    )
                }
            }
        }
    }

    fun presentRegisterVerification() {
        // Copies the view model's current email and password into new credentials; if no Listener
        // host is found, the call is dropped.
        findHost<Listener>()?.presentRegisterVerification(
            UserCredentials(viewModel.userCredentials.email, viewModel.userCredentials.password),
        )
    }

    // Nearest added parent fragment implementing T, otherwise the activity if it is alive and implements T.
    private inline fun <reified T : Any> Fragment.findHost(): T? {
        var current = parentFragment
        while (current != null) {
            // A parent that implements T but is not added is skipped, and the search climbs
            // further.
            if (current is T && current.isAdded) return current
            current = current.parentFragment
        }
        val host = activity ?: return null
        // A destroyed activity is treated like an absent one.
        if (host.isDestroyed || host !is T) return null
        return host
    }
}
