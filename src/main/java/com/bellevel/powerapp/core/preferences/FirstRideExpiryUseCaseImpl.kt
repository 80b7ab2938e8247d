/*
 * Stores a first-ride expiry date for the current user once. It stops when there is no current
 * user, when a date already exists, or when the account joined more than firstRideMaxDay days ago;
 * otherwise expiry is now plus 30 days.
 */
package com.bellevel.powerapp.core.preferences

import com.bellevel.powerapp.core.service.UserService
import java.util.Calendar
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class FirstRideExpiryUseCaseImpl @Inject constructor(
    private val userService: UserService,
    private val userPreferences: BellevelUserPreferences
) : FirstRideExpiryUseCase {

    companion object {
        const val firstRideMaxDay = 90
    }

    @SuppressWarnings("ReturnCount")
    override fun setFirstRideExpiryDateIfNeeded() {
        val currentUser = userService.getCurrentUser() ?: return
        val userId = currentUser.id
        val existingExpiryDate = userPreferences.getUserFirstRideExpiryDate(userId)
        if (existingExpiryDate != null) {
            return
        }
        val now = Calendar.getInstance()
        // Counts whole days since joining, truncated by TimeUnit. For example, 90 days 23 hours
        // gives 90, which still passes the > 90 check.
        val userJoinedInDaysAgo =
            TimeUnit.DAYS.convert(
                now.timeInMillis - currentUser.joined.time,
                TimeUnit.MILLISECONDS
            )
        if (userJoinedInDaysAgo > firstRideMaxDay) {
            return
        }
        now.add(Calendar.DAY_OF_YEAR, 30)
        val expiryDate = now.time
        userPreferences.setUserFirstRideExpiryDate(userId, expiryDate)
    }
}
