/*
 * Hosts the Compose subscription splash screen in a fragment and turns the screen's callbacks into
 * navigation. onCreateView builds a ComposeView that renders SubscriptionSplashScreen inside
 * BellevelTheme. The "see all options" callback opens a child dialog, and the privacy and terms
 * callbacks open the web activity. Dismiss hands a back press to the activity. Purchase requests
 * that arrive through SubscriptionPurchaseHandler go to the same view model the screen uses.
 */
package com.bellevel.powerapp.ui.main.subscriptions.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import com.bellevel.powerapp.ui.main.subscriptions.options.SubscriptionOptionsDialogFragment
import com.bellevel.powerapp.ui.main.subscriptions.options.SubscriptionOptionsDialogFragmentArgs
import com.bellevel.powerapp.ui.main.subscriptions.options.SubscriptionsOptionsDialogData
import com.bellevel.powerapp.ui.web.WebContent
import com.bellevel.powerapp.ui.web.WebViewActivity
import com.bellevel.powerapp.ui.workoutbuilder.theme.BellevelTheme
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SubscriptionSplashScreenFragment : Hilt_SubscriptionSplashScreenFragment(),
    SubscriptionPurchaseHandler {

    /**
     * Scoped to this fragment, so the Compose screen and startPurchase work on one shared
     * instance.
     */
    private val viewModel by viewModels<SubscriptionsSplashScreenViewModel>()

    private fun showAllOptionsDialog(args: SubscriptionsOptionsDialogData) {
        // The dialog goes on childFragmentManager, which ties it to this fragment's lifecycle
        // rather than the activity's.
        SubscriptionOptionsDialogFragment().apply {
            arguments =
                SubscriptionOptionsDialogFragmentArgs.Builder(args).build().toBundle()
        }.show(childFragmentManager, null)
    }

    private fun showPrivacy() = present(WebContent.PrivacyPolicy(isInApp = true))

    private fun showTerms() = present(WebContent.TermsAndConditions(isInApp = true))

    private fun present(content: WebContent) {
        // When the fragment is detached and has no context, nothing opens and the call just
        // returns.
        val context = context ?: return
        WebViewActivity.present(content, context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                BellevelTheme {
                    SubscriptionSplashScreen(
                        viewModel = viewModel,
                        seeAllOptions = { showAllOptionsDialog(it) },
                        privacyPolicy = ::showPrivacy,
                        termsAndConditions = ::showTerms,
                        dismiss = {
                            // hand the back press on to the activity
                            activity?.onBackPressedDispatcher?.onBackPressed()
                        },
                    )
                }
            }
        }
    }

    override fun startPurchase(item: SubscriptionItem) =
        viewModel.startPurchase(item)
}
