/*
 * Declares the mutable per-lap readings of a coached ride: time and distance progress, average and
 * peak power, heart rate and cadence, calories, six per-zone pes, cadence and time figures, left
 * and right balance, and aopf averages.
 */
package com.bellevel.powerapp.core.coach.model.ride

interface CoachLapValues {
    /**
     * CoachLapValuesUpdater writes the time fields as milliseconds. It fills either the time group
     * or the distance group and sets the other group to -1.
     */
    var duration: Int
    var elapsedTime: Int
    var remainingTime: Int
    var distance: Double
    var elapsedDistance: Double
    var remainingDistance: Double

    var avgPower: Double
    var avgWkg: Double
    var avgHr: Double
    var avgCadence: Double

    var peakPower: Double
    var peakHr: Double
    var peakCadence: Double

    var calories: Double

    // Power Metrics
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

    // Aopf values
    var avgLlAopf: Double
    var avgRlAopf: Double
    var avgAopfDif: Double
}
