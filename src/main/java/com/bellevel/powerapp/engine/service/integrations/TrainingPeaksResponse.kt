/*
 * Maps a TrainingPeaks JSON object with the keys Id, FirstName, LastName and Weight to a result
 * component tagged with the TrainingPeaks provider. accumulateInto folds the names and the weight
 * into an existing IntegrationDataResult. It returns a copy, so every other field of that result
 * stays as it was.
 */
package com.bellevel.powerapp.engine.service.integrations

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.bellevel.powerapp.core.model.realm.application.IntegrationDataProvider

@JsonClass(generateAdapter = true)
data class TrainingPeaksResponse(
    @Json(name = "Id")
    val id: Long,
    @Json(name = "FirstName")
    val firstName: String?,
    @Json(name = "LastName")
    val surname: String?,
    @Json(name = "Weight")
    val weight: Double?
) : IntegrationResultComponent {

    override val serviceProvider: IntegrationDataProvider
        get() = IntegrationDataProvider.TRAINING_PEAKS

    override fun accumulateInto(result: IntegrationDataResult): IntegrationDataResult =
        with(result) {
            // Each field falls back to the result's current value whenever withServiceOrNull
            // returns null. The JSON LastName reaches lastName through the surname property.
            copy(
                firstName = withServiceOrNull(this@TrainingPeaksResponse.firstName) ?: this.firstName,
                lastName = withServiceOrNull(this@TrainingPeaksResponse.surname) ?: this.lastName,
                weight = withServiceOrNull(this@TrainingPeaksResponse.weight) ?: this.weight
            )
        }
}
