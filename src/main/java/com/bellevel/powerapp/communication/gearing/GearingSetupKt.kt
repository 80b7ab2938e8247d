/*
 * Writes a GearingSetup in the layout fromByteArray reads: the id and both list sizes as single
 * bytes, then each tooth value as two bytes with the low byte first.
 */
@file:JvmName("GearingSetupKt")

package com.bellevel.powerapp.communication.gearing

import java.nio.ByteBuffer

fun GearingSetup.toByteArray(): ByteArray {
    val bytes = ByteBuffer.allocate(3 + 2 * (chainRingTeeth.size + cassetteTeeth.size))
    bytes.put(crankSetId.toByte())
    bytes.put(chainRingTeeth.size.toByte())
    bytes.put(cassetteTeeth.size.toByte())
    chainRingTeeth.forEach { value ->
        bytes.put(byteArrayOf(value.toByte(), (value shr 8).toByte()))
    }
    cassetteTeeth.forEach { value ->
        bytes.put(byteArrayOf(value.toByte(), (value shr 8).toByte()))
    }
    return bytes.array()
}
