/*
 * Defines the fixed set of entries on the settings screen, each pairing a string resource for its
 * title with a drawable resource for its icon. Because the class is sealed and every entry is a
 * singleton object, a when over it can be exhaustive and entries can be compared by identity.
 */
package com.bellevel.powerapp.ui.main.settings

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.bellevel.powerapp.R

/**
 * Both values are Android resource ids, checked by the annotations, and are the only state an
 * entry carries.
 */
sealed class SettingsOption(
    @StringRes val titleId: Int,
    @DrawableRes val iconId: Int
) {
    object Profile : SettingsOption(titleId = R.string.settings_profile, iconId = R.drawable.ic_profile)
    object Preferences : SettingsOption(titleId = R.string.settings_preferences, iconId = R.drawable.ic_preferences)
    object KnownWattbikes : SettingsOption(titleId = R.string.settings_known_wattbikes, iconId = R.drawable.ic_known_wattbikes)
    object KnownHrBelts : SettingsOption(titleId = R.string.settings_known_hr_belts, iconId = R.drawable.ic_known_hr)
    object Support : SettingsOption(titleId = R.string.settings_support, iconId = R.drawable.ic_support)
    object TermsAndConditions : SettingsOption(titleId = R.string.settings_terms_and_conditions, iconId = R.drawable.ic_about)
    object PrivacyPolicy : SettingsOption(titleId = R.string.settings_privacy_policy, iconId = R.drawable.ic_privacy)
    object About : SettingsOption(titleId = R.string.settings_about, iconId = R.drawable.ic_about)
    object QrCode : SettingsOption(titleId = R.string.settings_qr_code, iconId = R.drawable.ic_preferences)
}
