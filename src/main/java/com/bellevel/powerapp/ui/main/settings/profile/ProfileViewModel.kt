/*
 * Exposes the active deep link's profile option to the UI and lets the UI mark that link as
 * handled. The repository flow is narrowed by two safe casts, each turning a non-matching link
 * into null, then collected in viewModelScope; handleDeepLink consumes the link once acted on.
 */
package com.bellevel.powerapp.ui.main.settings.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.bellevel.powerapp.engine.deeplink.DeepLink
import com.bellevel.powerapp.engine.deeplink.DeepLinkRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.map

class ProfileViewModel @Inject constructor(
    private val deepLinkRepository: DeepLinkRepository
) : ViewModel() {

    val deepLink: LiveData<DeepLink.Settings.SettingsOption.Profile.ProfileOption?> =
        deepLinkRepository.getDeepLink()
            .map { (it as? DeepLink.Settings)?.option }
            .map { (it as? DeepLink.Settings.SettingsOption.Profile)?.profileOption }
            .asLiveData(viewModelScope.coroutineContext)

    fun handleDeepLink() {
        deepLinkRepository.consumeActiveDeepLink()
    }
}
