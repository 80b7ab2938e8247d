/*
 * Turns a Play services Task into a suspending call that returns an OperationResult instead of
 * throwing.
 */
package com.bellevel.powerapp.utils

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.bellevel.powerapp.common.logger.TLog
import com.bellevel.powerapp.common.utils.OperationResult
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun <T> Task<T>.suspendUntilResult(): OperationResult<T, Exception> {
    return suspendCancellableCoroutine { continuation ->
        addOnCompleteListener { task ->
            val result = try {
                if (task.isSuccessful) {
                    // A successful task whose result is null is still reported as Failure.
                    task.result?.let {
                        OperationResult.Success(it)
                    } ?: OperationResult.Failure(IllegalStateException("No result returned from task"))
                } else {
                    // A failed task with no exception is also wrapped as Failure, so callers
                    // always get a cause.
                    task.exception.let { ex ->
                        TLog.e(ex, "gms task failed")
                        OperationResult.Failure(ex ?: IllegalStateException("No exception returned from task"))
                    }
                }
            } catch (ex: ApiException) {
                TLog.e(ex, "gms task threw exception")
                OperationResult.Failure(ex)
            }
            continuation.resume(result)
        }
    }
}
