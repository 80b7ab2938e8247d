/*
 * Nullable-int flow that collects the wrapped provider flow through a DobProviderImageCollector.
 * It emits one image id, or null, for each provider value.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou

import com.bellevel.powerapp.core.model.realm.application.IntegrationDataProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DobProviderImageFlow(private val flow: Flow<IntegrationDataProvider?>): Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        flow.collect(DobProviderImageCollector(collector))
    }
}
