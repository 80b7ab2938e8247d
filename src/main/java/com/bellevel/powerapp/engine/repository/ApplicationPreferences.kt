/*
 * Keeps app-wide flags, three content update dates, a cached recommendation with its date, and
 * per-user flags and dates in one SharedPreferences. Dates are stored as epoch milliseconds
 * through saveDate and getDate: a null date removes the key, and a missing or negative value reads
 * back as null. Per-user keys are built by putting the user id into a format key with
 * String.format, so each user gets separate entries. Every write uses apply(), which updates the
 * in-memory values at once and writes to disk later, so a read right after a set sees the new
 * value.
 */
package com.bellevel.powerapp.engine.repository

import android.content.SharedPreferences

import com.bellevel.powerapp.core.preferences.UpdateDatePreferences
import com.bellevel.powerapp.core.preferences.BellevelUserPreferences

import java.util.Date

/**
 * Serves two preference interfaces from one SharedPreferences, and every key below ends with this
 * class's fully qualified name.
 */
class ApplicationPreferences(private val appPreferences: SharedPreferences):
        UpdateDatePreferences, BellevelUserPreferences {

    /**
     * Defaults to false until it is first set, as userFitIntegration does.
     */
    override var useBetaFirmware: Boolean
        get() = appPreferences.getBoolean(KEY_USE_BETA_FIRMWARE, false)
        set(useBetaFirmware) {
            appPreferences.edit().putBoolean(KEY_USE_BETA_FIRMWARE, useBetaFirmware).apply()
        }

    override var userFitIntegration: Boolean
        get() = appPreferences.getBoolean(KEY_USER_FIT_INTEGRATION, false)
        set(fitConnected) {
            appPreferences.edit().putBoolean(KEY_USER_FIT_INTEGRATION, fitConnected).apply()
        }

    /**
     * Unlike the other two flags, the coach advice and milestone flags default to true, so they
     * stay on until set to false.
     */
    override var showCoachAdvice: Boolean
        get() = appPreferences.getBoolean(KEY_COACH_PREFERENCES_ADVICE, true)
        set(advice) {
            appPreferences.edit().putBoolean(KEY_COACH_PREFERENCES_ADVICE, advice).apply()
        }

    override var showCoachMilestone: Boolean
        get() = appPreferences.getBoolean(KEY_COACH_PREFERENCES_MILESTONE, true)
        set(milestone) {
            appPreferences.edit().putBoolean(KEY_COACH_PREFERENCES_MILESTONE, milestone).apply()
        }

    /**
     * The three update dates share saveDate and getDate, so passing null clears the stored date
     * instead of storing a marker.
     */
    override fun getCategoriesUpdateDate(): Date? = getDate(KEY_CATEGORIES_UPDATE_DATE)

    override fun setCategoriesUpdateDate(updateDate: Date?) = saveDate(KEY_CATEGORIES_UPDATE_DATE, updateDate)

    override fun getWorkoutsUpdateDate(): Date? = getDate(KEY_WORKOUTS_UPDATE_DATE)

    override fun setWorkoutsUpdateDate(updateDate: Date?) = saveDate(KEY_WORKOUTS_UPDATE_DATE, updateDate)

    override fun getPlansUpdateDate(): Date? = getDate(KEY_PLANS_UPDATE_DATE)

    override fun setPlansUpdateDate(updateDate: Date?) = saveDate(KEY_PLANS_UPDATE_DATE, updateDate)

    override val recommendation: String?
        get() = appPreferences.getString(KEY_RECOMMENDATION, null)

    override val recommendationDate: Date?
        get() = getDate(KEY_RECOMMENDATION_UPDATE_DATE)


    /**
     * Both keys are removed in one editor, so the recommendation and its date are cleared
     * together.
     */
    override fun clearRecommendation() {
        appPreferences.edit()
                .remove(KEY_RECOMMENDATION_UPDATE_DATE)
                .remove(KEY_RECOMMENDATION)
                .apply()
    }

    /**
     * Text and date are written in one apply so they stay in step, with the date stored as epoch
     * millis (Date(1000) is stored as 1000L).
     */
    override fun saveRecommendation(updateDate: Date, recommendation: String) {
        appPreferences
            .edit()
            .putLong(KEY_RECOMMENDATION_UPDATE_DATE, updateDate.time)
            .putString(KEY_RECOMMENDATION, recommendation)
            .apply()
    }

    /**
     * Per-user flag that reads false for any user it was never set for.
     */
    override fun setUserZendeskConfirmation(userId: String, confirmed: Boolean) {
        appPreferences.edit().putBoolean(String.format(KEY_USER_ZENDESK_CONFIRMATION_FORMAT, userId), confirmed).apply()
    }

    override fun getUserZendeskConfirmation(userId: String): Boolean {
        return appPreferences.getBoolean(String.format(KEY_USER_ZENDESK_CONFIRMATION_FORMAT, userId), false)
    }

    /**
     * For user id "u1" the key becomes "PREF:KEY:USER:u1:INTEGRATIONS:" followed by the class
     * name.
     */
    override fun setIntegrationsComplete(userId: String, complete: Boolean) {
        appPreferences.edit().putBoolean(String.format(KEY_INTEGRATIONS_COMPLETE, userId), complete).apply()
    }

    override fun getIntegrationsComplete(userId: String): Boolean {
        return appPreferences.getBoolean(String.format(KEY_INTEGRATIONS_COMPLETE, userId), false)
    }

    override fun setIsFirmwareUpdateInProgress(userId: String, inProgress: Boolean) {
        appPreferences.edit().putBoolean(String.format(KEY_IS_FIRMWARE_UPDATE_IN_PROGRESS, userId), inProgress).apply()
    }

    override fun getIsFirmwareUpdateInProgress(userId: String): Boolean {
        return appPreferences.getBoolean(String.format(KEY_IS_FIRMWARE_UPDATE_IN_PROGRESS, userId), false)
    }

    /**
     * Read back through getDate, so a user whose expiry was never saved gets null.
     */
    override fun setUserFirstRideExpiryDate(userId: String, expiryDate: Date) {
        appPreferences.edit().putLong(String.format(KEY_FIRST_RIDE_EXPIRY_DATE, userId), expiryDate.time).apply()
    }

    override fun getUserFirstRideExpiryDate(userId: String): Date? {
        return getDate(String.format(KEY_FIRST_RIDE_EXPIRY_DATE, userId))
    }

    /**
     * Removing the key, rather than writing a value, lets getDate report absence through its
     * contains() check.
     */
    private fun saveDate(key: String, date: Date?) {
        if (date == null) {
            appPreferences.edit().remove(key).apply()
        } else {
            appPreferences.edit().putLong(key, date.time).apply()
        }
    }

    private fun getDate(key: String): Date? {
        // The contains() check comes first because getLong alone cannot tell a missing key from
        // its default.
        if (!appPreferences.contains(key)) {
            return null
        }
        // With -1 as the default, any negative stored value also reads as null (Date(-5000),
        // before 1970, comes back as null), so only times at or after the epoch survive a round
        // trip.
        val millis = appPreferences.getLong(key, -1)
        return if (millis > -1) {
            Date(millis)
        } else null
    }

    companion object {
        /**
         * Public, and appended to every key below.
         */
        val APPLICATION_PREFERENCES_NAME = ApplicationPreferences::class.java.getName()

        private val KEY_CATEGORIES_UPDATE_DATE = "PREF:KEY:CATEGORIES:UPDATE:DATE:$APPLICATION_PREFERENCES_NAME"
        private val KEY_WORKOUTS_UPDATE_DATE = "PREF:KEY:WORKOUTS:UPDATE:DATE:$APPLICATION_PREFERENCES_NAME"
        private val KEY_RECOMMENDATION_UPDATE_DATE = "PREF:KEY:RECOMMENDATION:UPDATE:DATE:$APPLICATION_PREFERENCES_NAME"
        private val KEY_RECOMMENDATION = "PREF:KEY:RECOMMENDATION:$APPLICATION_PREFERENCES_NAME"
        private val KEY_PLANS_UPDATE_DATE = "PREF:KEY:PLANS:UPDATE:DATE:$APPLICATION_PREFERENCES_NAME"
        private val KEY_USER_FIT_INTEGRATION = "PREF:KEY:USER:FIT:$APPLICATION_PREFERENCES_NAME"
        /**
         * The format keys each hold one %s, which is filled with the user id.
         */
        private val KEY_USER_ZENDESK_CONFIRMATION_FORMAT = "PREF:KEY:USER:%s:ZENDESK:CONFIRMED:$APPLICATION_PREFERENCES_NAME"
        private val KEY_USE_BETA_FIRMWARE = "PREF:KEY:USE:BETA:FIRMWARE:$APPLICATION_PREFERENCES_NAME"
        private val KEY_COACH_PREFERENCES_ADVICE = "PREF:KEY:COACH:PREFERENCES:ADVICE:$APPLICATION_PREFERENCES_NAME"
        private val KEY_COACH_PREFERENCES_MILESTONE = "PREF:KEY:COACH:PREFERENCES:MILESTONE:$APPLICATION_PREFERENCES_NAME"
        private val KEY_FIRST_RIDE_EXPIRY_DATE = "PREF:KEY:USER:%s:FIRSTRIDE:EXPIRY:$APPLICATION_PREFERENCES_NAME"
        private val KEY_INTEGRATIONS_COMPLETE = "PREF:KEY:USER:%s:INTEGRATIONS:$APPLICATION_PREFERENCES_NAME"
        private val KEY_IS_FIRMWARE_UPDATE_IN_PROGRESS = "PREF:KEY:USER:%s:FIRMWARE:UPDATE:IN:PROGRESS:$APPLICATION_PREFERENCES_NAME"
    }
}
