/*
 * Shows the Play in-app review prompt when remote-config thresholds are met: the account joined
 * after a configured date and has enough sessions this month. Both Play tasks are awaited, so the
 * caller stays suspended until the flow ends.
 */
package com.bellevel.powerapp.utils

import com.google.android.play.core.review.ReviewManager
import com.bellevel.powerapp.common.logger.TLog
import com.bellevel.powerapp.common.utils.DateUtils
import com.bellevel.powerapp.common.utils.onFailure
import com.bellevel.powerapp.common.utils.onSuccess
import com.bellevel.powerapp.common.utils.resultSequence
import com.bellevel.powerapp.core.activities.api.ActivitiesApi
import com.bellevel.powerapp.core.analytics.AnalyticDelegate
import com.bellevel.powerapp.core.analytics.AnalyticsEventType
import com.bellevel.powerapp.core.config.RemoteConfigRepository
import java.util.Date
import javax.inject.Inject

class ReviewRequesterImpl @Inject constructor(
    private val remoteConfigRepository: RemoteConfigRepository,
    private val activitiesApi: ActivitiesApi,
    private val analyticsDelegate: AnalyticDelegate,
    private val manager: ReviewManager
) : ReviewRequester {

    /**
     * Any missing input ends the call silently, with no prompt and no analytics event.
     */
    override suspend fun requestInAppReview(joined: Date?, sessionsThisMonth: Int?) {
        val reviewRequestRidesMonthAndAccountAge = remoteConfigRepository.reviewRequestRidesMonthAndAccountAge
        val joinedDate = joined ?: return
        val currentSessionCount = sessionsThisMonth ?: return
        // A config date that fails to parse disables the prompt.
        val reviewRequestAccountAge = DateUtils.parseReviewRequestDate(reviewRequestRidesMonthAndAccountAge.accountAge) ?: return
        // launchReviewFlow needs a foreground Activity, so having none means no prompt.
        val activity = activitiesApi.getCurrentActivity() ?: return

        // Joined must be strictly later than the threshold date; with ridesInPastMonth = 3, a
        // session count of 3 qualifies and 2 does not.
        if (joinedDate > reviewRequestAccountAge &&
            currentSessionCount >= reviewRequestRidesMonthAndAccountAge.ridesInPastMonth) {
            analyticsDelegate.logEvent(AnalyticsEventType.REVIEW_REQUEST)
            // Fetch the review info first, then launch the review flow with it
            resultSequence(
                { manager.requestReviewFlow().suspendUntilResult() },
                { request -> manager.launchReviewFlow(activity, request).suspendUntilResult() }
            )
                .onFailure { TLog.e("Review Flow Failed", it) }
                .onSuccess { TLog.e("Review Success") }
        }
    }
}
