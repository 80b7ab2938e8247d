/*
 * Declares the contract for linking and unlinking third-party service providers through a
 * redirect-based authorization flow. connectToProvider may hand back an Intent to launch. The
 * redirect's state is turned back into a provider by getProviderForAuthState, and that provider
 * goes to handleOAuthResponse together with the returned code or error.
 */
package com.bellevel.powerapp.ui.onboarding.integrations

import android.content.Context
import android.content.Intent
import com.bellevel.powerapp.common.utils.OperationResult
import com.bellevel.powerapp.engine.service.integrations.ServiceProvider

interface IntegrationAuthUseCase {

    /**
     * Failures carry a title and message as TextResource, so they are turned into strings only
     * when given Resources.
     */
    data class Error(
        val title: TextResource,
        val message: TextResource,
    )

    suspend fun isConnected(context: Context, provider: ServiceProvider): Boolean

    /**
     * The provider that connectToProvider sent off with this redirect's state, or null.
     */
    fun getProviderForAuthState(state: String?): ServiceProvider?

    suspend fun handleOAuthResponse(
        provider: ServiceProvider,
        code: String?,
        error: String?,
    ): OperationResult<Unit, Error>

    suspend fun connectToProvider(
        context: Context,
        provider: ServiceProvider,
    ): OperationResult<Intent?, Error>

    suspend fun disconnectFromProvider(
        context: Context,
        provider: ServiceProvider,
    ): OperationResult<Unit, Error>
}
