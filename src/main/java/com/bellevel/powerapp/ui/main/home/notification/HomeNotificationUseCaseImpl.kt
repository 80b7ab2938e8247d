/*
 * Builds the home banner by combining the remotely configured notification with the user's stored
 * dismissed id, and handles the banner's two actions. The banner is recomputed whenever either
 * source emits. Dismissing logs an analytics event and writes the id into local settings, which
 * the user stream can then feed back to hide the banner. Activating logs a click and opens the
 * notification's deep link.
 */
package com.bellevel.powerapp.ui.main.home.notification

import com.bellevel.powerapp.common.utils.asFlow
import com.bellevel.powerapp.core.analytics.AnalyticDelegate
import com.bellevel.powerapp.core.analytics.AnalyticsEventType
import com.bellevel.powerapp.core.config.HomePageNotification
import com.bellevel.powerapp.core.config.RemoteConfigRepository
import com.bellevel.powerapp.core.service.UserService
import com.bellevel.powerapp.engine.deeplink.DeepLinkRepository
import com.bellevel.powerapp.ui.main.home.HomeItem
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class HomeNotificationUseCaseImpl @Inject constructor(
        private val deepLinkRepository: DeepLinkRepository,
        remoteConfigRepository: RemoteConfigRepository,
        private val userService: UserService,
        private val analyticDelegate: AnalyticDelegate) : HomeNotificationUseCase {

    // Hides the notification the user has already dismissed.
    override val notification: Flow<HomeItem.NotificationBanner?> = combine(
            remoteConfigRepository.homePageNotification,
            userService.currentUserObservable.asFlow()
    ) { notification, user ->
        val dismissed = user?.user?.localSettings?.dismissedNotificationId
        when (notification?.messageId) {
            // Matching is by equality, so a null notification with no dismissed id also lands
            // here; the result is null either way.
            dismissed -> null
            else -> notification?.let { HomeItem.NotificationBanner(it) }
        }
    }

    override fun dismissCurrentNotification(id: String) {
        analyticDelegate.logEvent(AnalyticsEventType.NOTIFICATION_MODAL_DISMISSED, mapOf("messageId" to id))
        // Only one dismissed id is kept, so dismissing a newer message replaces it and the older
        // message would no longer be filtered.
        userService.modifyLocalSettings { it.copy(dismissedNotificationId = id) }
    }

    override fun activateNotification(notification: HomePageNotification) {
        analyticDelegate.logEvent(AnalyticsEventType.NOTIFICATION_MODAL_CLICKED, mapOf("messageId" to notification.messageId))
        // A notification with no target is logged but opens nothing.
        notification.target?.let { deepLinkRepository.activateDeepLink(it) }
    }
}
