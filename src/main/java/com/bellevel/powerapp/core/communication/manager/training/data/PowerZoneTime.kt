/*
 * Sums the time spent in each of six power zones. The zone calculator maps each power, cut to an
 * integer, to its zone.
 */
package com.bellevel.powerapp.core.communication.manager.training.data

import com.bellevel.powerapp.communication.manager.model.ZoneCalculator

class PowerZoneTime {
    var z1: Double = 0.0
        private set
    var z2: Double = 0.0
        private set
    var z3: Double = 0.0
        private set
    var z4: Double = 0.0
        private set
    var z5: Double = 0.0
        private set
    var z6: Double = 0.0
        private set

    fun add(time: Double, power: Double, zoneCalculator: ZoneCalculator) {
        // A zone number outside 1 to 6 matches no branch, so its time is not counted.
        when (zoneCalculator.getPowerToZone(power.toInt())) {
            1 -> z1 += time
            2 -> z2 += time
            3 -> z3 += time
            4 -> z4 += time
            5 -> z5 += time
            6 -> z6 += time
        }
    }
}
