/*
 * Declares an analytics contract for logging typed events with optional properties or a file
 * attachment, tracking the current user, recording login and registration outcomes, and reporting
 * ride uploads and session stops. The companion object holds string constants used as property
 * keys and values.
 */
package com.bellevel.powerapp.core.analytics

import com.bellevel.powerapp.core.communication.manager.training.data.RevolutionSummary
import com.bellevel.powerapp.core.model.Training
import com.bellevel.powerapp.core.model.user.User

interface AnalyticDelegate {

    fun forceFlush()

    fun logEvent(type: AnalyticsEventType)
    /**
     * Both the map and its values may be null, so callers can send an event with no properties or
     * with some properties left empty.
     */
    fun logEvent(type: AnalyticsEventType, properties: Map<String, Any?>?)
    /**
     * The file name and bytes are separate nullable parameters, so an event can be logged with or
     * without an attachment.
     */
    fun logEvent(
        type: AnalyticsEventType,
        properties: Map<String, Any?>?,
        fileName: String?,
        fileBytes: ByteArray?
    )

    /**
     * Accepts null, so a caller can pass no user id.
     */
    fun updateUserId(userId: String?)
    /**
     * Takes the account type, a nullable identity and whether the attempt succeeded, so failed
     * logins can be reported as well.
     */
    fun loginEvent(type: User.AccountType, identity: String?, success: Boolean)
    fun registerEvent(type: User.AccountType, identity: String?, success: Boolean)
    fun logRideSessionUpload(
        title: String,
        workOutObjectId: String?,
        userId: String,
        userSex: String,
        userTrainingFocus: Int?,
        wbModel: String,
        serialNumber: String?,
        sensorSerialNumber: String?,
        firmwareVersion: String,
        time: Int
    )

    /**
     * Training may be null, but a summary is always required; the connection flag and serial
     * number describe the bike when the session stopped.
     */
    fun logSessionStopEvent(
        training: Training?,
        sessionSummary: RevolutionSummary,
        connected: Boolean,
        serialNumber: String?
    )

    /**
     * Names starting with PROPERTY_ are used as property keys and names starting with VALUE_ as
     * their values.
     */
    companion object {
        const val PROPERTY_ORIGIN = "origin"
        const val VALUE_PLAN_WORKOUT_RIDE = "Plan"
        const val VALUE_PLAN_DETAILS = "Plan Details"
        const val VALUE_WORKOUT_RIDE = "Workout"
        const val VALUE_RIDE = "Ride"
        const val PROPERTY_NAME = "name"
        const val PROPERTY_ID = "id"
        const val PROPERTY_URL = "url"

        const val PROPERTY_USER_SEX = "userSex"
        const val PROPERTY_USER_TRAINING_FOCUS = "userTrainingFocus"
        const val PROPERTY_WORKOUT_OBJECT_ID = "workoutObjectId"
        const val PROPERTY_TITLE = "title"
        const val PROPERTY_TIME = "time"
        const val PROPERTY_WB_MODEL = "wbModel"
        const val PROPERTY_SERIAL_NUMBER = "serialNumber"
        const val PROPERTY_SENSOR_SERIAL_NUMBER = "sensorSerialNumber"
        const val PROPERTY_FIRMWARE_VERSION = "firmwareVersion"
        const val PROPERTY_IS_BIKE_CONNECTED = "isBikeConnected"
        const val PROPERTY_SUCCESS = "success"
        const val PROPERTY_USER_ID = "userId"
        const val PROPERTY_TYPE = "type"
        // This is the four-character text "null", not a Kotlin null.
        const val VALUE_MISSING_VALUE = "null"

        const val PROPERTY_HOME_CTA_TYPE = "homeCtaType"
        const val PROPERTY_HOME_PAGE_PROMO = "promoId"
        const val PROPERTY_CTA_PATH = "ctaPath"
        const val VALUE_CTA_WORKOUTS = "var_workouts"
        const val PROPERTY_HOME_PAGE_NOTIFICATION = "messageId"
        const val VALUE_NOTIFICATION_AREA = "Notification Area"
        const val PROPERTY_WORKOUT_BUILDER_STATE = "workoutBuilderState"

        const val PROPERTY_SUBSCRIPTION_TYPE = "subscriptionType"

        const val VALUE_CONSENT_BARRIER  = "ConsentBarrier"

        const val IDENTITY_NA = "n/a"

        const val PROPERTY_TRAINING_FROM_DURATION = "fromDuration"
        const val PROPERTY_TRAINING_TO_DURATION = "toDuration"
        const val PROPERTY_TRAINING_FOCUS = "trainingFocus"
        const val PROPERTY_COMPLETED = "completed"
        const val VALUE_HISTORY = "History"
        const val VALUE_SUMMARY = "Summary"
        const val VALUE_CLIMB_RIDE = "Climb"
        const val VALUE_JUST_RIDE = "Just"
    }
}
