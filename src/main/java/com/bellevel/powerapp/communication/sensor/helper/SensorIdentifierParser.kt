/*
 * Copies a sensor's unique identifier out of a raw payload by taking channel-size bytes that start
 * OFFSET bytes in; a payload that is too short is rejected with an IllegalArgumentException.
 */
package com.bellevel.powerapp.communication.sensor.helper

import com.bellevel.powerapp.communication.sensor.SensorManager

class SensorIdentifierParser {

    fun parseUniqueIdentifier(payload: ByteArray, sensorChannel: SensorManager.SensorChannel): ByteArray {
        // For example, a channel size of 4 needs at least 6 bytes, or this throws.
        if (payload.size < sensorChannel.size + OFFSET) {
            throw IllegalArgumentException("Payload incorrect size: " + payload.size + " < " + (sensorChannel.size + OFFSET))
        }
        val identifier = ByteArray(sensorChannel.size)
        // Bytes after OFFSET plus the channel size are ignored, so a longer payload still yields
        // exactly sensorChannel.size bytes.
        System.arraycopy(payload, OFFSET, identifier, 0, sensorChannel.size)
        return identifier
    }

    companion object {
        /**
         * Number of leading payload bytes skipped before the identifier begins.
         */
        const val OFFSET = 2
    }
}
