/*
 * Asks the review requester for an in-app review prompt, passing when the current user joined and
 * how many sessions they have had this month.
 */
package com.bellevel.powerapp.ui.main.sessionDetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bellevel.powerapp.core.model.user.User
import com.bellevel.powerapp.core.service.UserService
import com.bellevel.powerapp.utils.ReviewRequester
import javax.inject.Inject
import kotlinx.coroutines.launch

class SessionSummaryViewModel @Inject constructor(
    private val reviewRequester: ReviewRequester,
    userService: UserService
) : ViewModel() {

    /**
     * Read once when the ViewModel is built, so a later change of user is not seen. If it is null,
     * both arguments below are passed as null.
     */
    private val currentUser: User? = userService.currentUser

    fun requestReview() {
        // Runs in viewModelScope, so the request is cancelled if the ViewModel is cleared first.
        viewModelScope.launch {
            reviewRequester.requestInAppReview(
                joined = currentUser?.joined,
                sessionsThisMonth = currentUser?.userStatistics?.monthSessions
            )
        }
    }

}
