package com.bellevel.powerapp.ui.onboarding.integrations

import androidx.annotation.StringRes
import androidx.compose.runtime.Stable

/**
 * A button label is either a string resource ID or a loading marker with no text.
 */
@Stable
sealed class TextOrLoading {
    data class Text(@StringRes val id: Int) : TextOrLoading()
    object Loading : TextOrLoading()
}
