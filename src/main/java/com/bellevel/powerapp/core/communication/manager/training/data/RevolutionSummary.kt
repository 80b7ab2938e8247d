/*
 * Accumulates per-revolution readings into running totals, maxima and counters, and derives
 * averages, per-kilogram values, energy, zone and pedal scores from them each time they are read.
 * A caller feeds each Revolution to addRevolution, which mutates the private fields; the public
 * getters only expose those fields, and the computed properties divide them by time, by the
 * revolution count or by the count of revolutions carrying polar data. syncTimer overwrites the
 * accumulated time, so every time-based average read afterwards uses the new divisor. clone takes
 * a copy-based snapshot, and the chain of secondary constructors fills one more parameter at a
 * time until it reaches the primary constructor.
 */
package com.bellevel.powerapp.core.communication.manager.training.data

import com.bellevel.powerapp.communication.manager.model.RawRevolution
import com.bellevel.powerapp.communication.manager.model.Revolution
import com.bellevel.powerapp.communication.manager.model.ZoneCalculator
import java.io.Serializable
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Class accumulating [Revolution] objects and holding values gradually updated by each
 * revolution's properties.
 *
 * @param zoneCalculator object handling power value recalculation into power zone
 * @param weight current cyclist's weight
 * @property _revolutions current number of revolutions
 * @property _time current time (in seconds)
 * @property _distance current distance (in meters)
 * @property _workSum current summary work value (in Joules)
 * @property _powerMax maximum recorded value of power output
 * @property _cadenceSum current summary cadence value
 * @property _cadenceMax maximum recorded cadence value
 * @property _balanceSum current summary balance value
 * @property _hrSum current summary heart rate value
 * @property _hrSumTime current summary heart rate collection time value
 * @property leftPesCoefficientSum current summary value of left foot's pedal effectiveness coefficient
 * @property rightPesCoefficientSum current summary value of right foot's pedal effectiveness coefficient
 * @property polarRevolutions number of revolutions that carried polar data
 * @property anglePeakForceLeftSum current summary value of left crank angle at peak force
 * @property anglePeakForceLeftNewtonsSum current summary value of left peak force in Newtons
 * @property anglePeakForceRightSum current summary value of right crank angle at peak force
 * @property anglePeakForceRightNewtonsSum current summary value of right peak force in Newtons
 * @property anglePeakForceDifSum current summary value of helper value - difference between left and right angle at peak force
 */
data class RevolutionSummary(
    val zoneCalculator: ZoneCalculator,
    val weight: Double,
    private var _revolutions: Int = 0,
    private var _time: Double = .0,
    private var _distance: Double = .0,
    private var _workSum: Double = .0,
    private var _powerMax: Double = .0,
    private var _speedMax: Double = .0,
    private var _cadenceSum: Double = .0,
    private var _cadenceMax: Double = .0,
    private var _balanceSum: Double = .0,
    private var _hrSum: Double? = null,
    private var _hrSumTime: Double? = null,
    private var _hrMax: Double? = null,
    private var leftPesCoefficientSum: Double = .0,
    private var rightPesCoefficientSum: Double = .0,
    private var polarRevolutions: Int = 0,
    private var anglePeakForceLeftSum: Double = .0,
    private var anglePeakForceLeftNewtonsSum: Int = 0,
    private var anglePeakForceRightSum: Double = .0,
    private var anglePeakForceRightNewtonsSum: Int = 0,
    private var anglePeakForceDifSum: Double = .0
) : Serializable, Cloneable, Aggregation {

    /**
     * Grows by each revolution's time in addRevolution and is replaced outright by syncTimer;
     * powerAvg, speedAvg, cadenceAvg and energy all divide by it.
     */
    override val time: Double get() = _time

    /**
     * Divisor for balanceAvg only; the pedal and angle averages divide by polarRevolutions
     * instead.
     */
    val revolutions: Int get() = _revolutions

    val distance: Double get() = _distance

    val workSum: Double get() = _workSum

    val powerMax: Double get() = _powerMax

    val speedMax: Double get() = _speedMax

    /**
     * Holds cadence weighted by revolution time, not a plain sum of cadence values, so it is in
     * cadence times seconds.
     */
    val cadenceSum: Double get() = _cadenceSum

    val cadenceMax: Double get() = _cadenceMax

    val balanceSum: Double get() = _balanceSum

    /**
     * Stays null until the first revolution that reports heart rate, so null means no heart-rate
     * data rather than zero.
     */
    val hrSum: Double? get() = _hrSum

    val hrSumTime: Double? get() = _hrSumTime

    val hrMax: Double? get() = _hrMax

    /**
     * Merges [rawRevolution] with current revolution's data.
     *
     * @param rawRevolution revolution to be added
     * @see [Revolution]
     */
    override fun addRevolution(rawRevolution: Revolution) {
        // Counts every revolution, including ones without heart rate or polar data, so balanceAvg
        // averages over all of them.
        _revolutions++
        _time += rawRevolution.time
        // Summed distance feeds speedAvg together with the summed time.
        _distance += rawRevolution.distance
        // Work is summed rather than power so that powerAvg = workSum / time is time-weighted,
        // e.g. 30000 J over 150 s gives 200 W.
        _workSum += rawRevolution.work
        // Reads the current maximum through the getter; since the field starts at 0, the stored
        // maximum is never below 0 unless a constructor supplied a lower start.
        _powerMax = max(rawRevolution.power, powerMax)
        _speedMax = max(rawRevolution.speed, speedMax)
        // Weighting by revolution time makes cadenceAvg a time average: 1 s at 90 and 0.5 s at 120
        // add 90 + 60 = 150 over 1.5 s, giving 100 rather than the plain mean 105.
        _cadenceSum += rawRevolution.cadence * rawRevolution.time
        _cadenceMax = max(rawRevolution.cadence, cadenceMax)
        // Balance is summed unweighted, so balanceAvg gives each revolution the same weight
        // regardless of its duration.
        _balanceSum += rawRevolution.balance

        // The non-null assertions below assume hasHeartRate() is true only when heartRate is set;
        // otherwise they throw.
        if (rawRevolution.hasHeartRate()) {
            // Heart-rate time is tracked apart from total time so revolutions without heart rate
            // do not dilute the average: 2 s at 120 plus 1 s at 150 give 390 / 3 = 130 even if
            // other revolutions had no reading.
            _hrSum = (hrSum ?: .0) + rawRevolution.time * rawRevolution.heartRate!!
            _hrSumTime = (hrSumTime ?: .0) + rawRevolution.time
            // A missing maximum is treated as 0, so the first reading always becomes the maximum.
            _hrMax = max(rawRevolution.heartRate!!, _hrMax ?: .0)
        }
        // The coefficients are summed only when a score is present, but their averages divide by
        // polarRevolutions, which counts revolutions whose polar value is non-null, a separate
        // check at the end of this method.
        rawRevolution.pedalEffectivenessScore?.apply {
            leftPesCoefficientSum += leftCoefficient
            rightPesCoefficientSum += rightCoefficient
        }
        val leftAnglePeakForce = rawRevolution.anglePeakForceLeft
        val leftAnglePeakForceNewtons = rawRevolution.anglePeakForceLeftNewtons
        // Angle and force are added only as a pair, so the angle sum and the Newtons sum always
        // cover the same revolutions on each side.
        if (leftAnglePeakForce != null && leftAnglePeakForceNewtons != null) {
            this.anglePeakForceLeftSum += leftAnglePeakForce
            this.anglePeakForceLeftNewtonsSum += leftAnglePeakForceNewtons
        }
        val rightAnglePeakForce = rawRevolution.anglePeakForceRight
        val rightAnglePeakForceNewtons = rawRevolution.anglePeakForceRightNewtons
        if (rightAnglePeakForce != null && rightAnglePeakForceNewtons != null) {
            this.anglePeakForceRightSum += rightAnglePeakForce
            this.anglePeakForceRightNewtonsSum += rightAnglePeakForceNewtons
        }
        // The difference needs only both angles, not the forces; abs makes side order irrelevant,
        // e.g. 30 and 25 add 5.
        if (leftAnglePeakForce != null && rightAnglePeakForce != null) {
            anglePeakForceDifSum += abs(leftAnglePeakForce - rightAnglePeakForce)
        }
        // This counter is the divisor for every pedal-effectiveness and peak-force average below.
        if (rawRevolution.polar != null) polarRevolutions++
    }

    /**
     * Gives NaN when both work and time are 0 and infinity when time is 0 but work is positive.
     */
    val powerAvg: Double get() = workSum / time

    /**
     * Divides by the weight passed at construction; a weight of 0 yields infinity or NaN.
     */
    val powerKgAvg: Double get() = powerAvg / weight

    val powerKgMax: Double get() = powerMax / weight

    /**
     * Uses the average power 4 * workSum / (1.1639 * time), adds 219 and scales by hours; for
     * 360000 J over 3600 s: 4 * 100 / 1.1639 ≈ 343.67, plus 219 ≈ 562.67, times 1 hour ≈ 562.67.
     */
    val energy: Double
        get() = (4 * workSum / (1.1639 * time) + 219) * (time / 3600)

    /**
     * Metres per second times 3.6 gives kilometres per hour, e.g. 1000 m in 100 s is 10 m/s, which
     * is 36 km/h.
     */
    val speedAvg: Double get() = distance / time * 3.6

    /**
     * Divides the time-weighted cadence sum by total time, so after syncTimer changes time the
     * result no longer matches the weighting used in addRevolution.
     */
    val cadenceAvg: Double get() = cadenceSum / time

    /**
     * Returns NaN before any revolution has been added, since 0.0 / 0 is NaN.
     */
    val balanceAvg: Double get() = balanceSum / revolutions

    /**
     * Returns null until heart rate has been recorded and also when the sum or the heart-rate time
     * is not positive, so it never divides by zero.
     */
    val hrAvg: Double? get() = _hrSum?.let { sum -> _hrSumTime?.takeIf { it > 0 && sum > 0 }?.let { sumTime -> sum / sumTime } }

    /**
     * NaN power, which occurs when work and time are both 0, is mapped to 0 first because
     * roundToInt throws on NaN; other values are rounded to the nearest integer, e.g. 199.5
     * becomes 200, before the zone lookup.
     */
    val zone: Double get() = zoneCalculator.getPowerToZone(if (powerAvg.isNaN()) 0 else powerAvg.roundToInt()).toDouble()

    /**
     * Guards every polar-based property so none of them divides by a zero count.
     */
    private val hasPolarRevolutions: Boolean get() = this.polarRevolutions > 0

    /**
     * Returns the average coefficient per polar revolution, or null before any revolution carried
     * polar data.
     */
    val leftPesCoefficient: Double? get() = if (hasPolarRevolutions) leftPesCoefficientSum / this.polarRevolutions else null

    val rightPesCoefficient: Double? get() = if (hasPolarRevolutions) rightPesCoefficientSum / this.polarRevolutions else null

    /**
     * The assertions rely on the left and right coefficients being non-null under the same guard;
     * 0.6 and 0.8 average to 0.7.
     */
    val combinedPesCoefficient: Double? get() = if (hasPolarRevolutions) (leftPesCoefficient!! + rightPesCoefficient!!) * .5 else null

    /**
     * Scales the coefficient to a percentage, e.g. 0.65 becomes 65.0.
     */
    val leftPedalEffectivenessScore: Double? get() = if (hasPolarRevolutions) leftPesCoefficient!! * 100.0 else null

    val rightPedalEffectivenessScore: Double? get() = if (hasPolarRevolutions) rightPesCoefficient!! * 100.0 else null

    /**
     * With the 0.7 example above, the combined score is 70.0.
     */
    val combinedPedalEffectivenessScore: Double? get() = if (hasPolarRevolutions) combinedPesCoefficient!! * 100.0 else null

    /**
     * Divides by the polar revolution count, even though the sum grows only for revolutions that
     * carried both left angle and force.
     */
    val anglePeakForceLeftAvg: Double? get() = if (hasPolarRevolutions) anglePeakForceLeftSum / polarRevolutions else null

    /**
     * Like the other angle averages, divides by the polar revolution count, while the sum grows
     * only when both angles were present.
     */
    val anglePeakForceDif: Double? get() = if (hasPolarRevolutions) anglePeakForceDifSum / polarRevolutions else null

    /**
     * Integer division truncates, so a sum of 1001 N over 4 revolutions gives 250.
     */
    val anglePeakForceLeftNewtonsAvg: Int? get() = if (hasPolarRevolutions) anglePeakForceLeftNewtonsSum / polarRevolutions else null

    val anglePeakForceRightAvg: Double? get() = if (hasPolarRevolutions) anglePeakForceRightSum / polarRevolutions else null

    /**
     * Same truncating integer division as the left side.
     */
    val anglePeakForceRightNewtonsAvg: Int? get() = if (hasPolarRevolutions) anglePeakForceRightNewtonsSum / polarRevolutions else null

    /**
     * The data-class copy passes every primary-constructor value, so the clone keeps the current
     * totals and later addRevolution calls on either object do not change the other; the
     * zoneCalculator reference is shared.
     */
    public override fun clone() = copy()

    /**
     * Replaces the accumulated time instead of adding to it; later revolutions add on top of the
     * new value. It changes powerAvg, speedAvg, cadenceAvg and energy, but not the heart-rate time
     * behind hrAvg.
     */
    fun syncTimer(seconds: Double) {
        _time = seconds
    }

    /**
     * Each secondary constructor passes its own arguments plus the next parameter set to the
     * primary constructor's default, stepping one parameter at a time until the primary
     * constructor is reached.
     */
    @Suppress("unused") constructor(zoneCalculator: ZoneCalculator, weight: Double) : this(zoneCalculator, weight, _revolutions = 0)
    @Suppress("unused") constructor(zoneCalculator: ZoneCalculator, weight: Double, _revolutions: Int) : this(zoneCalculator, weight, _revolutions, _time = .0)
    @Suppress("unused")
    constructor(zoneCalculator: ZoneCalculator, weight: Double, _revolutions: Int, _time: Double) : this(zoneCalculator, weight, _revolutions, _time, _distance = .0)
    @Suppress("unused")
    constructor(zoneCalculator: ZoneCalculator, weight: Double, _revolutions: Int, _time: Double, _distance: Double) : this(zoneCalculator, weight, _revolutions, _time, _distance, _workSum = .0)
    @Suppress("unused")
    constructor(zoneCalculator: ZoneCalculator, weight: Double, _revolutions: Int, _time: Double, _distance: Double, _workSum: Double) : this(zoneCalculator, weight, _revolutions, _time, _distance, _workSum, _powerMax = .0)
    @Suppress("unused")
    constructor(zoneCalculator: ZoneCalculator, weight: Double, _revolutions: Int, _time: Double, _distance: Double, _workSum: Double, _powerMax: Double) : this(zoneCalculator, weight, _revolutions, _time, _distance, _workSum, _powerMax, _speedMax = .0)
    @Suppress("unused")
    constructor(zoneCalculator: ZoneCalculator, weight: Double, _revolutions: Int, _time: Double, _distance: Double, _workSum: Double, _powerMax: Double, _speedMax: Double) : this(zoneCalculator, weight, _revolutions, _time, _distance, _workSum, _powerMax, _speedMax, _cadenceSum = .0)
    @Suppress("unused")
    constructor(zoneCalculator: ZoneCalculator, weight: Double, _revolutions: Int, _time: Double, _distance: Double, _workSum: Double, _powerMax: Double, _speedMax: Double, _cadenceSum: Double) : this(zoneCalculator, weight, _revolutions, _time, _distance, _workSum, _powerMax, _speedMax, _cadenceSum, _cadenceMax = .0)
    @Suppress("unused")
    constructor(
        zoneCalculator: ZoneCalculator,
        weight: Double,
        _revolutions: Int,
        _time: Double,
        _distance: Double,
        _workSum: Double,
        _powerMax: Double,
        _speedMax: Double,
        _cadenceSum: Double,
        _cadenceMax: Double
    ) : this(zoneCalculator, weight, _revolutions, _time, _distance, _workSum, _powerMax, _speedMax, _cadenceSum, _cadenceMax, _balanceSum = .0)
    /**
     * Supplies a null heart-rate sum, the same default the primary constructor uses, so hrAvg
     * stays null until a heart-rate revolution is added.
     */
    @Suppress("unused")
    constructor(
        zoneCalculator: ZoneCalculator,
        weight: Double,
        _revolutions: Int,
        _time: Double,
        _distance: Double,
        _workSum: Double,
        _powerMax: Double,
        _speedMax: Double,
        _cadenceSum: Double,
        _cadenceMax: Double,
        _balanceSum: Double
    ) : this(zoneCalculator, weight, _revolutions, _time, _distance, _workSum, _powerMax, _speedMax, _cadenceSum, _cadenceMax, _balanceSum, _hrSum = null)
    @Suppress("unused")
    constructor(
        zoneCalculator: ZoneCalculator,
        weight: Double,
        _revolutions: Int,
        _time: Double,
        _distance: Double,
        _workSum: Double,
        _powerMax: Double,
        _speedMax: Double,
        _cadenceSum: Double,
        _cadenceMax: Double,
        _balanceSum: Double,
        _hrSum: Double?
    ) : this(zoneCalculator, weight, _revolutions, _time, _distance, _workSum, _powerMax, _speedMax, _cadenceSum, _cadenceMax, _balanceSum, _hrSum, _hrSumTime = null)
    @Suppress("unused")
    constructor(
        zoneCalculator: ZoneCalculator,
        weight: Double,
        _revolutions: Int,
        _time: Double,
        _distance: Double,
        _workSum: Double,
        _powerMax: Double,
        _speedMax: Double,
        _cadenceSum: Double,
        _cadenceMax: Double,
        _balanceSum: Double,
        _hrSum: Double?,
        _hrSumTime: Double?
    ) : this(zoneCalculator, weight, _revolutions, _time, _distance, _workSum, _powerMax, _speedMax, _cadenceSum, _cadenceMax, _balanceSum, _hrSum, _hrSumTime, _hrMax = null)
    /**
     * Starts the pedal-effectiveness sums at 0; they remain invisible through the getters until
     * polarRevolutions is above 0.
     */
    @Suppress("unused")
    constructor(
        zoneCalculator: ZoneCalculator,
        weight: Double,
        _revolutions: Int,
        _time: Double,
        _distance: Double,
        _workSum: Double,
        _powerMax: Double,
        _speedMax: Double,
        _cadenceSum: Double,
        _cadenceMax: Double,
        _balanceSum: Double,
        _hrSum: Double?,
        _hrSumTime: Double?,
        _hrMax: Double?
    ) : this(
        zoneCalculator, weight, _revolutions, _time, _distance, _workSum, _powerMax, _speedMax, _cadenceSum, _cadenceMax, _balanceSum, _hrSum, _hrSumTime, _hrMax, leftPesCoefficientSum = .0
    )

    @Suppress("unused")
    constructor(
        zoneCalculator: ZoneCalculator,
        weight: Double,
        _revolutions: Int,
        _time: Double,
        _distance: Double,
        _workSum: Double,
        _powerMax: Double,
        _speedMax: Double,
        _cadenceSum: Double,
        _cadenceMax: Double,
        _balanceSum: Double,
        _hrSum: Double?,
        _hrSumTime: Double?,
        _hrMax: Double?,
        leftPesCoefficientSum: Double
    ) : this(
        zoneCalculator,
        weight,
        _revolutions,
        _time,
        _distance,
        _workSum,
        _powerMax,
        _speedMax,
        _cadenceSum,
        _cadenceMax,
        _balanceSum,
        _hrSum,
        _hrSumTime,
        _hrMax,
        leftPesCoefficientSum,
        rightPesCoefficientSum = .0
    )

    @Suppress("unused")
    constructor(
        zoneCalculator: ZoneCalculator,
        weight: Double,
        _revolutions: Int,
        _time: Double,
        _distance: Double,
        _workSum: Double,
        _powerMax: Double,
        _speedMax: Double,
        _cadenceSum: Double,
        _cadenceMax: Double,
        _balanceSum: Double,
        _hrSum: Double?,
        _hrSumTime: Double?,
        _hrMax: Double?,
        leftPesCoefficientSum: Double,
        rightPesCoefficientSum: Double
    ) : this(
        zoneCalculator,
        weight,
        _revolutions,
        _time,
        _distance,
        _workSum,
        _powerMax,
        _speedMax,
        _cadenceSum,
        _cadenceMax,
        _balanceSum,
        _hrSum,
        _hrSumTime,
        _hrMax,
        leftPesCoefficientSum,
        rightPesCoefficientSum,
        polarRevolutions = 0
    )

    /**
     * A polar revolution count of 0, as supplied by the previous constructor, makes every pedal
     * and angle property return null regardless of the sums passed in.
     */
    @Suppress("unused")
    constructor(
        zoneCalculator: ZoneCalculator,
        weight: Double,
        _revolutions: Int,
        _time: Double,
        _distance: Double,
        _workSum: Double,
        _powerMax: Double,
        _speedMax: Double,
        _cadenceSum: Double,
        _cadenceMax: Double,
        _balanceSum: Double,
        _hrSum: Double?,
        _hrSumTime: Double?,
        _hrMax: Double?,
        leftPesCoefficientSum: Double,
        rightPesCoefficientSum: Double,
        polarRevolutions: Int
    ) : this(
        zoneCalculator,
        weight,
        _revolutions,
        _time,
        _distance,
        _workSum,
        _powerMax,
        _speedMax,
        _cadenceSum,
        _cadenceMax,
        _balanceSum,
        _hrSum,
        _hrSumTime,
        _hrMax,
        leftPesCoefficientSum,
        rightPesCoefficientSum,
        polarRevolutions,
        anglePeakForceLeftSum = .0
    )

    @Suppress("unused")
    constructor(
        zoneCalculator: ZoneCalculator,
        weight: Double,
        _revolutions: Int,
        _time: Double,
        _distance: Double,
        _workSum: Double,
        _powerMax: Double,
        _speedMax: Double,
        _cadenceSum: Double,
        _cadenceMax: Double,
        _balanceSum: Double,
        _hrSum: Double?,
        _hrSumTime: Double?,
        _hrMax: Double?,
        leftPesCoefficientSum: Double,
        rightPesCoefficientSum: Double,
        polarRevolutions: Int,
        anglePeakForceLeftSum: Double
    ) : this(
        zoneCalculator,
        weight,
        _revolutions,
        _time,
        _distance,
        _workSum,
        _powerMax,
        _speedMax,
        _cadenceSum,
        _cadenceMax,
        _balanceSum,
        _hrSum,
        _hrSumTime,
        _hrMax,
        leftPesCoefficientSum,
        rightPesCoefficientSum,
        polarRevolutions,
        anglePeakForceLeftSum,
        anglePeakForceLeftNewtonsSum = 0
    )

    /**
     * The Newtons sums are Int, so their averages use integer division.
     */
    @Suppress("unused")
    constructor(
        zoneCalculator: ZoneCalculator,
        weight: Double,
        _revolutions: Int,
        _time: Double,
        _distance: Double,
        _workSum: Double,
        _powerMax: Double,
        _speedMax: Double,
        _cadenceSum: Double,
        _cadenceMax: Double,
        _balanceSum: Double,
        _hrSum: Double?,
        _hrSumTime: Double?,
        _hrMax: Double?,
        leftPesCoefficientSum: Double,
        rightPesCoefficientSum: Double,
        polarRevolutions: Int,
        anglePeakForceLeftSum: Double,
        anglePeakForceLeftNewtonsSum: Int
    ) : this(
        zoneCalculator,
        weight,
        _revolutions,
        _time,
        _distance,
        _workSum,
        _powerMax,
        _speedMax,
        _cadenceSum,
        _cadenceMax,
        _balanceSum,
        _hrSum,
        _hrSumTime,
        _hrMax,
        leftPesCoefficientSum,
        rightPesCoefficientSum,
        polarRevolutions,
        anglePeakForceLeftSum,
        anglePeakForceLeftNewtonsSum,
        anglePeakForceRightSum = .0
    )

    @Suppress("unused")
    constructor(
        zoneCalculator: ZoneCalculator,
        weight: Double,
        _revolutions: Int,
        _time: Double,
        _distance: Double,
        _workSum: Double,
        _powerMax: Double,
        _speedMax: Double,
        _cadenceSum: Double,
        _cadenceMax: Double,
        _balanceSum: Double,
        _hrSum: Double?,
        _hrSumTime: Double?,
        _hrMax: Double?,
        leftPesCoefficientSum: Double,
        rightPesCoefficientSum: Double,
        polarRevolutions: Int,
        anglePeakForceLeftSum: Double,
        anglePeakForceLeftNewtonsSum: Int,
        anglePeakForceRightSum: Double
    ) : this(
        zoneCalculator,
        weight,
        _revolutions,
        _time,
        _distance,
        _workSum,
        _powerMax,
        _speedMax,
        _cadenceSum,
        _cadenceMax,
        _balanceSum,
        _hrSum,
        _hrSumTime,
        _hrMax,
        leftPesCoefficientSum,
        rightPesCoefficientSum,
        polarRevolutions,
        anglePeakForceLeftSum,
        anglePeakForceLeftNewtonsSum,
        anglePeakForceRightSum,
        anglePeakForceRightNewtonsSum = 0
    )

    /**
     * Completes the chain by passing all primary-constructor parameters, with the angle-difference
     * sum set to 0.
     */
    @Suppress("unused")
    constructor(
        zoneCalculator: ZoneCalculator,
        weight: Double,
        _revolutions: Int,
        _time: Double,
        _distance: Double,
        _workSum: Double,
        _powerMax: Double,
        _speedMax: Double,
        _cadenceSum: Double,
        _cadenceMax: Double,
        _balanceSum: Double,
        _hrSum: Double?,
        _hrSumTime: Double?,
        _hrMax: Double?,
        leftPesCoefficientSum: Double,
        rightPesCoefficientSum: Double,
        polarRevolutions: Int,
        anglePeakForceLeftSum: Double,
        anglePeakForceLeftNewtonsSum: Int,
        anglePeakForceRightSum: Double,
        anglePeakForceRightNewtonsSum: Int
    ) : this(
        zoneCalculator,
        weight,
        _revolutions,
        _time,
        _distance,
        _workSum,
        _powerMax,
        _speedMax,
        _cadenceSum,
        _cadenceMax,
        _balanceSum,
        _hrSum,
        _hrSumTime,
        _hrMax,
        leftPesCoefficientSum,
        rightPesCoefficientSum,
        polarRevolutions,
        anglePeakForceLeftSum,
        anglePeakForceLeftNewtonsSum,
        anglePeakForceRightSum,
        anglePeakForceRightNewtonsSum,
        anglePeakForceDifSum = .0
    )

}
