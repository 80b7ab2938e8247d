/*
 * Shows a bottom sheet with Compose content that lists two hint strings and offers a request-code
 * action. Requesting a code first notifies a Listener and then hides the sheet. Dismissing only
 * hides it. The Listener is looked up when the request happens, not when the sheet is created.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.register.verification

import android.app.Dialog
import android.os.Bundle
import androidx.compose.ui.platform.ComposeView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.onboarding.authentication.elements.form.RequestCodeDialog
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme

class RegisterRequestCodeDialogFragment : BottomSheetDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Passes this fragment's own theme resource so the sheet uses the style set on the
        // DialogFragment.
        val dialog = BottomSheetDialog(requireContext(), theme)
        val composeView = ComposeView(requireContext()).apply {
            setContent {
                BellevelTheme {
                    RequestCodeDialog(
                        bulletPoints = listOf(
                            R.string.verification_check_email_is_correct,
                            R.string.verification_check_spam_folder
                        ),
                        onCodeRequested = {
                            onCodeRequested()
                            dialog.behavior.state = BottomSheetBehavior.STATE_HIDDEN
                        },
                        onDismiss = { dialog.behavior.state = BottomSheetBehavior.STATE_HIDDEN }
                    )
                }
            }
        }

        dialog.setContentView(composeView)
        // Starts fully expanded so all the Compose content shows, not a collapsed peek height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    private fun onCodeRequested() {
        // Nearest added parent fragment implementing Listener, otherwise the live activity
        var candidate = parentFragment
        // If no ancestor both implements Listener and is added, the loop runs off the root and
        // leaves candidate null, so the activity is tried.
        while (candidate != null) {
            if (candidate is Listener && candidate.isAdded) break
            candidate = candidate.parentFragment
        }
        (candidate as? Listener
            ?: activity?.takeUnless { it.isDestroyed } as? Listener)
            ?.onCodeRequested()
    }

    /**
     * Implemented by a host fragment or activity that should act when the user asks for a new
     * code.
     */
    interface Listener {
        fun onCodeRequested()
    }
}
