/*
 * Mutable data holder for next-segment values. Numeric fields default to -1 and type starts empty
 * until something assigns them.
 */
package com.bellevel.powerapp.core.coach.model.ride

data class CoachNextSegmentValuesImpl(
    override var duration: Int = -1,
    override var distance: Double = -1.0,
    override var type: String = "",
    override var position: Int = -1,
    override var targetFtp: Double = -1.0,
    override var targetPower: Int = -1,
    override var targetHr: Int = -1,
    override var targetCadence: Int = -1,
) : CoachNextSegmentValues
