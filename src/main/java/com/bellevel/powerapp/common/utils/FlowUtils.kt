/*
 * Flow extensions: one maps a StateFlow into another StateFlow, and one wraps each item in a
 * success result, emitting a failure if the source is empty or the time limit runs out.
 */
package com.bellevel.powerapp.common.utils

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEmpty

fun <T, R> StateFlow<T>.mapState(transform: (value: T) -> R): StateFlow<R> {
    return MapStateFlow(this, transform)
}

fun <T : Any> Flow<T>.orTimeout(durationMillis: Long): Flow<OperationResult<T, Unit>> = flow {
    try {
        // The timeout covers collecting the whole source, not each item, so items already emitted
        // stay emitted before the failure.
        withTimeout(timeMillis = durationMillis) {
            emitAll(
                map {
                    OperationResult.Success(it)
                }.onEmpty {
                    this@flow.emit(
                        OperationResult.Failure(
                            errorObject = Unit,
                        ),
                    )
                },
            )
        }
    } catch (e: TimeoutCancellationException) {
        emit(
            OperationResult.Failure(
                errorObject = Unit,
            ),
        )
    }
}
