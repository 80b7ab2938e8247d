/*
 * Boolean flow that collects the wrapped string flow through a WarningCollector, turning each
 * input string into one warning flag.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WarningFlow(private val flow: Flow<String>,
                  private val model: DobViewModel): Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        return flow.collect(WarningCollector(collector, model))
    }
}
