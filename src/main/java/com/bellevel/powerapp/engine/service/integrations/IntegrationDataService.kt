package com.bellevel.powerapp.engine.service.integrations

import com.bellevel.powerapp.core.model.realm.application.IntegrationDataProvider

/**
 * Fetches profile data (first name, last name, weight, FTP) from the given integration providers.
 */
interface IntegrationDataService {
    /**
     * When the result is applied, null fields leave the existing profile values unchanged.
     */
    suspend fun fetchData(activeProviders: List<IntegrationDataProvider>): IntegrationDataResult
}

/**
 * Null data gives null. Otherwise the data is tagged with this component's provider.
 */
fun <T> IntegrationResultComponent.withServiceOrNull(data: T?) =
    data?.let { IntegrationData(it, serviceProvider) }
