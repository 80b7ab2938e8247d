/*
 * Boolean flow that collects the wrapped string flow through a ContinueEnabledCollector when it is
 * collected, so each input string becomes one validity flag.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ContinueEnabledFlow(private val flow: Flow<String>,
                          private val model: DobViewModel): Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(ContinueEnabledCollector(collector, model))
    }
}
