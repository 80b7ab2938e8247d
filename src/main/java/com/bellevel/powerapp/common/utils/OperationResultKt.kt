/*
 * Chains, transforms and combines OperationResult values so that a Failure stops the work that
 * follows it. convertSuccess and restrict act only on a Success, and convertFailure acts only on a
 * Failure. The on- variants run a side effect and pass the value through unchanged. resultSequence
 * suspends through its steps in order, feeding each step the previous result.
 */
package com.bellevel.powerapp.common.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

fun <T, U, E> OperationResult<T, E>.convertSuccess(operation: (T) -> U): OperationResult<U, E> {
    return when (this) {
        is OperationResult.Success -> OperationResult.Success(operation(this.result))
        is OperationResult.Failure -> OperationResult.Failure(this.errorObject)
    }
}

fun <T, E> OperationResult<T, E>.onSuccess(operation: (T) -> Unit): OperationResult<T, E> {
    // Returning the same value adds only the side effect; a Failure is rebuilt around the same
    // error object.
    return convertSuccess {
        operation(it)
        it
    }
}

fun <T, E, F> OperationResult<T, E>.convertFailure(operation: (E) -> F): OperationResult<T, F> {
    // A Success has Nothing as its error type, so it can be returned as is under the new error
    // type.
    return when (this) {
        is OperationResult.Success -> this;
        is OperationResult.Failure -> OperationResult.Failure(operation(this.errorObject));
    }
}

fun <T, E> OperationResult<T, E>.onFailure(operation: (E) -> Unit): OperationResult<T, E> {
    return convertFailure {
        operation(it)
        it
    }
}

/**
 * Unlike convertSuccess, the operation returns its own result, so a Success can become a Failure;
 * on a Failure the operation is never called.
 */
fun <T, R, E> OperationResult<T, E>.restrict(operation: (T) -> OperationResult<R, E>): OperationResult<R, E> {
    return when(this) {
        is OperationResult.Failure -> this
        is OperationResult.Success -> operation(this.result)
    }
}

fun <T, E> OperationResult<T, E>.successOrNull(): T? {
    return when (this) {
        is OperationResult.Failure -> null
        is OperationResult.Success -> this.result
    }
}

suspend fun <T, U, E> resultSequence(
    first: suspend () -> OperationResult<T, E>,
    second: suspend (T) -> OperationResult<U, E>
): OperationResult<U, E> {
    return when (val firstResult = first()) {
        is OperationResult.Failure -> OperationResult.Failure(firstResult.errorObject)
        is OperationResult.Success -> second(firstResult.result)
    }
}

suspend fun <T, U, V, E> resultSequence(
    first: suspend () -> OperationResult<T, E>,
    second: suspend (T) -> OperationResult<U, E>,
    third: suspend (U) -> OperationResult<V, E>
): OperationResult<V, E> {
    // Nests the two-step form: second and third run as the inner sequence only after first
    // succeeds, so if first fails neither of them runs.
    return resultSequence(first) { firstResult ->
        resultSequence({ second(firstResult) }, third)
    }
}

// Runs both operations concurrently and waits for both; the first operation's failure takes precedence.
suspend fun <T, U, E> resultParallel(
    scope: CoroutineScope,
    operation1: suspend () -> OperationResult<T, E>,
    operation2: suspend () -> OperationResult<U, E>
): OperationResult<Pair<T, U>, E> {
    // Both are started before either is awaited so that they overlap; await rethrows any exception
    // an operation throws.
    val result1Deferred = scope.async {
        operation1()
    }

    val result2Deferred = scope.async {
        operation2()
    }

    val result1 = result1Deferred.await()
    val result2 = result2Deferred.await()

    return when (result1) {
        is OperationResult.Success -> {
            // Reached only when operation1 succeeded, so operation2's error is returned and
            // result1's value is discarded.
            when (result2) {
                is OperationResult.Failure -> OperationResult.Failure(result2.errorObject)
                is OperationResult.Success -> OperationResult.Success(
                    Pair(
                        result1.result,
                        result2.result
                    )
                )
            }
        }
        is OperationResult.Failure -> OperationResult.Failure(result1.errorObject)
    }
}
