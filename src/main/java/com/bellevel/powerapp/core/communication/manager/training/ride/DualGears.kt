/*
 * Describes a dual-gear ride mode as two side controls plus its linear gear form.
 */
package com.bellevel.powerapp.core.communication.manager.training.ride

import com.bellevel.powerapp.communication.gearing.GearSelection

data class DualGears(
    val gearSelection: GearSelection.Dual,
    val left: DualRideControl,
    val right: DualRideControl,
    val linearInterpretation: LinearRideMode.Gears,
) : RideMode
