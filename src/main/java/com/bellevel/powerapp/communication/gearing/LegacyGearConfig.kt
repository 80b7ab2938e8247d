package com.bellevel.powerapp.communication.gearing

/**
 * Gear configuration with a binary choice of 11 or 22 gears in linear configuration. The raw values are the literal
 * gear counts, not simply IDs.
 */
enum class LegacyGearConfig(val rawValue: Byte) {
    ELEVEN(11),
    TWENTYTWO(22);

    fun toGearConfiguration() = when (this) {
        ELEVEN -> LinearGearConfiguration.eleven
        TWENTYTWO -> LinearGearConfiguration.standard
    }

    companion object {
        fun fromByteArray(data: ByteArray): LegacyGearConfig? {
            // Only the first byte is read. Any value other than 11 or 22 gives null, and an empty
            // array throws.
            return values().firstOrNull { it.rawValue == data[0] }
        }
    }
}
