/*
 * Holds the Strava athlete fields parsed from JSON, with firstname and lastname renamed. It merges
 * them into an IntegrationDataResult under the STRAVA provider.
 */
package com.bellevel.powerapp.engine.service.integrations

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.bellevel.powerapp.core.model.realm.application.IntegrationDataProvider

@JsonClass(generateAdapter = true)
data class StravaResponse(

    val id: Long,
    @Json(name = "firstname") val firstName: String?,
    @Json(name = "lastname") val surname: String?,
    val ftp: Int?,
    val weight: Double?,

    ) : IntegrationResultComponent {

    override val serviceProvider: IntegrationDataProvider = IntegrationDataProvider.STRAVA

    /**
     * Each field replaces the matching result field only when withServiceOrNull returns non-null
     * for it; otherwise the earlier value is kept. The id is never copied into the result.
     */
    override fun accumulateInto(result: IntegrationDataResult): IntegrationDataResult {
        return result.copy(
            firstName = withServiceOrNull(firstName) ?: result.firstName,
            lastName = withServiceOrNull(surname) ?: result.lastName,
            ftp = withServiceOrNull(ftp) ?: result.ftp,
            weight = withServiceOrNull(weight) ?: result.weight
        )
    }

}
