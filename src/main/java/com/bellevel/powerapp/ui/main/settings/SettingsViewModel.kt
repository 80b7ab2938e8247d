/*
 * Turns the app-wide deep link stream into the settings entry the settings screen should open, and
 * lets the screen mark a link as handled. The repository flow is mapped to SettingsLinkData and
 * exposed as LiveData running in the view model's scope.
 */
package com.bellevel.powerapp.ui.main.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.bellevel.powerapp.engine.deeplink.DeepLink
import com.bellevel.powerapp.engine.deeplink.DeepLink.Settings.SettingsOption.Profile
import com.bellevel.powerapp.engine.deeplink.DeepLink.Settings.SettingsOption.SimpleSettings
import com.bellevel.powerapp.engine.deeplink.DeepLinkRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.map

class SettingsViewModel @Inject constructor(
    private val deepLinkRepository: DeepLinkRepository
) : ViewModel() {

    /**
     * Emits null for any link that is not a settings link, and also for a settings link whose
     * option is null, because the let then yields null.
     */
    val deepLink: LiveData<SettingsLinkData?> = deepLinkRepository.getDeepLink().map { deepLink ->
        if (deepLink is DeepLink.Settings) {
            deepLink.option?.let { optionType ->
                val settingsOption = when (optionType) {
                    is Profile -> SettingsOption.Profile
                    SimpleSettings.PREFERENCES -> SettingsOption.Preferences
                    SimpleSettings.KNOWN_WATTBIKES -> SettingsOption.KnownWattbikes
                    SimpleSettings.KNOWN_HR_BELTS -> SettingsOption.KnownHrBelts
                    SimpleSettings.SUPPORT -> SettingsOption.Support
                    SimpleSettings.TERMS_AND_CONDITION -> SettingsOption.TermsAndConditions
                    SimpleSettings.PRIVACY_POLICY -> SettingsOption.PrivacyPolicy
                }
                // finalStep is false only for a Profile link that names a profileOption, so
                // navigation goes on past the profile entry; Profile with a null profileOption or
                // PREFERENCES both give true.
                SettingsLinkData(
                    settingsOption = settingsOption,
                    finalStep = optionType !is Profile || optionType.profileOption == null
                )
            }
        } else null
    }.asLiveData(viewModelScope.coroutineContext)

    data class SettingsLinkData(val settingsOption: SettingsOption, val finalStep: Boolean)

    /**
     * Asks the repository to consume the currently active link, typically once the screen has
     * acted on what deepLink emitted.
     */
    fun handleDeepLink() {
        deepLinkRepository.consumeActiveDeepLink()
    }
}
