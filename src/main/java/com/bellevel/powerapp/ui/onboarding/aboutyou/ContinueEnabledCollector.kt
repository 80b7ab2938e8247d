/*
 * Turns each date-of-birth string it receives into a validity flag from DobViewModel.isDateValid
 * and passes that flag downstream.
 */
package com.bellevel.powerapp.ui.onboarding.aboutyou

import kotlinx.coroutines.flow.FlowCollector

class ContinueEnabledCollector(private val collector: FlowCollector<Boolean>,
                               private val model: DobViewModel): FlowCollector<String> {
    override suspend fun emit(value: String) {
        collector.emit(model.isDateValid(value))
    }
}
