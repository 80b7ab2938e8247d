/*
 * Single-axis ride modes, each pairing a gear selection or an ergo mode with its matching control
 * values.
 */
package com.bellevel.powerapp.core.communication.manager.training.ride

import com.bellevel.powerapp.communication.gearing.GearSelection
import com.bellevel.powerapp.communication.manager.MonitorManager

sealed class LinearRideMode : RideMode {
    /**
     * Lets callers read value and maxValue without checking which subtype they hold.
     */
    abstract val controlData : LinearRideControl
    data class Gears(val gearSelection: GearSelection, override val controlData: LinearRideControl.Gears) : LinearRideMode()
    data class Ergo(val ergoMode: MonitorManager.ErgoMode, override val controlData: LinearRideControl.Ergo) : LinearRideMode()
}
