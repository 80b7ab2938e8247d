package com.bellevel.powerapp.engine.service.integrations

/**
 * Null data gives null. Otherwise the data is tagged with this component's provider.
 */
fun <T> IntegrationResultComponent.withServiceOrNull(data: T?) =
    data?.let { IntegrationData(it, serviceProvider) }
