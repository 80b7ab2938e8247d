/*
 * Fills a connection splash screen from a ViewData record of resource ids and routes its three
 * buttons to callbacks. An implementer supplies binding and viewData and then calls bindViewData,
 * which reads both, so binding must be assigned first. Continue and dismiss handlers are required,
 * while the more-info handler defaults to doing nothing.
 */
package com.bellevel.powerapp.ui.onboarding.connection

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import com.bellevel.powerapp.databinding.FragmentConnectionSplashBinding
import com.bellevel.powerapp.ui.utils.resources

interface SplashFragment {
    var binding: FragmentConnectionSplashBinding

    val viewData: ViewData

    fun bindViewData() {
        binding.splashHeader.text = binding.resources.getString(viewData.title)

        binding.splashDescription.text = binding.resources.getString(viewData.description)

        // A null infoCtaText clears the button text and hides the button, so the more-info action
        // only appears when a string id is given.
        binding.moreInfoCta.text = viewData.infoCtaText?.let { binding.resources.getString(it) }
        binding.moreInfoCta.isVisible = viewData.infoCtaText != null

        binding.continueCta.text = binding.resources.getString(viewData.continueCtaText)
        binding.laterCta.text = binding.resources.getString(viewData.dismissCtaText)

        binding.continueCta.setOnClickListener {
            onContinueClicked()
        }
        binding.laterCta.setOnClickListener {
            onDismissClicked()
        }
        binding.moreInfoCta.setOnClickListener {
            onMoreInfoClicked()
        }
        binding.splashBackgroundImg.setImageResource(viewData.backgroundImage)
    }

    fun onContinueClicked()

    fun onDismissClicked()

    /**
     * Left empty by default, so implementers without a more-info button need not override it.
     */
    fun onMoreInfoClicked() {}

    /**
     * Every field except infoCtaText is a required resource id, and getString is called on each of
     * them during binding.
     */
    data class ViewData(
        @StringRes val title: Int,
        @StringRes val description: Int,
        @StringRes val infoCtaText: Int?,
        @StringRes val continueCtaText: Int,
        @StringRes val dismissCtaText: Int,
        @DrawableRes val backgroundImage: Int
    )
}
