/*
 * Read-only view of one pedal revolution's measurements, mostly as doubles, with nullable heart
 * rate, peak-force angle values and the nested polar and pedal effectiveness data.
 */
package com.bellevel.powerapp.communication.manager.model

interface Revolution {

    val balance: Double
    val cadence: Double
    val distance: Double
    val force: Double
    val heartRate: Double?
    val speed: Double
    val time: Double
    val work: Double
    val power: Double

    val anglePeakForceLeft: Double?
    val anglePeakForceLeftNewtons: Int?
    val anglePeakForceRight: Double?
    val anglePeakForceRightNewtons: Int?
    val anglePeakForceDif: Double?

    val polar: RawRevolution.PolarData?
    val pedalEffectivenessScore: RawRevolution.PedalEffectivenessScore?

    fun hasHeartRate(): Boolean

}
