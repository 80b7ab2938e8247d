/*
 * Control values for the single-axis modes, either a gear position or an ergo value, each with a
 * text maximum.
 */
package com.bellevel.powerapp.core.communication.manager.training.ride

sealed class LinearRideControl : RideModeControl {
    data class Gears(override val value: Int, override val maxValue: String) : LinearRideControl()
    data class Ergo(override val value: Int, override val maxValue: String) : LinearRideControl()
}
