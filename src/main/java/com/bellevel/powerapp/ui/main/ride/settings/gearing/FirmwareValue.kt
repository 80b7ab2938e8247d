/*
 * Pairs a value of any type with a flag telling whether a response is still awaited.
 */
package com.bellevel.powerapp.ui.main.ride.settings.gearing

data class FirmwareValue<T>(
    val value: T,
    val waitingForResponse: Boolean
)
