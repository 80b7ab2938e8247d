/*
 * Common shape of every ride control: integer value and text maximum.
 */
package com.bellevel.powerapp.core.communication.manager.training.ride

sealed interface RideModeControl {
    val value : Int
    val maxValue : String
}
