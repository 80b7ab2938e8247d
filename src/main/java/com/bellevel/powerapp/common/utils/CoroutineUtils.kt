/*
 * Resumes a continuation only while it is active, skipping cancelled or completed ones.
 */
package com.bellevel.powerapp.common.utils

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

inline fun <T> CancellableContinuation<T>.resumeSafely(value: T) {
    if (isActive) resume(value)
}
