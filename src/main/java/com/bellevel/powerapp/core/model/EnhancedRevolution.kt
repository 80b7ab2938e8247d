/*
 * Wraps a RawRevolution so it can be used as a Revolution. Every measured value and the heart-rate
 * check are passed straight through to the wrapped object. The wrapper adds optional power data
 * and flags that mark the start of a new lap or segment.
 */
package com.bellevel.powerapp.core.model

import com.bellevel.powerapp.communication.manager.model.RawRevolution
import com.bellevel.powerapp.communication.manager.model.Revolution

/**
 * The private rawRevolution is still a constructor property, so it takes part in the generated
 * equals, hashCode, toString and copy. With JvmOverloads, Java callers can pass only the raw
 * revolution and get null power data and both flags false.
 */
data class EnhancedRevolution @JvmOverloads constructor(
    private val rawRevolution: RawRevolution,
    val powerData: PowerData? = null,
    val isNewLap: Boolean = false,
    val isNewSegment: Boolean = false
) : Revolution {
    override val anglePeakForceDif: Double?
        get() = rawRevolution.anglePeakForceDif
    override val anglePeakForceLeft: Double?
        get() = rawRevolution.anglePeakForceLeft
    override val anglePeakForceLeftNewtons: Int?
        get() = rawRevolution.anglePeakForceLeftNewtons
    override val anglePeakForceRight: Double?
        get() = rawRevolution.anglePeakForceRight
    override val anglePeakForceRightNewtons: Int?
        get() = rawRevolution.anglePeakForceRightNewtons
    override val balance: Double
        get() = rawRevolution.balance
    override val cadence: Double
        get() = rawRevolution.cadence
    override val distance: Double
        get() = rawRevolution.distance
    override val force: Double
        get() = rawRevolution.force
    override val heartRate: Double?
        get() = rawRevolution.heartRate
    override val pedalEffectivenessScore: RawRevolution.PedalEffectivenessScore?
        get() = rawRevolution.pedalEffectivenessScore
    override val polar: RawRevolution.PolarData?
        get() = rawRevolution.polar
    override val power: Double
        get() = rawRevolution.power
    override val speed: Double
        get() = rawRevolution.speed
    override val time: Double
        get() = rawRevolution.time
    override val work: Double
        get() = rawRevolution.work

    override fun hasHeartRate(): Boolean {
        return rawRevolution.hasHeartRate()
    }
}
