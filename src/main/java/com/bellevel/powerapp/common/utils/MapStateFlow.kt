/*
 * Presents a transformed view of a StateFlow as a StateFlow: value and replayCache apply transform
 * on every read, while collectors get the mapped stream with repeated equal results dropped.
 */
package com.bellevel.powerapp.common.utils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal class MapStateFlow<T, R>(private val originalFlow: StateFlow<T>, private val transform: (T) -> R) : StateFlow<R> {

    private val mappedFlow: Flow<R> = originalFlow.map(transform).distinctUntilChanged()

    override val replayCache: List<R> get() = originalFlow.replayCache.map(transform)
    override val value: R get() = transform(originalFlow.value)
    override suspend fun collect(collector: FlowCollector<R>): Nothing {
        mappedFlow.collect(collector)
        // Only reached if the source StateFlow completes, which it does not.
        @Suppress("UNREACHABLE_CODE")
        error("State flow map should never complete")
    }
}
