/*
 * Exposes the home banner as a flow of an optional notification, plus actions to dismiss it or
 * follow it.
 */
package com.bellevel.powerapp.ui.main.home.notification

import com.bellevel.powerapp.core.config.HomePageNotification
import com.bellevel.powerapp.ui.main.home.HomeItem
import kotlinx.coroutines.flow.Flow

interface HomeNotificationUseCase {
    val notification: Flow<HomeItem.NotificationBanner?>

    fun dismissCurrentNotification(id: String)
    fun activateNotification(notification: HomePageNotification)
}
