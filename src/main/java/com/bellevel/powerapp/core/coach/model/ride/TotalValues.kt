package com.bellevel.powerapp.core.coach.model.ride

/**
 * Totals/averages across the entire ride/session.
 * Sentinel is -1.0 when a value is not available.
 */
interface TotalValues {
    // Averages
    var avgPower: Double
    var avgHr: Double
    var avgCadence: Double
    var avgPes: Double
    var avgWkg: Double
    /**
     * Absolute difference between the left angle and the mirrored right angle. It is -1.0 if
     * either angle is missing.
     */
    var avgAopfDif: Double
    var avgLlAopf: Double
    var avgRlAopf: Double
    var avgLlBalance: Double
    /**
     * Set to 100 minus the left balance, or -1.0 when the left balance is missing.
     */
    var avgRlBalance: Double

    // Peaks
    var peakPower: Double
    var peakHr: Double
    var peakCadence: Double

    // Other totals
    var powerCv: Double
    var calories: Double

    // Time/Distance
    var elapsedTime: Double      // ms
    /**
     * -1.0 when the workout has no duration target.
     */
    var remainingTime: Double    // ms
    var elapsedDistance: Double
    /**
     * -1.0 when the workout has no distance target.
     */
    var remainingDistance: Double

    // Totals of time in zones (ms)
    var z1Time: Double
    var z2Time: Double
    var z3Time: Double
    var z4Time: Double
    var z5Time: Double
    var z6Time: Double

    // Per-zone values
    var z1Cadence: Double
    var z2Cadence: Double
    var z3Cadence: Double
    var z4Cadence: Double
    var z5Cadence: Double
    var z6Cadence: Double

    var z1Pes: Double
    var z2Pes: Double
    var z3Pes: Double
    var z4Pes: Double
    var z5Pes: Double
    var z6Pes: Double
}
