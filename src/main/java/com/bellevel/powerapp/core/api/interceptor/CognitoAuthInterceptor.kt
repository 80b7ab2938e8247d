/*
 * Attaches a bearer token from CredentialProvider to each request and logs the user out when no
 * token is available or when the server answers 401, 403 or 410. When there is no token, the chain
 * is cut short with a local 401 response from InterceptorUtils, and the server is never called.
 */
package com.bellevel.powerapp.core.api.interceptor

import com.bellevel.powerapp.common.IoDispatcher
import com.bellevel.powerapp.common.utils.OperationResult
import com.bellevel.powerapp.core.cognito.CredentialProvider
import com.bellevel.powerapp.core.service.UserService
import dagger.Lazy
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class CognitoAuthInterceptor @Inject constructor(
    private val userService: Lazy<UserService>,
    private val credentialProvider: Lazy<CredentialProvider>,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) : Interceptor {

    /**
     * Makes concurrent requests fetch their tokens one at a time, so they never query the provider
     * in parallel.
     */
    private val lock = Any()
    private val scope = CoroutineScope(dispatcher)

    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest: Request = chain.request()

        val authToken = getToken()

        val response = if (authToken != null) {
            val request: Request =
                originRequest.newBuilder().addHeader(HEADER_AUTHORIZATION, "Bearer $authToken")
                    .build()

            chain.proceed(request)
                .also {
                    // The response is still returned after logout, so the caller sees the original
                    // status.
                    if (it.code == 401 || it.code == 403 || it.code == 410)
                        userService.get().logout()
                }
        } else {
            userService.get().logout()
            InterceptorUtils.unauthorizedResponse(chain.request())
        }

        return response
    }

    // Blocks the calling thread until the credential provider returns a token.
    private fun getToken(): String? = synchronized(lock) {
        // Runs the provider call on the injected dispatcher's context and waits for it, because
        // intercept must return synchronously.
        val result = runBlocking(scope.coroutineContext) {
            credentialProvider.get().getToken()
        }

        when (result) {
            is OperationResult.Success -> result.result

            is OperationResult.Failure -> null
        }
    }

    companion object {
        private const val HEADER_AUTHORIZATION = "Authorization"
    }
}
