/*
 * Pairs a direction with the raw bytes of one message. toString prints the direction's letter
 * followed by the parsed bytes, and equality compares the bytes by content rather than by array
 * identity.
 */
package com.bellevel.powerapp.core.communication.message

import com.bellevel.powerapp.communication.util.ParserUtils

data class TransferredMessage(private val direction: MessageDirection, private val rawData: ByteArray) {

    override fun toString(): String {
        return "${direction.character}: ${ParserUtils.parse(rawData)}"
    }

    /**
     * A data class compares arrays by reference, so without this override two messages with equal
     * bytes would differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TransferredMessage

        if (direction != other.direction) return false
        if (!rawData.contentEquals(other.rawData)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = direction.hashCode()
        // Uses contentHashCode so that messages equal under equals also hash the same.
        result = 31 * result + rawData.contentHashCode()
        return result
    }
}
