/*
 * Adapts a downstream collector of panel states to accept ride modes, mapping each emission as it
 * arrives.
 */
package com.bellevel.powerapp.ui.main.ride.training

import com.bellevel.powerapp.core.communication.manager.training.RideManager
import com.bellevel.powerapp.core.communication.manager.training.ride.RideMode
import com.bellevel.powerapp.ui.main.ride.training.view.RideModeSwitchPanelView

import kotlinx.coroutines.flow.FlowCollector

internal class SwitchPanelStateCollector(
    private val collector: FlowCollector<RideModeSwitchPanelView.State?>,
    private val rideManager: RideManager,
    private val model: RideActivityViewModel
) : FlowCollector<RideMode?> {
    /**
     * A null mode is passed on as null; otherwise the ride is read at each emission, so
     * showSwitcher reflects the manager's current ride.
     */
    override suspend fun emit(value: RideMode?) {
        collector.emit(value?.let {
            val ride = rideManager.ride
            val showSwitcher = model.showSwitcher(ride)
            RideModeSwitchPanelView.State(it, showSwitcher)
        })
    }
}
