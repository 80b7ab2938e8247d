/*
 * Declares a suspending in-app review request that takes a join date and a monthly session count,
 * both nullable.
 */
package com.bellevel.powerapp.utils

import java.util.Date

interface ReviewRequester {
    suspend fun requestInAppReview(joined: Date?, sessionsThisMonth: Int?)
}
