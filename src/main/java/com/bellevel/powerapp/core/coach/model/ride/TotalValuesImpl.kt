/*
 * Holds one set of ride totals behind the TotalValues interface: six-zone Pes, cadence and time
 * figures, averages, peaks, elapsed and remaining time and distance, calories, and balance and
 * Aopf values. Every property is a mutable constructor parameter defaulting to -1.0, so any value
 * not supplied reads as -1.0 rather than 0.0.
 */
package com.bellevel.powerapp.core.coach.model.ride

/**
 * Because all properties sit in the primary constructor, the generated equals, hashCode and copy
 * cover every one of them. Changing a var after storing the instance in a hash-based set or map
 * changes its hash code.
 */
data class TotalValuesImpl(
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

    override var avgPower: Double = -1.0,
    override var avgHr: Double = -1.0,
    override var avgCadence: Double = -1.0,
    override var avgPes: Double = -1.0,

    override var peakPower: Double = -1.0,
    override var peakHr: Double = -1.0,
    override var peakCadence: Double = -1.0,

    override var elapsedTime: Double = -1.0,
    override var remainingTime: Double = -1.0,
    override var elapsedDistance: Double = -1.0,
    override var remainingDistance: Double = -1.0,
    override var calories: Double = -1.0,

    override var avgLlBalance: Double = -1.0,
    override var avgRlBalance: Double = -1.0,
    override var powerCv: Double = -1.0,
    override var avgLlAopf: Double = -1.0,
    override var avgRlAopf: Double = -1.0,
    override var avgAopfDif: Double = -1.0,
    override var avgWkg: Double = -1.0
) : TotalValues {
}
