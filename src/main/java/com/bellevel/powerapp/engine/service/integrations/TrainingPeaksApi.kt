/*
 * Retrofit endpoints for the TrainingPeaks athlete profile and its zones. Each is a suspend call
 * that yields the typed response or a ServiceError.
 */
package com.bellevel.powerapp.engine.service.integrations

import com.bellevel.powerapp.common.utils.OperationResult
import com.bellevel.powerapp.core.api.ServiceError
import retrofit2.http.GET

interface TrainingPeaksApi {

    @GET("v1/athlete/profile")
    suspend fun getAthleteData(): OperationResult<TrainingPeaksResponse, ServiceError<Unit>>

    @GET("v1/athlete/profile/zones")
    suspend fun getAthleteZones(): OperationResult<TrainingPeaksZonesResponse, ServiceError<Unit>>
}
