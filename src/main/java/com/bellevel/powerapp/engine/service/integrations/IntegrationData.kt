/*
 * Pairs a possibly null value with the provider it came from and turns that pair into an
 * AboutYouField.
 */
package com.bellevel.powerapp.engine.service.integrations

import com.bellevel.powerapp.core.model.realm.application.AboutYouField
import com.bellevel.powerapp.core.model.realm.application.IntegrationDataProvider

data class IntegrationData<T>(
    val data: T?,
    val service: IntegrationDataProvider
) {
    fun toAboutYouData(): AboutYouField<T?> = AboutYouField(data, service)

}
