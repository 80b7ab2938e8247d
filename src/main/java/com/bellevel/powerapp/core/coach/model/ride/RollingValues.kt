/*
 * Declares mutable aggregate fields for rolling values: averages, peaks, pes, cadence and time for
 * each of six zones, and leg balance and aopf figures. The names and types match the first part of
 * CoachSegmentValues, though neither interface extends the other.
 */
package com.bellevel.powerapp.core.coach.model.ride

interface RollingValues {
    var avgPower: Double
    var avgWkg: Double
    var avgHr: Double
    var avgCadence: Double
    var peakPower: Double
    var peakHr: Double
    var peakCadence: Double
    var z1Pes: Double
    var z2Pes: Double
    var z3Pes: Double
    var z4Pes: Double
    var z5Pes: Double
    var z6Pes: Double
    var z1Cadence: Double
    var z2Cadence: Double
    var z3Cadence: Double
    var z4Cadence: Double
    var z5Cadence: Double
    var z6Cadence: Double
    var z1Time: Double
    var z2Time: Double
    var z3Time: Double
    var z4Time: Double
    var z5Time: Double
    var z6Time: Double
    var avgPes: Double
    var avgLlBalance: Double
    var avgRlBalance: Double
    var powerCv: Double
    var avgLlAopf: Double
    var avgRlAopf: Double
    var avgAopfDif: Double
}
