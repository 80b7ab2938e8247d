/*
 * Wraps Firebase Remote Config so callers get typed, parsed config values. The constructor applies
 * the fetch interval and in-app defaults. updateConfig or forceUpdateConfig then fetch and
 * activate remote values and rebuild a RemoteConfig snapshot through getLatestConfig, storing it
 * in a state flow. The flow-backed properties, remoteWebContent and workoutTemplateIds read that
 * snapshot, so they stay null until an update succeeds. minimumAppVersionRequired, firstRideId and
 * the review config read Firebase directly on each access.
 */
package com.bellevel.powerapp.core.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.squareup.moshi.Moshi
import com.bellevel.powerapp.common.logger.TLog
import com.bellevel.powerapp.common.utils.OperationResult
import com.bellevel.powerapp.common.utils.onSuccess
import com.bellevel.powerapp.common.utils.resultSequence
import com.bellevel.powerapp.core.R
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

class RemoteConfigRepositoryImpl @Inject constructor(
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val moshi: Moshi
) : RemoteConfigRepository {

    /**
     * Only updateConfigValues writes this, so it holds null until a fetch has been activated at
     * least once.
     */
    private val remoteConfig = MutableStateFlow<RemoteConfig?>(null)

    /**
     * Each mapped flow emits null while the snapshot is null, and also when its JSON entry was
     * blank or failed to parse.
     */
    override val homePageNotification: Flow<HomePageNotification?> =
        remoteConfig.map { it?.homePageNotification }

    override val homePagePromo: Flow<HomePagePromo?> =
        remoteConfig.map { it?.homePagePromo }

    override val bikeSetup: Flow<BikeSetup?> =
        remoteConfig.map { it?.bikeSetup }

    override val subscriptionsCTA: Flow<SubscriptionsCTAConfig?> =
        remoteConfig.map { it?.subscriptionsCTA }

    override val subscriptionConfig: Flow<SubscriptionConfig?> =
        remoteConfig.map { it?.subscriptionConfig }

    /**
     * Read live from Firebase rather than from the snapshot, so before any update it yields the
     * in-app default.
     */
    override val minimumAppVersionRequired: Long
        get() = firebaseRemoteConfig.getLong(KEY_MINIMUM_APP_VERSION)

    override val firstRideId: String
        get() = firebaseRemoteConfig.getString(KEY_FIRST_RIDE_ID)

    override val reviewRequestRidesMonthAndAccountAge: RequestReviewConfig
        get() =
            RequestReviewConfig(
                accountAge = firebaseRemoteConfig.getString(KEY_REVIEW_REQUEST_ACCOUNT_AGE),
                ridesInPastMonth = firebaseRemoteConfig.getLong(KEY_REVIEW_REQUEST_RIDES_MONTH)
            )

    /**
     * Synchronous read of the current snapshot, so it returns null before the first update and
     * does not notify callers of later changes.
     */
    override val remoteWebContent: RemoteWebContent?
        get() = remoteConfig.value?.remoteWebContent

    override val workoutTemplateIds: WorkoutTemplateIds?
        get() = remoteConfig.value?.workoutTemplateIds

    init {
        // With this interval, fetchAndActivate calls made within an hour of a previous fetch may
        // be served from the local cache.
        val configSettings = remoteConfigSettings {
            minimumFetchIntervalInSeconds = MINIMUM_FETCH_INTERVAL_S
        }
        // Neither async task is awaited or observed, so failures of these setup calls go
        // unreported.
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        // set in-app default parameter values
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
    }

    /**
     * Bridges the Firebase task into a coroutine, where the Boolean is what fetchAndActivate
     * reports about activation. The snapshot is rebuilt on success even when that Boolean is
     * false, so the flows still fill from defaults or previously activated values. A failure
     * leaves the snapshot as it was.
     */
    override suspend fun updateConfig(): OperationResult<Boolean, out Exception> =
        suspendCancellableCoroutine<OperationResult<Boolean, Exception>> { continuation ->
            firebaseRemoteConfig.fetchAndActivate()
                .addOnSuccessListener { continuation.resume(OperationResult.Success(it)) }
                .addOnFailureListener { continuation.resume(OperationResult.Failure(it)) }
        }.onSuccess { updateConfigValues() }

    /**
     * The second step builds a new RemoteConfig from Firebase instead of reading the stored
     * snapshot.
     */
    override suspend fun getUpdatedConfig(): OperationResult<RemoteConfig, out Exception> =
        resultSequence(
            first = { updateConfig() },
            second = { OperationResult.Success(getLatestConfig()) }
        )

    override fun forceUpdateConfig() {
        // A zero interval bypasses MINIMUM_FETCH_INTERVAL_S. Fetched values are activated
        // before the snapshot is rebuilt.
        firebaseRemoteConfig.fetch(0).addOnSuccessListener {
            // Activate runs only after the fetch succeeds, and the rebuild only after activate
            // succeeds. Any failure along the way is dropped and leaves the previous snapshot in
            // place.
            firebaseRemoteConfig.activate().addOnSuccessListener { updateConfigValues() }
        }
    }

    private fun updateConfigValues() {
        val latestConfig = getLatestConfig()
        // StateFlow skips a value equal to the current one by data-class equality, so collectors
        // see an emission only when some field actually changed.
        remoteConfig.value = latestConfig
    }

    /**
     * A blank string returns null without logging.
     */
    private inline fun <reified T> parseConfig(rawString: String): T? = if (rawString.isBlank()) {
        null
    } else {
        // Malformed JSON or a type mismatch is logged with the target class name and yields null,
        // so one bad entry does not stop the other fields from loading.
        try {
            moshi.adapter(T::class.java).nullSafe().fromJson(rawString)
        } catch (e: Exception) {
            TLog.e(e, T::class.java.simpleName + " parsing failed")
            null
        }

    }

    /**
     * Reads every key at call time. Firebase returns the activated value, otherwise the in-app
     * default, otherwise the type's static default.
     */
    private fun getLatestConfig(): RemoteConfig = RemoteConfig(
        minimumAppVersionRequired = firebaseRemoteConfig.getLong(KEY_MINIMUM_APP_VERSION),
        homePageNotification = parseConfig<HomePageNotification>(firebaseRemoteConfig.getString(KEY_HOME_PAGE_NOTIFICATION)),
        homePagePromo = parseConfig<HomePagePromo>(firebaseRemoteConfig.getString(KEY_HOME_PAGE_PROMO)),
        firstRideId = firebaseRemoteConfig.getString(KEY_FIRST_RIDE_ID),
        bikeSetup = parseConfig<BikeSetup>(firebaseRemoteConfig.getString(KEY_BIKE_SETUP)),
        reviewRequestConfig = RequestReviewConfig(
            accountAge = firebaseRemoteConfig.getString(KEY_REVIEW_REQUEST_ACCOUNT_AGE),
            ridesInPastMonth = firebaseRemoteConfig.getLong(KEY_REVIEW_REQUEST_RIDES_MONTH)
        ),
        subscriptionsCTA = parseConfig<SubscriptionsCTAConfig>(firebaseRemoteConfig.getString(KEY_SUBSCRIPTION_CTA)),
        subscriptionConfig = parseConfig<SubscriptionConfig>(firebaseRemoteConfig.getString(KEY_SUBSCRIPTION_CONFIG)),
        workoutTemplateIds = parseConfig<WorkoutTemplateIds>(firebaseRemoteConfig.getString(KEY_WORKOUT_TEMPLATES)),
        remoteWebContent = parseConfig<RemoteWebContent>(firebaseRemoteConfig.getString(KEY_REMOTE_WEB_CONTENT))
    )

    /**
     * reviewRequestConfig is nullable here, but getLatestConfig always sets it.
     */
    data class RemoteConfig(
        val minimumAppVersionRequired: Long,
        val homePageNotification: HomePageNotification?,
        val homePagePromo: HomePagePromo?,
        val subscriptionsCTA: SubscriptionsCTAConfig?,
        val subscriptionConfig: SubscriptionConfig?,
        val firstRideId: String,
        val bikeSetup: BikeSetup?,
        val reviewRequestConfig: RequestReviewConfig?,
        val remoteWebContent: RemoteWebContent?,
        val workoutTemplateIds: WorkoutTemplateIds?
    )

    companion object {
        const val KEY_MINIMUM_APP_VERSION = "min_app_version"
        const val KEY_HOME_PAGE_NOTIFICATION = "home_page_notification"
        const val KEY_HOME_PAGE_PROMO = "home_page_promo"
        const val KEY_FIRST_RIDE_ID = "first_ride_id"
        const val KEY_BIKE_SETUP = "bike_setup"
        const val KEY_REVIEW_REQUEST_RIDES_MONTH = "review_request_rides_month"
        const val KEY_REVIEW_REQUEST_ACCOUNT_AGE = "review_request_account_age"
        const val KEY_SUBSCRIPTION_CTA = "subscription_cta"
        const val KEY_SUBSCRIPTION_CONFIG = "subscription_config"
        const val KEY_REMOTE_WEB_CONTENT = "web_content"
        const val KEY_WORKOUT_TEMPLATES = "workout_templates"

        // Value is in seconds and is applied only in the constructor. forceUpdateConfig bypasses
        // it by fetching with 0.
        const val MINIMUM_FETCH_INTERVAL_S = 3600L
    }
}
