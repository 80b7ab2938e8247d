/*
 * Reads the athlete profile from Strava through Retrofit, suspending until the call yields a
 * StravaResponse or a ServiceError.
 */
package com.bellevel.powerapp.engine.service.integrations

import com.bellevel.powerapp.common.utils.OperationResult
import com.bellevel.powerapp.core.api.ServiceError
import retrofit2.http.GET

interface StravaApi {
    
    @GET("api/v3/athlete")
    suspend fun getAthleteData(): OperationResult<StravaResponse, ServiceError<Unit>>
}
