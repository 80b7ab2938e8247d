/*
 * Models a request as loading, succeeded with data or failed with an error, with helpers to map
 * success data and to convert an OperationResult.
 */
package com.bellevel.powerapp.core.util

import com.bellevel.powerapp.common.utils.OperationResult

sealed class RequestState<out T, out E> {
    object Loading : RequestState<Nothing, Nothing>()
    data class Success<out T>(val responseData: T) : RequestState<T, Nothing>()
    data class Failure<out E>(val errorObject: E) : RequestState<Nothing, E>()
}

/**
 * Only Success is transformed; Failure and Loading are returned as they are, which type-checks
 * because their unused type parameters are Nothing.
 */
inline fun <T, R, E> RequestState<out T, out E>.convertSuccess(transform: (T) -> R): RequestState<R, E> {
    return when (this) {
        is RequestState.Success -> RequestState.Success(transform(responseData))
        is RequestState.Failure -> this
        is RequestState.Loading -> this
    }
}

/**
 * An OperationResult has only success and failure, so Loading never results.
 */
inline fun <T, E> OperationResult<T, E>.toRequestState(): RequestState<T, E> {
    return when (this) {
        is OperationResult.Failure<E> -> RequestState.Failure(errorObject)
        is OperationResult.Success<T> -> RequestState.Success(result)
    }
}
