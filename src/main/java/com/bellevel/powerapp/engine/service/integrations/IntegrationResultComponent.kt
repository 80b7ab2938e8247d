/*
 * Contract for one provider's piece of fetched data, which merges itself into an
 * IntegrationDataResult.
 */
package com.bellevel.powerapp.engine.service.integrations

import com.bellevel.powerapp.core.model.realm.application.IntegrationDataProvider

interface IntegrationResultComponent {
    val serviceProvider: IntegrationDataProvider

    fun accumulateInto(result: IntegrationDataResult): IntegrationDataResult
}
