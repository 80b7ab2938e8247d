/*
 * Builds the Zendesk support screen, with a contact form whose extra info carries diagnostics
 * about the app, device, user and most recent monitor. getSupportBuilder bridges an Rx chain into
 * a coroutine: it pairs the user's auth details with the recent monitors, turns them into a
 * feedback configuration, wraps that in a SupportActivity.Builder and delivers it on the main
 * thread. Errors are logged and yield null rather than an exception.
 */
package com.bellevel.powerapp.ui.main.settings

import android.content.Context
import com.bellevel.powerapp.R
import com.bellevel.powerapp.application.Configuration
import com.bellevel.powerapp.common.logger.TLog
import com.bellevel.powerapp.communication.monitor.Monitor
import com.bellevel.powerapp.core.model.AuthenticationDetails
import com.bellevel.powerapp.core.service.MonitorService
import com.bellevel.powerapp.core.service.UserService
import com.bellevel.powerapp.ui.main.settings.diagnostics.DiagnosticsFormatter
import com.zendesk.sdk.feedback.BaseZendeskFeedbackConfiguration
import com.zendesk.sdk.feedback.ZendeskFeedbackConfiguration
import com.zendesk.sdk.support.SupportActivity
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import rx.android.schedulers.AndroidSchedulers

class SupportUseCase @Inject constructor(
    private val userService: UserService,
    internal val diagnosticsFormatter: DiagnosticsFormatter,
    private val monitorService: MonitorService,
) {
    /**
     * zipWith pairs the first emission of each source, and take(1) ends the chain after that pair,
     * so the continuation is resumed at most once.
     */
    suspend fun getSupportBuilder(context: Context): SupportActivity.Builder? = suspendCoroutine { cont ->
        userService.getUserAuthDetails()
            .zipWith(monitorService.getRecentMonitors()) { userAuth, monitors ->
                buildZendeskFeedbackConfiguration(
                    authenticationDetails = userAuth,
                    monitors = monitors,
                    context = context,
                )
            }
            .take(1)
            .map { feedbackConfiguration ->
                SupportActivity.Builder()
                    .withContactConfiguration(feedbackConfiguration)
                    .withArticlesForSectionIds(*Configuration.ZENDESK_HELP_SECTIONS)
                    .withArticleVoting(false)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { cont.resume(it) },
                { e ->
                    TLog.e(e, "Error while opening the Support screen")
                    cont.resume(null)
                }
            )
    }

    /**
     * Mutates the shared formatter in place on every call; the nullable auth details are handed to
     * updateUserInfo as they are.
     */
    private fun buildZendeskFeedbackConfiguration(
        authenticationDetails: AuthenticationDetails?,
        monitors: List<Monitor>?,
        context: Context,
    ): ZendeskFeedbackConfiguration {
        diagnosticsFormatter.updateApplicationInfo(context)
        diagnosticsFormatter.updateDeviceInfo(context)
        diagnosticsFormatter.updateUserInfo(authenticationDetails, context)

        // Only the first recent monitor is reported. With a null or empty list, the Bellevel info
        // is not updated.
        monitors?.firstOrNull()?.let { monitor ->
            diagnosticsFormatter.updateBellevelInfo(monitor, monitor.lastUsed, context)
        }

        // The configuration reads diagnosticsInfo on each getAdditionalInfo call instead of
        // capturing it, so it returns whatever the formatter holds at that moment, which a later
        // build may have overwritten.
        return object : BaseZendeskFeedbackConfiguration() {
            /**
             * The subject string is resolved from the given context's resources each time it is
             * requested.
             */
            override fun getRequestSubject(): String = context.resources.getString(R.string.diagnostics_subject_contact_us)
            override fun getAdditionalInfo(): String = diagnosticsFormatter.diagnosticsInfo
            override fun getTags(): List<String> = Configuration.ZENDESK_TAGS
        }
    }
}
