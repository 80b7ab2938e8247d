/*
 * Declares per-user preference storage, mixing plain flags with values keyed by a user id so each
 * account keeps separate state.
 */
package com.bellevel.powerapp.core.preferences

import java.util.Date

/**
 * Preferences specific to an individual user.
 */
interface BellevelUserPreferences {

    var showCoachAdvice: Boolean
    var showCoachMilestone: Boolean

    /**
     * Read side of saveRecommendation and clearRecommendation, nullable when no recommendation is
     * stored.
     */
    val recommendation: String?
    val recommendationDate: Date?

    fun saveRecommendation(updateDate: Date, recommendation: String)
    fun clearRecommendation()

    var userFitIntegration: Boolean

    /**
     * Zendesk confirmation, first-ride expiry, firmware update progress and integration completion
     * are each stored per userId.
     */
    fun setUserZendeskConfirmation(userId: String, confirmed: Boolean)
    fun getUserZendeskConfirmation(userId: String): Boolean

    fun setUserFirstRideExpiryDate(userId: String, expiryDate: Date)
    fun getUserFirstRideExpiryDate(userId: String): Date?

    var useBetaFirmware: Boolean
    fun getIsFirmwareUpdateInProgress(userId: String): Boolean
    fun setIsFirmwareUpdateInProgress(userId: String, inProgress: Boolean)

    fun getIntegrationsComplete(userId: String): Boolean
    fun setIntegrationsComplete(userId: String, complete: Boolean)
}
