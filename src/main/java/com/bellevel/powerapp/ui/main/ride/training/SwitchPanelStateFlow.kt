/*
 * Cold flow that turns ride modes into switch panel states: every collect subscribes to the
 * upstream mode flow anew, wrapping the downstream collector in a SwitchPanelStateCollector bound
 * to the same manager and view model.
 */
package com.bellevel.powerapp.ui.main.ride.training

import com.bellevel.powerapp.core.communication.manager.training.RideManager
import com.bellevel.powerapp.core.communication.manager.training.ride.RideMode
import com.bellevel.powerapp.ui.main.ride.training.view.RideModeSwitchPanelView

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SwitchPanelStateFlow(
    private val upstream: Flow<RideMode?>,
    private val rideManager: RideManager,
    private val model: RideActivityViewModel
) : Flow<RideModeSwitchPanelView.State?> {
    override suspend fun collect(collector: FlowCollector<RideModeSwitchPanelView.State?>) {
        upstream.collect(SwitchPanelStateCollector(collector, rideManager, model))
    }
}
