/*
 * Shows subscription options in a bottom sheet, using Compose content built from the dialog data
 * in the navigation arguments. Closing only dismisses the sheet. Picking an option dismisses it,
 * finds a purchase handler and starts a purchase of that option's item. If no handler is found,
 * nothing happens.
 */
package com.bellevel.powerapp.ui.main.subscriptions.options

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.bellevel.powerapp.ui.main.subscriptions.splash.SubscriptionPurchaseHandler

class SubscriptionOptionsDialogFragment : BottomSheetDialogFragment() {

    private val args: SubscriptionOptionsDialogFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment's view lifecycle is destroyed, not
            // when the view detaches from its window.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                SubscriptionOptionsDialog(
                    dialogData = args.dialogData,
                    onClosePressed = { dismiss() },
                    onNextPressed = { option ->
                        dismiss()
                        val purchaseHandler = findSubscriptionPurchaseHandler()
                        purchaseHandler?.startPurchase(option.item)
                    }
                )
            }
        }
    }

    // Walks up the added parent fragments first, then falls back to the hosting activity if it is still alive.
    private fun Fragment.findSubscriptionPurchaseHandler(): SubscriptionPurchaseHandler? {
        var walkUpFragment: Fragment? = parentFragment
        // The do-while checks the direct parent before testing for null; when there is no parent,
        // the type check fails and the loop exits.
        do {
            // A handler fragment that is no longer added is skipped, and the search keeps going
            // upward.
            if (walkUpFragment is SubscriptionPurchaseHandler && walkUpFragment.isAdded) {
                return walkUpFragment
            }
            walkUpFragment = walkUpFragment?.parentFragment
        } while (walkUpFragment != null)

        // Gives null when the fragment has no activity, the activity is destroyed, or it is not a
        // handler.
        return activity?.let {
            if (it.isDestroyed) {
                null
            } else {
                it as? SubscriptionPurchaseHandler
            }
        }
    }
}
