/*
 * Emits true only for a non-empty string that fails isDateValid after updateDob has been called.
 * Empty or untouched fields never warn.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou

import kotlinx.coroutines.flow.FlowCollector

class WarningCollector(private val collector: FlowCollector<Boolean>,
                       private val model: DobViewModel) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        collector.emit(value.isNotEmpty() && model.hasInput && !model.isDateValid(value))
    }
}
