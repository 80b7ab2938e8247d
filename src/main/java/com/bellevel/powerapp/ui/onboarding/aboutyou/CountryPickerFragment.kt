/*
 * Shows the country list as Compose UI driven by CountryPickerViewModel's state flow. On submit it
 * has the view model store the chosen country's code, then notifies the nearest Listener so the
 * enclosing flow can move on. The Listener is searched for first up the parent fragment chain,
 * then on the host activity.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CountryPickerFragment : Hilt_CountryPickerFragment() {
    private val viewModel: CountryPickerViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition with the fragment's view lifecycle rather than the fragment's,
        // so a recreated view gets a fresh composition.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            BellevelTheme {
                // Each emission of the view model's state recomposes the content with the new
                // country list.
                val state by viewModel.state.collectAsState()
                CountryPickerContent(
                    state = state,
                    onSubmit = {
                        viewModel.onContinue(it.code)
                        findListener()?.countryInputComplete()
                    },
                )
            }
        }
    }

    // Looks for an added parent fragment implementing Listener, then falls back to a live host activity.
    private fun findListener(): Listener? {
        var parent: Fragment? = parentFragment
        while (parent != null) {
            // Parents that are no longer added are skipped, and the innermost matching parent
            // wins.
            if (parent is Listener && parent.isAdded) {
                return parent
            }
            parent = parent.parentFragment
        }
        // Returns null when nothing implements Listener; in that case a submit only saves the
        // code.
        return activity?.takeUnless { it.isDestroyed } as? Listener
    }

    interface Listener {
        fun countryInputComplete()
    }
}
