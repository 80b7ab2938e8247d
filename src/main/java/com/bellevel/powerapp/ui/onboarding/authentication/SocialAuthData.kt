/*
 * Defines a fixed set of presets for the email, Facebook, Apple and Google sign-in buttons. Each
 * preset bundles string and drawable resource ids with a text style and container/content colors.
 * Because the constructor is private, callers can only pick one of the four companion instances
 * and read its fields. Each preset carries two prompt-prefix ids, one for the register flow and
 * one for the sign-in flow, alongside the provider name in text.
 */
package com.bellevel.powerapp.ui.onboarding.authentication

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import com.bellevel.powerapp.R
import com.bellevel.powerapp.ui.workoutbuilder.theme.black
import com.bellevel.powerapp.ui.workoutbuilder.theme.facebookBlue
import com.bellevel.powerapp.ui.workoutbuilder.theme.googleBody
import com.bellevel.powerapp.ui.workoutbuilder.theme.googleGrey
import com.bellevel.powerapp.ui.workoutbuilder.theme.red
import com.bellevel.powerapp.ui.workoutbuilder.theme.bellevelSubtitleLarge
import com.bellevel.powerapp.ui.workoutbuilder.theme.white

/**
 * The Int fields are Android resource ids (R.string and R.drawable), not display text or images.
 * They must be resolved through resources before they can be shown.
 */
data class SocialAuthData private constructor(
    val text: Int,
    val registerTextStart: Int,
    val signInTextStart: Int,
    val icon: Int,
    val textStyle: TextStyle,
    val containerColor: Color,
    val contentColor: Color
) {
    companion object {
        /**
         * This is the only preset whose register prompt uses register_with_start. Its icon is the
         * app's own drawable rather than a provider logo.
         */
        val EMAIL = SocialAuthData(
            text = R.string.auth_email,
            registerTextStart = R.string.register_with_start,
            signInTextStart = R.string.continue_with_start,
            icon = R.drawable.ic_wb_category_bellevel,
            textStyle = bellevelSubtitleLarge,
            containerColor = red,
            contentColor = white
        )
        /**
         * Facebook uses continue_with_start for both registerTextStart and signInTextStart, so
         * both flows show the same prompt wording.
         */
        val FACEBOOK = SocialAuthData(
            text = R.string.auth_facebook,
            registerTextStart = R.string.continue_with_start,
            signInTextStart = R.string.continue_with_start,
            icon = R.drawable.ic_auth_facebook,
            textStyle = bellevelSubtitleLarge,
            containerColor = facebookBlue,
            contentColor = white
        )

        val APPLE = SocialAuthData(
            text = R.string.auth_apple,
            registerTextStart = R.string.sign_up_with_start,
            signInTextStart = R.string.continue_with_start,
            icon = R.drawable.ic_auth_apple,
            textStyle = bellevelSubtitleLarge,
            containerColor = white,
            contentColor = black
        )

        /**
         * The only preset with its own text style instead of bellevelSubtitleLarge, and its own
         * sign-in prompt.
         */
        val GOOGLE = SocialAuthData(
            text = R.string.auth_google,
            registerTextStart = R.string.sign_up_with_start,
            signInTextStart = R.string.sign_in_with_start,
            icon = R.drawable.ic_auth_google,
            textStyle = googleBody,
            containerColor = white,
            contentColor = googleGrey
        )
    }
}
