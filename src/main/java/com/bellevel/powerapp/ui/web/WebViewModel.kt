/*
 * Exposes the WebContent read once from saved state and maps it to the matching URL from the
 * remote web content config.
 */
package com.bellevel.powerapp.ui.web

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.bellevel.powerapp.core.config.RemoteConfigRepository
import javax.inject.Inject

class WebViewModel
    @Inject
    constructor(
            savedStateHandle: SavedStateHandle,
            private val deepLinkRepository: RemoteConfigRepository,
    ) : ViewModel() {

    val content: WebContent? = savedStateHandle[CONTENT_KEY]

    // Recomputed on every read; null when the remote config has no web content or no content was
    // passed, and PrivacyPolicy yields privacyPolicy whatever its inApp flag.
    val url: String?
        get() = deepLinkRepository.remoteWebContent?.let { remoteContent ->
            when (content) {
                WebContent.About -> remoteContent.about
                is WebContent.PrivacyPolicy -> remoteContent.privacyPolicy
                is WebContent.TermsAndConditions -> remoteContent.termsAndConditions
                null -> null
            }
        }

    companion object {
        const val CONTENT_KEY = "WEB_CONTENT_KEY"
    }
}
