/*
 * Derives the complete-profile prompt from recent monitors held in a state flow that starts at
 * null. Nothing loads until refreshRecentWattbikes subscribes to the monitor service and stores
 * its result.
 */
package com.bellevel.powerapp.ui.main.home.notification

import com.bellevel.powerapp.communication.monitor.Monitor
import com.bellevel.powerapp.core.service.MonitorService
import com.bellevel.powerapp.ui.main.home.HomeItem
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

class HomeOnboardingNotificationUseCaseImpl @Inject constructor(
        private val monitorService: MonitorService
) : HomeOnboardingNotificationUseCase {

    private val recentWattbikes = MutableStateFlow<List<Monitor>?>(null)

    // Shown only once the recent list has loaded and turned out empty.
    override val incompleteProfileNotification: Flow<HomeItem.CompleteProfile?> =
            recentWattbikes.map {
                when {
                    // A null state makes the safe call yield null, and null == true is false, so
                    // no prompt is shown.
                    it?.isNullOrEmpty() == true -> HomeItem.CompleteProfile
                    else -> null
                }
            }

    override fun refreshRecentWattbikes() {
        // An error resets the state to null, so a failed load hides the prompt.
        monitorService.recentMonitors.subscribe(
                { recentWattbikes.value = it },
                { recentWattbikes.value = null }
        )
    }
}
