/*
 * Two control kinds used in dual gearing, each pairing an integer value with a text maximum.
 */
package com.bellevel.powerapp.core.communication.manager.training.ride

sealed class DualRideControl : RideModeControl {
    data class ChainRing(override val value: Int, override val maxValue: String): DualRideControl()
    data class Cassette(override val value: Int, override val maxValue: String): DualRideControl()
}
