package com.bellevel.powerapp.ui.onboarding.integrations

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import androidx.compose.runtime.Stable
import com.bellevel.powerapp.core.model.realm.application.IntegrationDataProvider

/**
 * Holds everything needed to draw one integration button: its state, provider, label or loading
 * marker, and resource IDs for text colour, background style, start icon and an optional end icon.
 */
@Stable
data class IntegrationData(
    val state: IntegrationsViewModel.ButtonState,
    val provider: IntegrationDataProvider,
    val text: TextOrLoading,
    @ColorRes val textColor: Int,
    @StyleRes val background: Int,
    @DrawableRes val drawableStart: Int,
    @DrawableRes val drawableEnd: Int?,
)
