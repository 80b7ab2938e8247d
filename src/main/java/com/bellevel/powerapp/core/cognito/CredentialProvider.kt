/*
 * Supplies a String token and AmazonCredentials asynchronously, each wrapped as an OperationResult
 * that may carry an Exception.
 */
package com.bellevel.powerapp.core.cognito

import com.bellevel.powerapp.common.utils.OperationResult

interface CredentialProvider {
    suspend fun getToken(): OperationResult<String, Exception>
    suspend fun getCredentials(): OperationResult<AmazonCredentials, Exception>
}
