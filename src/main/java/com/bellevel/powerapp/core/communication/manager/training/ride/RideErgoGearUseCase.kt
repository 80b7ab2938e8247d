/*
 * Declares how ride modes are changed and watched: linear and dual controls step up or down by a
 * flag, ergo mode is set up and switched, and the active mode is published as a stream.
 */
package com.bellevel.powerapp.core.communication.manager.training.ride

import com.bellevel.powerapp.core.communication.manager.training.RideManager
import com.bellevel.powerapp.core.model.Ride
import com.bellevel.powerapp.core.model.Training
import kotlinx.coroutines.flow.Flow

interface RideErgoGearUseCase {
    val activeRideMode : Flow<RideMode?>

    fun incrementLinearRideMode(linearRideMode: LinearRideMode, decrement: Boolean)
    fun incrementDualGear(rideMode: DualGears, control: DualRideControl, decrement : Boolean)
    fun initialiseErgoMode(ride : Ride, training : Training?)
    fun toggleErgoMode(enabled: Boolean)

    fun setRideManager(rideManager: RideManager, isPts: Boolean)
}
