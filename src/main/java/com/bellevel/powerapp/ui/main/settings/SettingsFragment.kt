/*
 * Shows the settings list and turns each chosen option into navigation, mostly by starting an
 * activity or a web page. Row taps arrive from SettingsListAdapter through onOptionSelected, which
 * logs an analytics event and then calls navigateToOption. Deep-link options from the view model
 * go through the same navigateToOption but are not logged, and the view model is told only when
 * the final step has been handled. Support is not opened here: it is handed to the nearest added
 * ancestor fragment, or else to the hosting activity, that implements Listener.
 */
package com.bellevel.powerapp.ui.main.settings

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.bellevel.powerapp.R
import com.bellevel.powerapp.core.analytics.AnalyticDelegate
import com.bellevel.powerapp.core.analytics.AnalyticsEventType
import com.bellevel.powerapp.databinding.FragmentListBinding
import com.bellevel.powerapp.ui.main.settings.knownHrBelts.KnownHrBeltsActivity
import com.bellevel.powerapp.ui.main.settings.knownWattbikes.KnownWattbikesActivity
import com.bellevel.powerapp.ui.main.settings.preferences.UserSettingsActivity
import com.bellevel.powerapp.ui.main.settings.profile.ProfileActivity
import com.bellevel.powerapp.ui.main.settings.qr.QrCodeActivity
import com.bellevel.powerapp.ui.views.DividerItemDecoration
import com.bellevel.powerapp.ui.views.NoPredictiveAnimationsLinearLayoutManager
import com.bellevel.powerapp.ui.web.WebContent
import com.bellevel.powerapp.ui.web.WebViewActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SettingsFragment : Hilt_SettingsFragment(), SettingsListAdapter.Listener {

    private val viewModel: SettingsViewModel by viewModels()

    @Inject
    lateinit var analytics: AnalyticDelegate

    private lateinit var binding: FragmentListBinding

    /**
     * Implemented by an ancestor fragment or the activity to receive support requests, since
     * navigateToOption delegates Support instead of opening a screen.
     */
    interface Listener {
        fun showSupport()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; binding must be set here before onViewCreated reads
        // binding.listView.
        binding = FragmentListBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.listView.apply {
            adapter = SettingsListAdapter(this@SettingsFragment)
            val divider = DividerItemDecoration(context, R.drawable.list_divider)
            // Draws the divider under every row type, not only the default one.
            divider.setDecoratedViewType(DividerItemDecoration.ALL_VIEW_TYPES)
            layoutManager = NoPredictiveAnimationsLinearLayoutManager(context)
            addItemDecoration(divider)
        }

        // If we have a target deep link option, navigate to it
        viewModel.deepLink.observe(viewLifecycleOwner) { deepLinkOption ->
            deepLinkOption?.let {
                // Deep-link navigation skips logAnalyticsForOption, so only real taps produce
                // analytics events.
                navigateToOption(deepLinkOption.settingsOption)

                // If it's the final step in the deep link, let the VM know we've handled it
                if (deepLinkOption.finalStep) {
                    // Intermediate steps navigate but leave the deep link unhandled; only the
                    // final step clears it in the view model.
                    viewModel.handleDeepLink()
                }
            }
        }
    }

    override fun onOptionSelected(option: SettingsOption) {
        logAnalyticsForOption(option)
        navigateToOption(option)
    }

    private fun logAnalyticsForOption(option: SettingsOption) {
        // The when is an expression, so it must cover every SettingsOption; a new option needs a
        // case here and another in navigateToOption.
        analytics.logEvent(
            when (option) {
                SettingsOption.About -> AnalyticsEventType.ABOUT
                SettingsOption.KnownHrBelts -> AnalyticsEventType.KNOWN_HR_BELTS
                SettingsOption.KnownWattbikes -> AnalyticsEventType.KNOWN_WATTBIKES
                SettingsOption.Preferences -> AnalyticsEventType.PREFERENCES
                SettingsOption.PrivacyPolicy -> AnalyticsEventType.PRIVACY
                SettingsOption.Profile -> AnalyticsEventType.PROFILE
                SettingsOption.QrCode -> AnalyticsEventType.SCAN_QR_CODE
                SettingsOption.Support -> AnalyticsEventType.SUPPORT
                SettingsOption.TermsAndConditions -> AnalyticsEventType.TERMS_AND_CONDITIONS
            }
        )
    }

    private fun navigateToOption(option: SettingsOption) {
        // If the fragment is not attached there is no context, so nothing is started and no
        // transition is applied.
        val context = this.context
            ?: return

        when (option) {
            SettingsOption.About -> WebViewActivity.present(WebContent.About, context)
            SettingsOption.KnownHrBelts -> startActivity(Intent(context, KnownHrBeltsActivity::class.java))
            SettingsOption.KnownWattbikes -> startActivity(Intent(context, KnownWattbikesActivity::class.java))
            SettingsOption.Preferences -> startActivity(
                Intent(
                    context,
                    UserSettingsActivity::class.java
                )
            )
            SettingsOption.PrivacyPolicy -> WebViewActivity.present(WebContent.PrivacyPolicy(true), context)
            SettingsOption.Profile -> startActivity(Intent(context, ProfileActivity::class.java))
            SettingsOption.QrCode -> startActivity(Intent(context, QrCodeActivity::class.java))
            SettingsOption.Support -> {
                // Walks up from the direct parent and takes the first ancestor that implements
                // Listener and is added. If there is none, it falls back to the activity if it is
                // not destroyed and is a Listener. Example: this fragment sits in a container
                // fragment that is not a Listener, inside a Listener activity, so the activity
                // gets showSupport. If neither matches, the tap does nothing.
                generateSequence(parentFragment) { it.parentFragment }
                    .firstOrNull { it is Listener && it.isAdded }
                    .let {
                        (it as? Listener)
                            ?: (activity?.takeIf { !it.isDestroyed } as? Listener)
                    }?.showSupport()
            }
            SettingsOption.TermsAndConditions -> WebViewActivity.present(WebContent.TermsAndConditions(true), context)
        }

        // Runs after every branch, including Support and deep-link steps, and even when Support
        // found no listener.
        activity?.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left)
    }
}
