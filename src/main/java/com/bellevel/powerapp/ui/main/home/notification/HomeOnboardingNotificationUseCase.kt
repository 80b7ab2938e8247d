/*
 * Streams the complete-profile prompt and reloads the recent-device list that decides it.
 */
package com.bellevel.powerapp.ui.main.home.notification

import com.bellevel.powerapp.ui.main.home.HomeItem
import kotlinx.coroutines.flow.Flow

interface HomeOnboardingNotificationUseCase {
    val incompleteProfileNotification: Flow<HomeItem.CompleteProfile?>

    fun refreshRecentWattbikes()
}
