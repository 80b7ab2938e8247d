/*
 * Groups the string resource ids that let one authentication screen show either register or
 * sign-in text.
 */
package com.bellevel.powerapp.ui.onboarding.authentication

import com.bellevel.powerapp.R

/**
 * Each field holds an R.string id rather than text, so callers resolve it with getString.
 */
data class AuthData(
    val title: Int,
    val titleLong: Int,
    val switchScreenStart: Int,
    val switchScreenEnd: Int
) {
    /**
     * The two presets differ only in which string resources they point to.
     */
    companion object {
        val REGISTER: AuthData = AuthData(
            title = R.string.register_title,
            titleLong = R.string.register_title_long,
            switchScreenStart = R.string.register_switch_screen_start,
            switchScreenEnd = R.string.register_switch_screen_end
        )

        val SIGN_IN: AuthData = AuthData(
            title = R.string.sign_in_title,
            titleLong = R.string.sign_in_title_long,
            switchScreenStart = R.string.sign_in_switch_screen_start,
            switchScreenEnd = R.string.sign_in_switch_screen_end
        )
    }
}
