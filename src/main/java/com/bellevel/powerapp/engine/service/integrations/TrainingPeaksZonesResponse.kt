/*
 * Reads the PowerZones entry of a TrainingPeaks response and contributes its threshold as the ftp
 * of an accumulated IntegrationDataResult.
 */
package com.bellevel.powerapp.engine.service.integrations

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.bellevel.powerapp.core.model.realm.application.IntegrationDataProvider

@JsonClass(generateAdapter = true)
data class TrainingPeaksZonesResponse(
    @Json(name = "PowerZones")
    val powerZones: TrainingPeaksDefaults?
) : IntegrationResultComponent {

    override val serviceProvider: IntegrationDataProvider
        get() = IntegrationDataProvider.TRAINING_PEAKS

    override fun accumulateInto(result: IntegrationDataResult): IntegrationDataResult =
        with(result) {
            // A null anywhere in the powerZones, default, threshold chain hands null to
            // withServiceOrNull. Whenever that call returns null, the existing ftp is kept.
            this.copy(
                ftp = withServiceOrNull(powerZones?.default?.threshold) ?: this.ftp
            )
        }
}
