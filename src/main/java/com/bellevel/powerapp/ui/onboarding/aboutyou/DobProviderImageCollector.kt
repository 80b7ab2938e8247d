/*
 * Maps each emitted provider to its image id through imageId and emits that value. A null provider
 * emits null instead of being dropped.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou

import com.bellevel.powerapp.core.model.realm.application.IntegrationDataProvider
import com.bellevel.powerapp.ui.onboarding.integrations.imageId
import kotlinx.coroutines.flow.FlowCollector

class DobProviderImageCollector(private val collector: FlowCollector<Int?>): FlowCollector<IntegrationDataProvider?> {
    override suspend fun emit(value: IntegrationDataProvider?) {
        collector.emit(value?.imageId())
    }
}
