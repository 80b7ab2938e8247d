/*
 * Holds one mutable snapshot of ride metrics behind the RollingValues interface: per-zone Pes,
 * cadence and time for six zones, plus session averages, power variability, AOPF figures and
 * peaks. Every value defaults to -1.0 until a caller assigns it.
 */
package com.bellevel.powerapp.core.coach.model.ride

/**
 * As a data class with only var properties, equals and hashCode read the current values, so an
 * instance's hash changes whenever any field is reassigned; copy() yields a fully independent
 * snapshot, since every field is a Double.
 */
data class RollingValuesImpl(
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

    // power, heart rate & cadence
    override var avgWkg: Double = -1.0,
    override var avgPower: Double = -1.0,
    override var avgHr: Double = -1.0,
    override var avgCadence: Double = -1.0,

    //  Pedal Effectiveness & Balance AVGs
    override var avgPes: Double = -1.0,
    override var avgLlBalance: Double = -1.0,
    override var avgRlBalance: Double = -1.0,

    //  Variability
    override var powerCv: Double = -1.0,

    //  AOPF metrics
    override var avgLlAopf: Double = -1.0,
    override var avgRlAopf: Double = -1.0,
    override var avgAopfDif: Double = -1.0,

    // Session peaks
    override var peakPower: Double = -1.0,
    override var peakHr: Double = -1.0,
    override var peakCadence: Double = -1.0
) : RollingValues
