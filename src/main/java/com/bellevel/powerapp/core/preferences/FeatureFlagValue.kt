/*
 * Caches one feature flag's value in a nullable StateFlow and exposes defaultValue until a fetch
 * stores a result. updateFetchDataAndWait clears the cache, swaps in new fetch input, fetches and
 * publishes the result.
 */
package com.bellevel.powerapp.core.preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

abstract class FeatureFlagValue<T>(
    private val defaultValue: Boolean,
    initialFetchData: T,
    private val doFetch: suspend (T) -> Boolean?,
) {
    private val featureEnabledState: MutableStateFlow<Boolean?> = MutableStateFlow(null)
    val featureEnabledFlow: Flow<Boolean> = featureEnabledState.map { it ?: defaultValue }.distinctUntilChanged()
    val isFeatureEnabled get() = featureEnabledState.value ?: defaultValue

    var fetchData: T = initialFetchData
    suspend fun fetchIsEnabled() = featureEnabledState.value ?: doFetch(fetchData) ?: defaultValue

    suspend fun updateFetchDataAndWait(data: T): Boolean {
        // Cleared first so that fetchIsEnabled runs doFetch with the new data instead of returning
        // the old cached value.
        featureEnabledState.value = null
        fetchData = data
        return fetchIsEnabled().also {
            featureEnabledState.value = it
        }
    }
}
