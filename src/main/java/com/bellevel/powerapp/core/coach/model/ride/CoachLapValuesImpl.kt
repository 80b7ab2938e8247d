/*
 * Holds one lap's ride metrics as a mutable record behind the CoachLapValues interface: averages
 * and peaks, time and distance counters, calories, six-zone breakdowns for Pes, cadence and time,
 * and left/right balance and Aopf figures.
 */
package com.bellevel.powerapp.core.coach.model.ride

/**
 * Every property defaults to -1 (-1.0 for Double), so a lap built without arguments reads -1
 * everywhere. Only elapsedTime, remainingTime and duration are Int. Being a data class, equals,
 * hashCode and copy cover all these vars, so changing one after storing the object in a hash-based
 * set or map changes its hash.
 */
data class CoachLapValuesImpl(
    override var avgPower: Double = -1.0,
    override var avgWkg: Double = -1.0,
    override var avgHr: Double = -1.0,
    override var avgCadence: Double = -1.0,
    override var peakPower: Double = -1.0,
    override var peakHr: Double = -1.0,
    override var peakCadence: Double = -1.0,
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
    override var avgAopfDif: Double = -1.0
) : CoachLapValues
