/*
 * Builds a comma-separated session string of channel, manufacturer and name, with null parts left
 * empty.
 */
package com.bellevel.powerapp.core.util

import com.bellevel.powerapp.communication.sensor.model.BellevelSensor

fun BellevelSensor.generateSessionString() =
    "$humanReadableChannel,${this.manufacturerName ?: ""},${this.name ?: ""}"
