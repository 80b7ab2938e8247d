/*
 * Shows a loading screen for a shared workout, built in Compose and driven by
 * SharedWorkoutDetailsViewModel, which is also the fragment's deep-link handler. When the screen
 * reports a workout, the fragment navigates to the details destination with WorkoutArgument(id,
 * true). Deep-link observation restarts on each resume, and a link that cannot be handled pops
 * this screen off the back stack.
 */
package com.bellevel.powerapp.ui.workoutbuilder.sharing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import com.bellevel.powerapp.ui.main.deeplink.DeepLinkNavigator
import com.bellevel.powerapp.ui.main.workouts.WorkoutArgument
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme
import dagger.hilt.android.AndroidEntryPoint

/**
 * A fragment that shows shared workout details.
 *
 * @see[SharedWorkoutDetailsScreen]
 * @see[SharedWorkoutDetailsViewModel]
 */
@AndroidEntryPoint
class SharedWorkoutLoadingFragment : Hilt_SharedWorkoutLoadingFragment(), DeepLinkNavigator<Unit> {

    private val viewModel: SharedWorkoutDetailsViewModel by viewModels()

    /**
     * This returns the same view model instance that drives the screen, so the screen state and
     * the deep-link handling share one object.
     */
    override val deepLinkHandler: SharedWorkoutDetailsViewModel get() = viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                BellevelTheme {
                    SharedWorkoutDetailsScreen(viewModel) {
                        // Both calls are null-safe, so navigation is skipped if the fragment has
                        // no view when the callback fires.
                        view?.findNavController()?.navigate(
                            SharedWorkoutLoadingFragmentDirections.actionSharedSplashToDetails(
                                WorkoutArgument(it.id, true)
                            )
                        )
                    }
                }
            }
        }

    override fun onResume() {
        super.onResume()
        // This is bound to viewLifecycleOwner rather than the fragment, so observation is scoped
        // to the view's lifecycle.
        deepLinkHandler.observeDeepLink(viewLifecycleOwner)
    }

    override fun onCannotHandleDeepLink() {
        view?.findNavController()?.popBackStack()
    }

    override fun onAdvanceDeepLink(data: Unit) {
        // Nothing further to advance to for a shared workout link.
    }
}
