package com.bellevel.powerapp.communication.util

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Each byte pair becomes an unsigned little-endian value; for example, 0x34, 0x12 gives 4660. An
 * odd-length array throws on its last chunk.
 */
fun ByteArray.convertShortsToInts(): List<Int> =
    this
        .toList()
        .chunked(2)
        .map {
            val byteBuffer = ByteBuffer
                .allocateDirect(Int.SIZE_BYTES)
                .order(ByteOrder.LITTLE_ENDIAN)
                .put(it[0])
                .put(it[1])

                // Casting the 2 1-byte bytes to a 4-byte int so add empty bytes.
                .put(0.toByte())
                .put(0.toByte())

            byteBuffer.flip()
            byteBuffer.int
        }
