/*
 * Maps the one-byte shifter layout code to its enum value and to the matching ShifterConfig
 * constant. Lookups return null for any code outside 1 to 6.
 */
package com.bellevel.powerapp.communication.gearing

enum class ShifterConfigId(val rawValue: Byte) {
    ONE(1),
    TWO(2),
    THREE(3),
    FOUR(4),
    FIVE(5),
    SIX(6);

    fun toShifterConfig(): ShifterConfig {
        return when (this) {
            ONE -> ShifterConfig.STANDARD
            TWO -> ShifterConfig.DUAL_NEW_LAP
            THREE -> ShifterConfig.DUAL_CYCLE_VIEW
            FOUR -> ShifterConfig.STANDARD_FLIPPED
            FIVE -> ShifterConfig.DUAL_NEW_LAP_FLIPPED
            SIX -> ShifterConfig.DUAL_CYCLE_VIEW_FLIPPED
        }
    }

    /**
     * FOUR yields "4".
     */
    fun toAnalyticsString(): String = rawValue.toString()

    companion object {
        // Reads only the first byte, so the array must hold at least one element.
        fun fromByteArray(data: ByteArray): ShifterConfigId? {
            return values().find { it.rawValue == data[0] }
        }

        fun fromInt(value: Int): ShifterConfigId? {
            return values().find { it.rawValue.toInt() == value }
        }
    }
}
