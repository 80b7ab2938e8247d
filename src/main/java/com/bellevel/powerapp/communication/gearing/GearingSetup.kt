/*
 * Reads a firmware gearing message and turns it into a gear configuration. Byte 0 is the crank set
 * id, bytes 1 and 2 are the chain ring and cassette counts, and two-byte tooth values follow from
 * byte 3. Ids 1 and 2 give the fixed linear configurations, and any other id gives a dual
 * configuration built from the decoded teeth.
 */
package com.bellevel.powerapp.communication.gearing

import com.bellevel.powerapp.communication.util.convertShortsToInts

data class GearingSetup(
    val crankSetId: Int,
    val chainRingTeeth: List<Int>,
    val cassetteTeeth: List<Int>,
) {
    fun toGearConfiguration(): GearConfiguration {
        // Firmware gearing setup IDs correspond to their linear gear configuration counterpart
        return when (crankSetId) {
            ELEVEN_GEAR_ID -> LinearGearConfiguration.eleven
            STANDARD_22_GEAR_ID -> LinearGearConfiguration.standard

            else -> DualGearConfiguration(
                crankSetId, chainRingTeeth, cassetteTeeth
            )
        }
    }

    companion object {
        fun fromByteArray(data: ByteArray): GearingSetup {
            // Each tooth value takes two bytes, so the counts are doubled into byte lengths. For
            // example, with counts 2 and 3 the chain ring bytes are 3 until 7 and the cassette
            // bytes are 7 until 13.
            val totalCrankSetTeeth = data[1].toInt() * 2
            val totalCassetteTeeth = data[2].toInt() * 2

            val fromIndexChainRing = 3
            val toIndexChainRing = fromIndexChainRing + totalCrankSetTeeth

            val fromIndexCassette = 3 + totalCrankSetTeeth
            val toIndexCassette = fromIndexCassette + totalCassetteTeeth

            return GearingSetup(
                data[0].toInt(),
                data.copyOfRange(fromIndexChainRing, toIndexChainRing).convertShortsToInts(),
                data.copyOfRange(fromIndexCassette, toIndexCassette).convertShortsToInts()
            )
        }

        const val STANDARD_22_GEAR_ID = 2
        const val ELEVEN_GEAR_ID = 1
    }

}
