/*
 * Holds the display-ready text for one gearing setup: either a dual form with separate cassette
 * and chain ring summaries, or a linear form with one name and one description.
 */
package com.bellevel.powerapp.ui.main.ride.settings.gearing

sealed class GearingConfigDescription(open val name: String) {
    data class Dual(override val name: String, val cassette: CogConfig, val chainRing: CogConfig) :
        GearingConfigDescription(name) {

        /**
         * Both fields are already formatted strings, not raw counts or tooth numbers.
         */
        data class CogConfig(val totalCogsString: String, val teethRangeString: String)
    }

    data class Linear(override val name: String, val description: String) :
        GearingConfigDescription(name)
}
