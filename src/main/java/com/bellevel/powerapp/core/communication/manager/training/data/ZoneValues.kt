/*
 * Splits averaged values into six buckets by power zone. add asks the zone calculator which zone a
 * power falls in and feeds that bucket, and z1 to z6 read each bucket's average.
 */
package com.bellevel.powerapp.core.communication.manager.training.data

import com.bellevel.powerapp.communication.manager.model.ZoneCalculator

class ZoneValues(
    private var _z1: AveragedValue = AveragedValue(),
    private var _z2: AveragedValue = AveragedValue(),
    private var _z3: AveragedValue = AveragedValue(),
    private var _z4: AveragedValue = AveragedValue(),
    private var _z5: AveragedValue = AveragedValue(),
    private var _z6: AveragedValue = AveragedValue()
) {
    val z1 get() = _z1.avg()

    val z2 get() = _z2.avg()

    val z3 get() = _z3.avg()

    val z4 get() = _z4.avg()

    val z5 get() = _z5.avg()

    val z6 get() = _z6.avg()

    fun add(count: Double, power: Double, value: Double, zoneCalculator: ZoneCalculator) {
        // Power is truncated to an Int before the lookup; a zone outside 1 to 6 matches no branch,
        // so the value is dropped.
        when (zoneCalculator.getPowerToZone(power.toInt())) {
            1 -> _z1.add(count, value)
            2 -> _z2.add(count, value)
            3 -> _z3.add(count, value)
            4 -> _z4.add(count, value)
            5 -> _z5.add(count, value)
            6 -> _z6.add(count, value)
        }
    }
}
