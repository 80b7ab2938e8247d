/*
 * Models the rows of a gearing detail list: a header carrying one cog summary, and cassette or
 * chain ring rows each carrying tooth text. Every row fixes an integer view type, which the
 * adapter switches on.
 */
package com.bellevel.powerapp.ui.main.ride.settings.gearing

sealed class GearingDetailCell(val viewTypeId: Int) {

    data class Header(val description: GearingConfigDescription.Dual.CogConfig) :
        GearingDetailCell(HEADER)

    data class CassetteGear(val teeth: String) : GearingDetailCell(CASSETTE)

    data class ChainRingGear(val teeth: String) : GearingDetailCell(CHAIN_RING)

    /**
     * These ids must stay distinct, since the adapter maps each one back to exactly one layout and
     * holder.
     */
    companion object {
        const val HEADER = 0
        const val CASSETTE = 1
        const val CHAIN_RING = 2
    }
}
