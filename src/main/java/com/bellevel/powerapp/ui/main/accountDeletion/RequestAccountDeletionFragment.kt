/*
 * Shows the account-deletion screen as Compose content and hands it the fragment's view model. It
 * also takes over the back button. Once deletion has reached Complete, back signs the user out. In
 * every other state it navigates up through the activity's nav host.
 */
package com.bellevel.powerapp.ui.main.accountDeletion

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RequestAccountDeletionFragment : Hilt_RequestAccountDeletionFragment() {
    private val viewModel: RequestAccountDeletionViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                BellevelTheme {
                    RequestAccountDeletionScreen(viewModel = viewModel)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The fragment is passed as lifecycle owner, so the callback only fires while the fragment
        // is at least started and is removed when it is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            onBackPressed = {
                when (viewModel.state.value) {
                    // After deletion the account no longer exists, so back ends the session
                    // instead of returning to a previous screen.
                    DeleteAccountState.Complete -> viewModel.signOut()
                    else -> close()
                }
            }
        )
    }

    private fun close() {
        // The controller is found by looking up the activity's nav host fragment by id, not
        // through this fragment's own navigation.
        val navHostFragment = activity
            ?.supportFragmentManager
            ?.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navHostFragment.navController.navigateUp()
    }
}
