/*
 * Holds one coached ride segment's figures as a mutable data class behind the CoachSegmentValues
 * interface: averages and peaks, targets, time and distance, calories, six-zone series and balance
 * metrics. Since every field is a constructor var, the generated equals, hashCode and copy cover
 * all of them, so changing a field after storing an instance in a hash-based set or map changes
 * its hash.
 */
package com.bellevel.powerapp.core.coach.model.ride

/**
 * Any field not passed keeps its default; for example, CoachSegmentValuesImpl(avgPower = 210.0,
 * duration = 300) leaves avgWkg at -1.0 and targetHr at -1. Targets, elapsed and remaining time,
 * and duration are Int, while the other numbers are Double.
 */
data class CoachSegmentValuesImpl(
    override var avgPower: Double = -1.0,
    override var avgWkg: Double = -1.0,
    override var avgHr: Double = -1.0,
    override var avgCadence: Double = -1.0,
    override var peakPower: Double = -1.0,
    override var peakHr: Double = -1.0,
    override var peakCadence: Double = -1.0,
    override var targetFtp: Double = -1.0,
    override var targetPower: Int = -1,
    override var targetHr: Int = -1,
    override var targetCadence: Int = -1,
    override var type: String = "",
    override var elapsedTime: Int = -1,
    override var remainingTime: Int = -1,
    override var elapsedDistance: Double = -1.0,
    override var remainingDistance: Double = -1.0,
    override var duration: Int = -1,
    override var distance: Double = -1.0,
    override var calories: Double = -1.0,

    override var z1Pes: Double = -1.0,
    override var z2Pes: Double = -1.0,
    override var z3Pes: Double = -1.0,
    override var z4Pes: Double = -1.0,
    override var z5Pes: Double = -1.0,
    override var z6Pes: Double = -1.0,

    override var z1Cadence: Double = -1.0,
    override var z2Cadence: Double = -1.0,
    override var z3Cadence: Double = -1.0,
    override var z4Cadence: Double = -1.0,
    override var z5Cadence: Double = -1.0,
    override var z6Cadence: Double = -1.0,

    override var z1Time: Double = -1.0,
    override var z2Time: Double = -1.0,
    override var z3Time: Double = -1.0,
    override var z4Time: Double = -1.0,
    override var z5Time: Double = -1.0,
    override var z6Time: Double = -1.0,

    override var avgPes: Double = -1.0,
    override var avgLlBalance: Double = -1.0,
    override var avgRlBalance: Double = -1.0,
    override var powerCv: Double = -1.0,
    override var avgLlAopf: Double = -1.0,
    override var avgRlAopf: Double = -1.0,
    override var avgAopfDif: Double = -1.0,
) : CoachSegmentValues
