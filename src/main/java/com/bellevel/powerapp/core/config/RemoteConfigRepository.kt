/*
 * Declares the remote configuration the app reads. Some values are plain properties, several are
 * Flows that can emit null, and three methods refresh or fetch the configuration.
 */
package com.bellevel.powerapp.core.config

import com.bellevel.powerapp.common.utils.OperationResult
import kotlinx.coroutines.flow.Flow

interface RemoteConfigRepository {
    val minimumAppVersionRequired: Long
    val firstRideId: String
    val reviewRequestRidesMonthAndAccountAge: RequestReviewConfig

    val remoteWebContent: RemoteWebContent?
    val bikeSetup: Flow<BikeSetup?>
    val homePageNotification: Flow<HomePageNotification?>
    val homePagePromo: Flow<HomePagePromo?>
    val workoutTemplateIds: WorkoutTemplateIds?
    val subscriptionConfig: Flow<SubscriptionConfig?>
    val subscriptionsCTA: Flow<SubscriptionsCTAConfig?>

    fun forceUpdateConfig()
    suspend fun updateConfig(): OperationResult<Boolean, Exception>
    /**
     * This returns the RemoteConfig type nested in RemoteConfigRepositoryImpl, so the interface
     * depends on that class.
     */
    suspend fun getUpdatedConfig(): OperationResult<RemoteConfigRepositoryImpl.RemoteConfig, Exception>
}
