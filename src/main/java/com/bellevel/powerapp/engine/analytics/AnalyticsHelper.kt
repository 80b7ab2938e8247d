/*
 * Sends analytics to Mixpanel, Firebase Analytics, Crashlytics, New Relic and a file Storage
 * behind the AnalyticDelegate interface. Every logEvent overload ends in the two-argument form.
 * That form tracks the event in Mixpanel under its type name, and in Firebase under a predefined
 * or custom name with the properties turned into string bundle values. Login, sign-up and session
 * events build their own property maps. The single instance is created once through init, which
 * sets up the SDKs, and is then read with getInstance; calling either out of order throws.
 */
package com.bellevel.powerapp.engine.analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.mixpanel.android.util.MPLog
import com.newrelic.agent.android.FeatureFlag
import com.newrelic.agent.android.NewRelic
import com.bellevel.powerapp.common.logger.TLog
import com.bellevel.powerapp.common.utils.CommonUtils
import com.bellevel.powerapp.core.analytics.AnalyticDelegate
import com.bellevel.powerapp.core.analytics.AnalyticsEventType
import com.bellevel.powerapp.core.analytics.storage.FirebaseStorage
import com.bellevel.powerapp.core.analytics.storage.Storage
import com.bellevel.powerapp.core.communication.manager.training.data.RevolutionSummary
import com.bellevel.powerapp.core.model.Training
import com.bellevel.powerapp.core.model.WorkoutType
import com.bellevel.powerapp.core.model.user.User
import kotlin.math.roundToInt

class AnalyticsHelper private constructor(
    context: Context
) : AnalyticDelegate {
    private val mixpanel: MixpanelAPI
    private val firebaseAnalytics: FirebaseAnalytics
    private val storage: Storage = FirebaseStorage()

    override fun updateUserId(userId: String?) {
        firebaseAnalytics.setUserId(userId)
        NewRelic.setUserId(userId)
        // Firebase and New Relic receive null or empty ids as given, while Mixpanel identify and
        // Crashlytics are skipped for them.
        if (userId.isNullOrEmpty()) return

        mixpanel.identify(userId)
        FirebaseCrashlytics.getInstance().setUserId(userId)
    }

    override fun logEvent(
        type: AnalyticsEventType,
        properties: Map<String, Any?>?,
        fileName: String?,
        data: ByteArray?
    ) {
        logEvent(type, properties)
        // The event is always logged, but the file is uploaded only when both the name and the
        // bytes are present.
        if (fileName == null || data == null) return
        storage.uploadFile(fileName, data)
    }

    override fun logEvent(
        type: AnalyticsEventType
    ) {
        logEvent(type, null)
    }

    override fun logEvent(
        type: AnalyticsEventType,
        properties: Map<String, Any?>?
    ) {
        // for Mixpanel
        mixpanel.trackMap(type.type, properties)
        logFirebaseEvent(type, properties)
    }

    private fun logFirebaseEvent(
        eventType: AnalyticsEventType,
        properties: Map<String, Any?>?
    ) {
        // Firebase specific properties
        val bundle = getFirebaseEventBundle(properties)
        // APP_LAUNCH, SESSION_SHARE and the four detail-view types map to predefined Firebase
        // events; every other type is logged under its own firebaseName.
        when (eventType) {
            // common track events
            AnalyticsEventType.APP_LAUNCH ->
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.APP_OPEN, bundle)

            AnalyticsEventType.SESSION_SHARE ->
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle)

            AnalyticsEventType.SESSION_DETAILS,
            AnalyticsEventType.WORKOUT_DETAILS,
            AnalyticsEventType.CATEGORY_DETAILS,
            AnalyticsEventType.PLAN_DETAILS,
                ->
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle)

            // rest of the events
            else -> firebaseAnalytics.logEvent(eventType.firebaseName, bundle)
        }
    }

    private fun getFirebaseEventBundle(
        properties: Map<String, Any?>?
    ): Bundle {
        // A null or empty map returns the shared empty Bundle instead of a new one.
        if (properties.isNullOrEmpty()) {
            return Bundle.EMPTY
        }
        // Empty keys are dropped. "id", "title" and "success" are renamed to Firebase's item id,
        // item name and success parameters, and other keys pass through unchanged. If two keys end
        // up with the same name, associate keeps the later entry.
        val props = properties.entries
            .filter { it.key.isNotEmpty() }
            .associate { entry ->
                val key= entry.key
                val newKey = when (key) {
                    "id" -> FirebaseAnalytics.Param.ITEM_ID
                    "title" -> FirebaseAnalytics.Param.ITEM_NAME
                    "success" -> FirebaseAnalytics.Param.SUCCESS
                    else -> key
                }
                newKey to entry.value
            }
            .toMutableMap()

        return Bundle().apply {
            for (prop in props) {
                // Every value, including numbers and booleans, is converted with
                // CommonUtils.safeGetString and stored as a string parameter.
                putString(prop.key, CommonUtils.safeGetString(prop.value))
            }
        }
    }

    override fun loginEvent(
        type: User.AccountType,
        identity: String?,
        success: Boolean
    ) {
        if (success)
            // A successful login sets the id; a null identity clears it.
            updateUserId(identity)

        val props = mapOf(
            "type" to type.code,
            "success" to success
        )

        // Sign-in skips logEvent, so it goes to Mixpanel under SIGN_IN's type and to Firebase as
        // the predefined LOGIN event rather than SIGN_IN's firebaseName.
        mixpanel.trackMap(AnalyticsEventType.SIGN_IN.type, props)
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, getFirebaseEventBundle(props))
    }

    override fun registerEvent(
        type: User.AccountType,
        identity: String?,
        success: Boolean
    ) {
        // "n/a" is excluded so a placeholder identity is never aliased onto the Mixpanel distinct
        // id.
        if (success && "n/a" != identity) {
            // alias runs before updateUserId calls identify, so mixpanel.distinctId is still the
            // id in use before sign-up when it is linked to the new identity.
            mixpanel.alias(identity, mixpanel.distinctId)
            updateUserId(identity)
        }
        val props = mapOf(
            "type" to type.code,
            "success" to success
        )
        mixpanel.trackMap(AnalyticsEventType.SIGN_UP.type, props)
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, getFirebaseEventBundle(props))
    }

    override fun logSessionStopEvent(
        training: Training?,
        sessionSummary: RevolutionSummary,
        connected: Boolean,
        serialNumber: String?
    ) {
        val props = mutableMapOf<String, Any>()
        // Starts as "Just" and is overwritten below to Climb or Workout. "Plan" wins over both
        // because it is set last.
        props["type"] = "Just"

        props["isBikeConnected"] = connected
        if (serialNumber != null) {
            props["serialNumber"] = serialNumber
        }

        training?.let { data ->
            val workout = data.workout
            if (workout != null) {
                var completed: Int
                if (WorkoutType.ROUTE == workout.type) {
                    props["type"] = "Climb"
                    // Routes compare distance with summaryTotal. Other workouts compare time with
                    // summaryTotal divided by 1000. A zero summaryTotal gives an infinite or NaN
                    // ratio, and a NaN ratio counts as 0.
                    completed = (sessionSummary.distance / workout.summaryTotal.toDouble() * 100)
                        .let { if (it.isNaN()) 0 else it.roundToInt() }
                } else {
                    props["type"] = "Workout"
                    // Example: time 1800 with summaryTotal 3,600,000 divides by 3600, giving 0.5 ×
                    // 100 = 50.
                    completed = (sessionSummary.time / (workout.summaryTotal / 1000.0) * 100)
                        .let { if (it.isNaN()) 0 else it.roundToInt() }
                }

                // Worked cases: 93 stays 93, becomes 98 after +5, and is floored to 90. 96 is
                // lifted to 100, becomes 105 after +5, and ends at 100. A positive infinite ratio
                // rounds to Int.MAX_VALUE, so it is caught here and also ends at 100.
                if (completed >= 95)
                    completed = 100

                // use the initial condition at least 5%.
                completed += 5
                // mapping into ranges.
                completed = (completed / 10) * 10

                // In the Firebase bundle, id and title become the item id and item name. completed
                // is sent as a string such as "90".
                props["id"] = workout.id
                props["title"] = workout.title
                props["completed"] = completed.toString()
            } else {
                // A training with no workout still counts as Workout unless it has a plan.
                props["type"] = "Workout"
            }
            if (data.plan != null) {
                props["type"] = "Plan"
            }
        }

        // Goes through logEvent, so both Mixpanel and Firebase receive RIDE_STOP.
        logEvent(AnalyticsEventType.RIDE_STOP, props)
    }

    override fun logRideSessionUpload(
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
    ) {
        // Null inputs are replaced with the literal string "null", so every key is always present.
        // time reaches Mixpanel as an Int but becomes a string in the Firebase bundle.
        val props = mutableMapOf<String, Any>()
        props["title"] = title
        props["workoutObjectId"] = workOutObjectId ?: "null"
        props["userId"] = userId
        props["userSex"] = userSex
        props["userTrainingFocus"] = userTrainingFocus ?: "null"
        props["wbModel"] = wbModel
        props["serialNumber"] = serialNumber ?: "null"
        props["sensorSerialNumber"] = sensorSerialNumber ?: "null"
        props["firmwareVersion"] = firmwareVersion
        props["time"] = time

        logEvent(AnalyticsEventType.RIDE_SESSION_UPLOAD, props)
    }

    override fun forceFlush() {
        // Sends queued Mixpanel events immediately; no other SDK is flushed here.
        mixpanel.flush()
    }

    /**
     * Runs after storage is created and must assign mixpanel and firebaseAnalytics, since both
     * vals are declared without initializers.
     */
    init {
        // disable Mixpanel logging
        MPLog.setLevel(Int.MAX_VALUE)
        // The last argument is Mixpanel's default opt-out flag; false means tracking starts
        // enabled.
        this.mixpanel = MixpanelAPI.getInstance(
            context, "YOUR_MIXPANEL_TOKEN", false
        )
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        this.firebaseAnalytics.setAnalyticsCollectionEnabled(true)

        // disable features
        NewRelic.disableFeature(FeatureFlag.AnalyticsEvents)
        // New Relic still receives the user id from updateUserId, while its analytics events,
        // default interactions and interaction tracing are turned off.
        NewRelic.disableFeature(FeatureFlag.DefaultInteractions)
        NewRelic.disableFeature(FeatureFlag.InteractionTracing)
        TLog.i("Analytics created.")
    }

    companion object {
        /**
         * Volatile makes the value written by init visible to threads that later call getInstance.
         */
        @Volatile
        private var instance: AnalyticsHelper? = null

        fun init(context: Context): AnalyticsHelper {
            // A second call throws IllegalStateException, so the SDK setup in the constructor runs
            // only once.
            check(instance == null) { "Already initialized." }
            instance = AnalyticsHelper(context)
            return instance!!
        }

        @JvmStatic
        fun getInstance(): AnalyticsHelper {
            // Throws IllegalStateException if init has not run yet.
            check(instance != null) { "Not initialised." }
            return instance!!
        }
    }
}
