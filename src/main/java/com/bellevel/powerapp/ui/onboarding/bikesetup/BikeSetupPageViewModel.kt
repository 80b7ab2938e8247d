/*
 * Builds the item list for one bike setup page from the remote bike setup configuration, choosing
 * the page by the saved index and dropping buttons whose link the configuration lacks. Each
 * emission is kept in currentLinks so getLink can resolve clicked keys later.
 */
package com.bellevel.powerapp.ui.onboarding.bikesetup

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import com.bellevel.powerapp.core.config.BikeSetup
import com.bellevel.powerapp.core.config.RemoteConfigRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.map

class BikeSetupPageViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    remoteConfigRepository: RemoteConfigRepository,
) : ViewModel() {

    /**
     * Null until the first configuration emits, so getLink returns null before then.
     */
    private var currentLinks: BikeSetup? = null

    private val bikeSetupLinks = remoteConfigRepository.bikeSetup
    val data: LiveData<List<BikeSetupAdapter.Data>> = bikeSetupLinks
        .map {
            currentLinks = it
            // A missing index falls back to page 0, the lock lever page.
            val index = savedStateHandle.get<Int>(BikeSetupPageFragment.KEY_INDEX) ?: 0
            // Buttons whose link is not configured are hidden
            getData(index).filterNot { data ->
                data is BikeSetupAdapter.Data.ButtonData && (it == null || !it.hasLink(data.link))
            }
        }
        .asLiveData()

    /**
     * Any index outside 0 to 2, such as 3 or -1, shows the handlebar page.
     */
    private fun getData(index: Int) = when (index) {
        0 -> BikeSetupPages.LOCK_LEVER
        1 -> BikeSetupPages.PEDALS
        2 -> BikeSetupPages.SADDLE
        else -> BikeSetupPages.HANDLEBAR
    }

    fun getLink(key: String) = currentLinks?.getLink(key)
}
