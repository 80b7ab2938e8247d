/*
 * Retrofit endpoints that create a session and delete the user account, both returning
 * OperationResult through the result call adapter instead of throwing.
 */
package com.bellevel.powerapp.core.api

import com.bellevel.powerapp.common.utils.OperationResult
import com.bellevel.powerapp.core.cognito.ParseSessionResponse
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header

interface ParseSessionApi {
    @GET("custom/session")
    suspend fun createParseSession(
        @Header("InstallationId") installationId: String
    ): OperationResult<ParseSessionResponse, ServiceError<Unit>>

    /**
     * The Unit error type makes ResultCall skip error-body parsing, so a failure carries only the
     * HTTP code or its cause.
     */
    @DELETE("custom/user")
    suspend fun deleteUserAccount(): OperationResult<Unit, ServiceError<Unit>>
}
