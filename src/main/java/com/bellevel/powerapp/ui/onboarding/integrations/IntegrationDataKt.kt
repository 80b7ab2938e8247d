/*
 * Converts between the engine's ServiceProvider and the stored IntegrationDataProvider, and picks
 * an icon for each stored provider. Each when is an exhaustive expression with no else, so adding
 * a constant to either enum needs a new branch here. The conversion is partial in one direction
 * only: every IntegrationDataProvider maps to a ServiceProvider, so TRAINING_PEAKS, STRAVA and FIT
 * survive a round trip.
 */
@file:JvmName("IntegrationDataKt")

package com.bellevel.powerapp.ui.onboarding.integrations

import androidx.annotation.DrawableRes
import com.bellevel.powerapp.R
import com.bellevel.powerapp.core.model.realm.application.IntegrationDataProvider
import com.bellevel.powerapp.engine.service.integrations.ServiceProvider

fun ServiceProvider.toIntegrationDataProvider(): IntegrationDataProvider? {
    return when (this) {
        ServiceProvider.TRAINING_PEAKS -> IntegrationDataProvider.TRAINING_PEAKS
        // GARMIN_CONNECT has no stored counterpart, so callers get null and must handle it.
        ServiceProvider.GARMIN_CONNECT -> null
        ServiceProvider.STRAVA -> IntegrationDataProvider.STRAVA
        ServiceProvider.FIT -> IntegrationDataProvider.FIT
    }
}

fun IntegrationDataProvider.toIntegrationServiceProvider(): ServiceProvider {
    return when (this) {
        IntegrationDataProvider.TRAINING_PEAKS -> ServiceProvider.TRAINING_PEAKS
        IntegrationDataProvider.STRAVA -> ServiceProvider.STRAVA
        IntegrationDataProvider.FIT -> ServiceProvider.FIT
    }
}

@DrawableRes
fun IntegrationDataProvider.imageId(): Int {
    return when (this) {
        IntegrationDataProvider.TRAINING_PEAKS -> R.drawable.ic_trainingpeaks_connected
        IntegrationDataProvider.STRAVA -> R.drawable.ic_colored_strava
        IntegrationDataProvider.FIT -> R.drawable.ic_google_fit
    }
}
