/*
 * Declares the mutable fields that CoachSegmentValuesUpdater fills for the current segment:
 * averages, peaks, six zones each of pes, cadence and time, leg balance and aopf figures,
 * calories, targets and progress. The updater writes -1, -1.0 or an empty type where data is
 * missing.
 */
package com.bellevel.powerapp.core.coach.model.ride

interface CoachSegmentValues {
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
    var calories: Double
    var targetFtp: Double
    var targetPower: Int
    var targetHr: Int
    var targetCadence: Int
    var type: String
    /**
     * The updater fills either the time fields (elapsedTime, duration and remainingTime, scaled by
     * 1000) or the distance fields, and sets the other group to -1.
     */
    var elapsedTime: Int
    var elapsedDistance: Double
    var duration: Int
    var remainingTime: Int
    var remainingDistance: Double
    var distance: Double
}
