/*
 * Shows a bottom sheet holding a Compose request-code form with a list of checks for the user, and
 * passes a code request on to whichever host implements Listener. onCreateDialog builds the sheet,
 * opens it fully expanded, and hides it after either a request or a dismissal. onCodeRequested
 * looks through the parent fragment chain first and only then falls back to the hosting activity.
 */
package com.bellevel.powerapp.ui.onboarding.authentication.signin.verfication

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.onboarding.authentication.elements.form.RequestCodeDialog
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme

class SignInRequestCodeDialogFragment : BottomSheetDialogFragment() {

    interface Listener {

        fun onCodeRequested()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        dialog.setContentView(
            ComposeView(requireContext()).apply {
                setContent {
                    BellevelTheme {
                        RequestCodeDialog(
                            bulletPoints = listOf(
                                R.string.reset_my_password_check_same_email,
                                R.string.reset_my_password_check_apple_id_or_facebook,
                                R.string.verification_check_email_is_correct,
                                R.string.verification_check_spam_folder,
                            ),
                            onCodeRequested = {
                                onCodeRequested()
                                dialog.behavior.state = BottomSheetBehavior.STATE_HIDDEN
                            },
                            onDismiss = {
                                dialog.behavior.state = BottomSheetBehavior.STATE_HIDDEN
                            },
                        )
                    }
                }
            },
        )

        // Starts expanded so the whole form and its bullet list show without the user dragging the
        // sheet up.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED

        return dialog
    }

    /**
     * A listener in the parent fragment chain wins over the activity; if neither qualifies, the
     * request is dropped without error.
     */
    private fun onCodeRequested() {
        (parentFragment.findListener<Listener>() ?: activity.findListener<Listener>())?.onCodeRequested()
    }

    // Walks up the parent fragments and returns the first added one implementing T.
    private inline fun <reified T> Fragment?.findListener(): T? {
        var fragment = this

        while (fragment != null) {
            // A fragment that implements T but is no longer added is skipped, and the search moves
            // on to its own parent.
            if (fragment is T && fragment.isAdded) {
                return fragment
            }

            fragment = fragment.parentFragment
        }

        return null
    }

    /**
     * Yields null when the activity is null, destroyed or not a T, so the callback never reaches a
     * destroyed activity.
     */
    private inline fun <reified T> Activity?.findListener(): T? {
        return this?.takeIf { !isDestroyed } as? T
    }
}
