/*
 * Keeps the Zendesk support identity and the analytics user ID in step with the current user. A
 * null or anonymous user clears both and, if the FIT integration preference is set, turns it off,
 * logs a disconnect event and starts a deauthorization whose outcome is only logged. Any other
 * user gets an analytics ID and a Zendesk anonymous identity built from display name and, when
 * valid, e-mail.
 */
package com.bellevel.powerapp.engine.service

import android.content.Context
import com.bellevel.powerapp.common.logger.TLog
import com.bellevel.powerapp.common.utils.CommonUtils
import com.bellevel.powerapp.core.AppIdentityManager
import com.bellevel.powerapp.core.analytics.AnalyticDelegate
import com.bellevel.powerapp.core.analytics.AnalyticsEventType
import com.bellevel.powerapp.core.model.user.User
import com.bellevel.powerapp.core.preferences.BellevelUserPreferences
import com.bellevel.powerapp.engine.service.integrations.IntegrationService
import com.bellevel.powerapp.engine.service.integrations.ServiceProvider
import com.zendesk.sdk.model.access.AnonymousIdentity
import com.zendesk.sdk.model.access.Identity
import com.zendesk.sdk.network.impl.ZendeskConfig
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class AppIdentityManagerImpl @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val applicationPreferences: BellevelUserPreferences,
    private val integrationService: IntegrationService,
    private val analytics: AnalyticDelegate
) : AppIdentityManager {

    override fun updateUserIdentity(user: User?) {
        // Null and anonymous users are handled alike, so neither Zendesk nor analytics keeps an
        // identity for them.
        if (user == null || user.isAnonymousUser) {
            ZendeskConfig.INSTANCE.setIdentity(null)
            analytics.updateUserId(null)
            if (applicationPreferences.userFitIntegration) {
                TLog.i("Disconnecting from Google fit...")
                analytics.logEvent(AnalyticsEventType.DISCONNECT_FIT)
                // The preference is cleared before deauthorization starts, so it reads false
                // whatever the outcome of the call below.
                applicationPreferences.userFitIntegration = false
                // The returned subscription is not kept or disposed, and both the success and
                // error callbacks only log.
                integrationService
                    .deauthorizeService(ServiceProvider.FIT, context)
                    .subscribe(
                        { TLog.i("Logging out successfully disconnected from Fit") },
                        { error -> TLog.e(error, "Logging out failed to interrupt Fit integration") }
                    )
            }
        } else {
            // Only signed-in users reach this branch, so the analytics ID is never set for an
            // anonymous user.
            val userId = user.id
            analytics.updateUserId(userId)

            val nameIdentifier = user.displayName
            // Only pass the username on as an e-mail when it is a valid address
            val emailIdentifier = user.username?.takeIf { CommonUtils.isValidEmail(it) }
            // Zendesk gets an anonymous-type identity even for signed-in users; emailIdentifier is
            // null when the username is missing or not a valid address.
            val identity: Identity = AnonymousIdentity.Builder()
                .withNameIdentifier(nameIdentifier)
                .withEmailIdentifier(emailIdentifier)
                .build()
            ZendeskConfig.INSTANCE.setIdentity(identity)
        }
    }
}
