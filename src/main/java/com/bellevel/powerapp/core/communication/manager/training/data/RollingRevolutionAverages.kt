/*
 * Accumulates per-revolution measurements for a training session into running averages, peaks and
 * per-zone totals. Each call to addRevolution passes one Revolution to a set of independent
 * accumulators. The public getters read those accumulators on every access, so each value covers
 * all revolutions added so far. Per-zone PES, cadence and time are bucketed through the injected
 * zoneCalculator from each revolution's work. The rider weight given at construction is used only
 * to scale power into wkg.
 */
package com.bellevel.powerapp.core.communication.manager.training.data

import com.bellevel.powerapp.communication.manager.model.Revolution
import com.bellevel.powerapp.communication.manager.model.ZoneCalculator
import kotlin.math.abs

class RollingRevolutionAverages(
    private val zoneCalculator: ZoneCalculator,
    private val weight: Double
) : Aggregation {

    private var _revolutions: Int = 0
    private val _pesPerZoneSum = ZoneValues()
    private val _cadencePerZoneSum = ZoneValues()
    /**
     * _workSum is the only average weighted by revolution time. The accumulators below give each
     * sample weight 1.0, so they are plain per-revolution means.
     */
    private var _workSum: AveragedValue = AveragedValue()
    private val _hrSum: AveragedValue = AveragedValue()
    private var _cadenceSum: AveragedValue = AveragedValue()
    private var _llBalanceSum: AveragedValue = AveragedValue()
    private var _llAopfSum: AveragedValue = AveragedValue()
    private var _rlAopfSum: AveragedValue = AveragedValue()
    private var _aopfDifSum: AveragedValue = AveragedValue()
    private var _pesSum: AveragedValue = AveragedValue()
    private val _powerZoneTime = PowerZoneTime()
    private val _powerCv = PowerCoefficientOfVariationCalculator()


    // Zone values
    val zone1Pes: Double?
        get() = _pesPerZoneSum.z1

    val zone2Pes: Double?
        get() = _pesPerZoneSum.z2

    val zone3Pes: Double?
        get() = _pesPerZoneSum.z3

    val zone4Pes: Double?
        get() = _pesPerZoneSum.z4

    val zone5Pes: Double?
        get() = _pesPerZoneSum.z5

    val zone6Pes: Double?
        get() = _pesPerZoneSum.z6

    val zone1Cadence: Double?
        get() = _cadencePerZoneSum.z1

    val zone2Cadence: Double?
        get() = _cadencePerZoneSum.z2

    val zone3Cadence: Double?
        get() = _cadencePerZoneSum.z3

    val zone4Cadence: Double?
        get() = _cadencePerZoneSum.z4

    val zone5Cadence: Double?
        get() = _cadencePerZoneSum.z5

    val zone6Cadence: Double?
        get() = _cadencePerZoneSum.z6

    val zone1Time: Double
        get() = _powerZoneTime.z1

    val zone2Time: Double
        get() = _powerZoneTime.z2

    val zone3Time: Double
        get() = _powerZoneTime.z3

    val zone4Time: Double
        get() = _powerZoneTime.z4

    val zone5Time: Double
        get() = _powerZoneTime.z5

    val zone6Time: Double
        get() = _powerZoneTime.z6

    val power: Double? get() = _workSum.avg()
    /**
     * Power divided by the constructor weight. For example, a power of 200 with weight 80 gives
     * 2.5. The result is null whenever power is null.
     */
    val wkg: Double? get() = power?.let { it / weight }
    val hr: Double? get() = _hrSum.avg()
    val cadence: Double? get() = _cadenceSum.avg()
    val llBalance: Double? get() = _llBalanceSum.avg()
    val aopfLeft: Double? get() = _llAopfSum.avg()
    val aopfRight: Double? get() = _rlAopfSum.avg()
    val aopfDif: Double? get() = _aopfDifSum.avg()
    val pes: Double? get() = _pesSum.avg()
    /**
     * Recomputed on every read from all revolutions passed to _powerCv.
     */
    val powerCV: Double
        get() = _powerCv.calculate()
    /**
     * Power and cadence peaks start at 0.0, so they stay 0.0 until a revolution exceeds zero. The
     * heart-rate peak instead stays null until a reading is seen.
     */
    private var _peakPower: Double = 0.0
    private var _peakHr: Double? = null
    private var _peakCadence: Double = 0.0
    private var _time: Double = 0.0

    val peakPower: Double get() = _peakPower
    val peakHr: Double? get() = _peakHr
    val peakCadence: Double get() = _peakCadence

    override val time: Double
        get() = _time

    /**
     * Time and zone time grow by the revolution's duration, and work is averaged with that same
     * duration as weight. Optional readings that are absent are skipped without affecting the
     * other accumulators.
     */
    override fun addRevolution(rawRevolution: Revolution) {
        _time += rawRevolution.time
        _powerZoneTime.add(rawRevolution.time, rawRevolution.work, zoneCalculator)
        _revolutions++

        rawRevolution.pedalEffectivenessScore?.let {
            _pesPerZoneSum.add(1.0, rawRevolution.work, it.combinedScore, zoneCalculator)
            _pesSum.add(1.0, it.combinedScore)
        }

        // Cadence per zone uses the same work-based zone lookup as PES per zone.
        _cadencePerZoneSum.add(1.0, rawRevolution.work, rawRevolution.cadence, zoneCalculator)
        _workSum.add(rawRevolution.time, rawRevolution.work)

        rawRevolution.heartRate?.let {
            _hrSum.add(1.0, it.toDouble())
        }

        _cadenceSum.add(1.0, rawRevolution.cadence)
        _llBalanceSum.add(1.0, rawRevolution.balance)


        val anglePeakForceLeft = rawRevolution.anglePeakForceLeft
        if (anglePeakForceLeft != null) {
            _llAopfSum.add(1.0, anglePeakForceLeft)
        }
        val anglePeakForceRight = rawRevolution.anglePeakForceRight
        if (anglePeakForceRight != null) {
            _rlAopfSum.add(1.0, anglePeakForceRight)
        }
        // The absolute gap is recorded only when both sides report an angle. For example, left 95
        // and right 88 add 7. Because of this, aopfDif can cover fewer revolutions than aopfLeft
        // or aopfRight.
        if (anglePeakForceLeft != null && anglePeakForceRight != null) {
            _aopfDifSum.add(1.0, abs(anglePeakForceLeft - anglePeakForceRight))
        }

        _powerCv.addRevolution(rawRevolution)
        if (rawRevolution.power > _peakPower) {
            _peakPower = rawRevolution.power
        }
        // A null _peakHr compares as -1.0, so the first non-negative heart rate always becomes the
        // peak.
        if (rawRevolution.hasHeartRate() && rawRevolution.heartRate!! > (_peakHr ?: -1.0)) {
            _peakHr = rawRevolution.heartRate
        }
        if (rawRevolution.cadence > _peakCadence) {
            _peakCadence = rawRevolution.cadence
        }
    }



}
